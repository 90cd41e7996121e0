/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.yk.xianxia.Adapter;

class PlaceholderHolder {
}
