/*
 * Receives each location fix from the Baidu location client, builds a multi-line text describing
 * it, and stores the city, latitude and longitude in MyApplication's shared preferences.
 * MyApplication registers one instance on its LocationClient and starts the client with a
 * 10-second scan span, so this callback runs repeatedly and each run overwrites the earlier
 * values. MyApplication.preferences must already be set when a fix arrives, which onCreate ensures
 * by opening preferences before registering and starting the client.
 */
package com.yk.xianxia.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.yk.xianxia.image.LogUtil;

import java.util.Iterator;
import java.util.List;

public class LocationReceiver implements BDLocationListener {

    /**
     * The application that created this listener. Preferences are reached through the static
     * MyApplication.preferences field, not through this reference.
     */
    final MyApplication application;

    public LocationReceiver(MyApplication application) {
        this.application = application;
    }

    /**
     * 定位结果回调，在此方法中处理定位结果
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // The initial capacity of 256 characters is only a starting size; StringBuffer grows as
        // POI lines are appended.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // Each branch adds the details its location type offers. GPS fixes add speed, satellites,
        // altitude and direction, and network fixes add address and operator. The three error
        // types add only a description, and any other type code adds nothing before the common
        // tail.
        if (location.getLocType() == BDLocation.TypeGpsLocation) {
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());// 位置语义化信息
        // A raw List, so each element is cast to Poi inside the loop. A null list skips the whole
        // POI section.
        List list = location.getPoiList();// POI数据
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                Poi poi = (Poi) iterator.next();
                sb.append("\npoi= : ");
                sb.append(poi.getId() + " " + poi.getName() + " "
                        + poi.getRank());
            }
        }
        // A fix without a city name, such as a failed one, leaves the stored city and coordinates
        // as they were.
        if(location != null && location.getCity() != null){

            // replace removes every 市, so 北京市 is stored as 北京.
            String city = location.getCity().replace("市", "");
            // The coordinates are in the bd09ll system set in MyApplication.configureLocation;
            // 39.915 is stored as the text "39.915".
            String lat = location.getLatitude() + "";
            String lon = location.getLongitude() + "";

            // Three separate edit/commit pairs, each written synchronously. Between commits, a
            // reader can see the new city together with the old coordinates.
            MyApplication.preferences.edit().putString(ApiConstants.GPS_CITY_KEY, city)
                    .commit();

            MyApplication.preferences.edit().putString(ApiConstants.LAT_KEY, lat)
                    .commit();
            MyApplication.preferences.edit().putString(ApiConstants.LON_KEY, lon)
                    .commit();

            // Logs the city as delivered, with 市 still present, unlike the stored value.
            LogUtil.log("当前城市",location.getCity());
        }



    }

}
