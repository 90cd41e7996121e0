/*
 * An Application subclass that sets up process-wide state at startup. It builds the fixed sort and
 * play label lists, opens the preferences, restores a saved screen size and initialises the image
 * loader. It also starts periodic Baidu location updates, whose listener writes into those same
 * preferences. Most state sits in public static fields, so it is reachable anywhere, but only
 * after onCreate has run; before that, preferences is null. Static helpers read manifest meta-data
 * and remove the signed-in user's keys from the preferences.
 */
package com.yk.xianxia.Application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.Bean.PoiPicBean;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {


    public static boolean isInitialized = false;

    /**
     * Zero until onCreate finds a stored non-zero width. This class only reads these values from
     * preferences and never writes them.
     */
    public static int windowWidth;
    public static int windowHeight;

    /**
     * True unless a boolean named isFirstStart has been saved as false. This class only reads the
     * flag.
     */
    public static boolean isFirstStart;
    public static SharedPreferences preferences;
    public static String currentCity = "";
    /**
     * Raw lists that onCreate fills with LabelBean objects. Clearing them before refilling stops
     * the static lists from doubling if onCreate runs again while they are still populated.
     */
    public static List sortLabels = new ArrayList();  //排序标签集合
    public static List playLabels = new ArrayList(); //玩什么标签集合
    public static List labelList = new ArrayList();

    public static boolean isUpdating = false;

    public static LocationClient locationClient;
    public static LocationReceiver locationListener;

    public static ArrayList cachedItems;
    public static ArrayList<PoiPicBean> pendingItems;

    /**
     * Labels are added in array order, so sortLabels starts with 附近, followed by 价格 and 人气.
     */
    public String[] sortLabelNames = new String[]{"附近", "价格", "人气"};
    public String[] playLabelNames = new String[]{"美食", "逛街", "度假", "活动", "休闲", "运动", "亲子"};

    @Override
    public void onCreate() {
        super.onCreate();

        sortLabels.clear();
        for (int i = 0; i < sortLabelNames.length; i++) {
            LabelBean sls = new LabelBean();
            sls.setSl_label(sortLabelNames[i]);
            sls.setSl_label_type_name("排序");
            sortLabels.add(sls);
        }

        playLabels.clear();
        for (int i = 0; i < playLabelNames.length; i++) {
            LabelBean sls = new LabelBean();
            sls.setSl_label(playLabelNames[i]);
            sls.setSl_label_type_name("玩什么");
            playLabels.add(sls);
        }


        // Must run before locationClient.start, so that LocationReceiver finds preferences
        // non-null when the first fix arrives.
        preferences = getSharedPreferences(
                "XianXia", MODE_PRIVATE);

        // The width is read twice, once to test and once to assign. The height is copied only when
        // a width is stored, so a saved height without a width is ignored.
        if (preferences.getInt(ApiConstants.WINDOW_WIDTH_KEY, 0) != 0) {
            windowWidth = preferences.getInt(ApiConstants.WINDOW_WIDTH_KEY, 0);
            windowHeight = preferences.getInt(ApiConstants.WINDOW_HEIGHT_KEY, 0);
        }


        isFirstStart = preferences.getBoolean("isFirstStart", true);
        // The default configuration must be set before ImageLoader is used to display images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        locationClient = new LocationClient(getApplicationContext());
        // The receiver is registered before the options are applied and the client is started, so
        // the first fix already has a listener.
        locationListener = new LocationReceiver(this);
        locationClient.registerLocationListener(locationListener);
        vibrator = (Vibrator) getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // configureLocation reads locationClient, so it must follow the client's creation. Its
        // options take effect when start is called next.
        configureLocation();
        locationClient.start();
        SDKInitializer.initialize(getApplicationContext());

    }


    /**
     * Returns the named string from the app's manifest meta-data. It returns null when context is
     * null, name is empty, the package is not found, there is no meta-data bundle, or the entry is
     * absent or not a string.
     */
    public static String readMetaData(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null && info.metaData != null) {
                        return info.metaData.getString(name);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Returns this package's versionName, or null if the lookup throws, so callers must handle
     * null.
     */
    public String getVersionName() {
        String ver = null;
        try {
            ver = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    private Vibrator vibrator;

    /**
     * Removes each account-related key with its own synchronous commit. It keeps the GPS and
     * selected city, the window size, and the profile keys from SEX_KEY through AGE_TAG_KEY.
     */
    public static void clearPreferences(){
        preferences.edit().remove(ApiConstants.USER_ID_KEY).commit();
        preferences.edit().remove(ApiConstants.LABEL_BASIC_KEY).commit();
        preferences.edit().remove(ApiConstants.TIME_KEY).commit();
        preferences.edit().remove(ApiConstants.PRICE_KEY).commit();
        preferences.edit().remove(ApiConstants.LABEL_PERSONAL_KEY).commit();
        preferences.edit().remove(ApiConstants.LON_KEY).commit();
        preferences.edit().remove(ApiConstants.LAT_KEY).commit();
        preferences.edit().remove(ApiConstants.START_CITY_KEY).commit();
        preferences.edit().remove(ApiConstants.USER_HEAD_IMG_KEY).commit();

        preferences.edit().remove(ApiConstants.IS_DAREN_KEY).commit();
        preferences.edit().remove(ApiConstants.TAG_KEY).commit();
        preferences.edit().remove(ApiConstants.AID_KEY).commit();
        preferences.edit().remove(ApiConstants.USER_NAME_KEY).commit();
        preferences.edit().remove(ApiConstants.SOURCE_KEY).commit();
        preferences.edit().remove(ApiConstants.CDATE_KEY).commit();


    }

    /**
     * These options shape what LocationReceiver receives: the address, location description and
     * POI list appear in its text. The 10000 ms scan span is why its callback fires again and
     * again, not once.
     */
    private void configureLocation() {
        LocationClientOption localLocationClientOption = new LocationClientOption();
        localLocationClientOption
                .setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        localLocationClientOption.setCoorType("bd09ll");// 百度经纬度坐标
        localLocationClientOption.setScanSpan(10000);// 设置发起定位请求的间隔时间为10s
        localLocationClientOption.setIsNeedAddress(true);// 设置定位结果包含地址信息
        localLocationClientOption.setOpenGps(true);// 设置打开GPS
        localLocationClientOption.setLocationNotify(true);
        localLocationClientOption.setIsNeedLocationDescribe(true);// 设置返回定位结果包含位置语义化描述
        localLocationClientOption.setIsNeedLocationPoiList(true);// 设置返回定位结果包含POI信息
        localLocationClientOption.setIgnoreKillProcess(false);
        localLocationClientOption.SetIgnoreCacheException(false);
        localLocationClientOption.setEnableSimulateGps(false);
        locationClient.setLocOption(localLocationClientOption);
    }

}
