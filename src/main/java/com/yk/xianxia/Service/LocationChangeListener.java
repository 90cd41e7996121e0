package com.yk.xianxia.Service;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.yk.xianxia.image.LogUtil;

/**
 * Network location updates asked for by Myservice when GPS is off: each new fix replaces the
 * service's latitude and longitude.
 */
class LocationChangeListener implements LocationListener {
	final Myservice service;

	LocationChangeListener(Myservice myservice) {
		service = myservice;
	}

	@Override
	public void onLocationChanged(Location location) {
		service.latitude = location.getLatitude();
		service.longitude = location.getLongitude();
		LogUtil.log("经纬度", service.latitude + "," + service.longitude);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
