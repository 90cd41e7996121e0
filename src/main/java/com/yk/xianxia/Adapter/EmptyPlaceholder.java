/*
 * An empty class with a package-private no-argument constructor, and it holds no state.
 */
package com.yk.xianxia.Adapter;

/**
 * 空包占位类
 */
class EmptyPlaceholder {
	EmptyPlaceholder() {
	}
}
