// Stand-in data for Baidu's POI service: the few places that the stand-in PoiSearch searches.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

final class StubPlaces {

    static final class Place {
        final String uid, name, category, city, address, phone;
        final double lat, lon;

        Place(String uid, String name, String category, String city, String address, String phone,
              double lat, double lon) {
            this.uid = uid;
            this.name = name;
            this.category = category;
            this.city = city;
            this.address = address;
            this.phone = phone;
            this.lat = lat;
            this.lon = lon;
        }

        /**
         * Sets only uid, name, address, city, phoneNum and location; category stays on Place, and
         * the other PoiInfo fields keep whatever the PoiInfo constructor gives them.
         */
        PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.phoneNum = phone;
            info.location = new LatLng(lat, lon);
            return info;
        }
    }

    // Shanghai places lie within 1 km of 31.2304, 121.4737 (one per category), except the last one.
    static final Place[] ALL = {
            new Place("stubpoi01", "人民广场美食街", "美食", "上海", "上海市黄浦区示例路1号", "021-55500001", 31.2320, 121.4750),
            new Place("stubpoi02", "南京东路商场", "商场", "上海", "上海市黄浦区示例路2号", "021-55500002", 31.2350, 121.4760),
            new Place("stubpoi03", "城市休闲茶馆", "休闲", "上海", "上海市黄浦区示例路3号", "021-55500003", 31.2290, 121.4700),
            new Place("stubpoi04", "黄浦江畔酒店", "酒店", "上海", "上海市黄浦区示例路4号", "021-55500004", 31.2330, 121.4800),
            new Place("stubpoi05", "周末市集活动中心", "活动", "上海", "上海市黄浦区示例路5号", "021-55500005", 31.2280, 121.4770),
            new Place("stubpoi06", "老城厢景点", "景点", "上海", "上海市黄浦区示例路6号", "021-55500006", 31.2270, 121.4720),
            new Place("stubpoi07", "弄堂小吃馆", "美食", "上海", "上海市黄浦区示例路7号", "021-55500007", 31.2310, 121.4690),
            new Place("stubpoi08", "浦东休闲公园", "休闲", "上海", "上海市浦东新区示例路8号", "021-55500008", 31.2400, 121.5000),
            new Place("stubpoi09", "前门美食老街", "美食", "北京", "北京市东城区示例胡同9号", "010-55500009", 39.9000, 116.3980),
            new Place("stubpoi10", "王府井商场", "商场", "北京", "北京市东城区示例胡同10号", "010-55500010", 39.9140, 116.4100),
            new Place("stubpoi11", "胡同休闲书院", "休闲", "北京", "北京市西城区示例胡同11号", "010-55500011", 39.9150, 116.3900),
            new Place("stubpoi12", "皇城景点观光", "景点", "北京", "北京市东城区示例胡同12号", "010-55500012", 39.9163, 116.3972),
            new Place("stubpoi13", "长安街酒店", "酒店", "北京", "北京市东城区示例胡同13号", "010-55500013", 39.9080, 116.4050),
            new Place("stubpoi14", "西湖景点游船码头", "景点", "杭州", "杭州市西湖区示例街14号", "0571-55500014", 30.2500, 120.1550),
            new Place("stubpoi15", "湖滨美食城", "美食", "杭州", "杭州市上城区示例街15号", "0571-55500015", 30.2580, 120.1630),
    };

    private StubPlaces() {
    }
}
