/*
 * Receives true with the count, or false with 0.
 */
package com.yk.xianxia.account;

public interface PoiCountCallback {

   public abstract  void isSuccess(boolean value, int serviceClassBeans);
}
