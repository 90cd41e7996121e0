/*
 * Receives true with the parsed home items, or false with null.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.HomeClassBean;

import java.util.ArrayList;

public interface HomeCallback {

   public abstract  void isSuccess(boolean value, ArrayList<HomeClassBean> serviceClassBeans);
}
