// Stand-in for Baidu Location SDK's LocationClient: reports one place per start(), read from the system
// properties stub.location.city / stub.location.lat / stub.location.lon (no city set: a failed fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Takes one fix from the setting and hands it to every registered listener on the main thread. */
    public void start() {
        final BDLocation location = readFix();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String city = System.getProperty("stub.location.city");
        if (city == null || city.length() == 0) {
            location.locType = BDLocation.TypeServerError;
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.city = city;
        location.addrStr = city;
        location.latitude = Double.parseDouble(System.getProperty("stub.location.lat", "0"));
        location.longitude = Double.parseDouble(System.getProperty("stub.location.lon", "0"));
        return location;
    }
}
