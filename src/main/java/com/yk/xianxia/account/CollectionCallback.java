/*
 * Receives a collection load's outcome; the list is null whenever success is false.
 */
package com.yk.xianxia.account;

import com.yk.xianxia.Bean.HomeClassBean;

import java.util.ArrayList;

public interface CollectionCallback {
	public void isSuccess(boolean success,ArrayList<HomeClassBean> classBeans);

}
