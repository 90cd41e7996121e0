/*
 * Reads the device's last known position on each start command and keeps it in latitude and
 * longitude, logging each fix it finds. When GPS is enabled it reads only the GPS fix. Otherwise
 * it registers a LocationChangeListener for network updates, at most once per service instance,
 * and reads the last network fix. onDestroy unregisters that listener, so the listener lives only
 * as long as the service. onBind returns null, so callers reach the service by starting it rather
 * than binding.
 */
package com.yk.xianxia.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.yk.xianxia.image.LogUtil;

public class Myservice extends Service {

	/**
	 * Both coordinates stay 0.0 until a last known fix is found, and each start that finds one
	 * overwrites them.
	 */
	double latitude = 0.0;
	double longitude = 0.0;
	private LocationChangeListener locationListener;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		String serviceName = Context.LOCATION_SERVICE;
		// 2、实例化一个LocationManager对象
		LocationManager locationManager = (LocationManager) getSystemService(serviceName);

		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				// 4、获取经度和纬度
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				LogUtil.log("经纬度", latitude + "," + longitude);
			}
		} else {
			// The null check keeps repeated start commands from registering a second listener on
			// the same service.
			if (locationListener == null) {
				locationListener = new LocationChangeListener(this);
				// Asks for network fixes no more often than every 1000 ms and only after 500 m of
				// movement.
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 1000, 500, locationListener);
			}
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				LogUtil.log("经纬度", latitude + "," + longitude);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		if (locationListener != null) {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.removeUpdates(locationListener);
			locationListener = null;
		}
		super.onDestroy();
	}
}
