package com.yk.xianxia.a;

import com.yk.xianxia.Bean.QMapBean;

import java.util.ArrayList;

/**
 * 达人地图回调: the master's places, the count of each kind, and the master's head image, name
 * and description.
 */
public interface MasterInfoCallback {
	void isSuccess(boolean isSuccess, ArrayList<QMapBean> list, String allNum, String hotelNum,
			String foodNum, String eventNum, String playNum, String viewNum, String shopNum,
			String headImg, String mastername, String desc);
}
