// Stand-in for Baidu Map SDK's PoiSearch: searches the small place list in StubPlaces by city or by
// distance, pages the matches (10 a page) and answers through the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches only the fixed StubPlaces list and never Baidu's online service. City search drops a
 * trailing 市 and matches the keyword as a substring of name or category, and a null keyword
 * matches everything. Nearby search keeps places within the radius, nearest first. A page past the
 * end gives an empty list with RESULT_NOT_FOUND, and no detail result is ever sent.
 */
public class PoiSearch {

    static final int PAGE_SIZE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<StubPlaces.Place> found = new ArrayList<StubPlaces.Place>();
        for (StubPlaces.Place place : StubPlaces.ALL) {
            if (cityName(place.city).equals(cityName(option.city)) && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        return answer(found, option.pageNum);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng centre = option.location;
        List<StubPlaces.Place> found = new ArrayList<StubPlaces.Place>();
        for (StubPlaces.Place place : StubPlaces.ALL) {
            if (distance(centre, place) <= option.radius && matches(place, option.keyword)) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<StubPlaces.Place>() {
            @Override
            public int compare(StubPlaces.Place a, StubPlaces.Place b) {
                return Double.compare(distance(centre, a), distance(centre, b));
            }
        });
        return answer(found, option.pageNum);
    }

    /** Answers no more searches after this. */
    public void destroy() {
        listener = null;
    }

    private boolean answer(List<StubPlaces.Place> found, int pageNum) {
        List<PoiInfo> page = new ArrayList<PoiInfo>();
        for (int i = pageNum * PAGE_SIZE; i >= 0 && i < found.size() && i < (pageNum + 1) * PAGE_SIZE; i++) {
            page.add(found.get(i).toPoiInfo());
        }
        final PoiResult result = new PoiResult(page);
        return handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    private static boolean matches(StubPlaces.Place place, String keyword) {
        return keyword == null || place.name.contains(keyword) || place.category.contains(keyword);
    }

    /** "上海市" and "上海" name the same city. */
    private static String cityName(String city) {
        if (city == null) {
            return "";
        }
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** Haversine distance in metres. */
    static double distance(LatLng from, StubPlaces.Place to) {
        double dLat = Math.toRadians(to.lat - from.latitude);
        double dLon = Math.toRadians(to.lon - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.lat))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
