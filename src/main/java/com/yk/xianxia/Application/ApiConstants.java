/*
 * Holds the app's shared string constants: keys for values kept in the app's SharedPreferences, a
 * preferences file name, and full HTTP addresses for the backend and the image server.
 * LocationReceiver writes the GPS city, latitude and longitude under these keys. MyApplication
 * reads the saved window size, and its clearPreferences removes the account-related keys. No state
 * lives here, because every member is a static final String literal. Renaming a key string means
 * values saved under the old key are no longer found.
 */
package com.yk.xianxia.Application;

/**
 * Has only static constants and no instance state.
 */
public class ApiConstants {

    /**
     * LocationReceiver writes this key on each fix that carries a city name, with every 市
     * character removed. clearPreferences does not remove it, so the last known city survives a
     * clear.
     */
    public static final String GPS_CITY_KEY = "GpsCity";

    /**
     * Kept apart from GPS_CITY_KEY, which LocationReceiver overwrites on every fix.
     * LocationReceiver never writes this key.
     */
    public static final String SEL_CITY_KEY = "SelCity";
    /**
     * clearPreferences removes this key, TIME_KEY through LAT_KEY, LABEL_BASIC_KEY and
     * START_CITY_KEY through CDATE_KEY. It keeps SEX_KEY through AGE_TAG_KEY and both window-size
     * keys.
     */
    public static final String USER_ID_KEY = "userid";
    public static final String TIME_KEY = "time";

    public static final String PRICE_KEY = "price";
    public static final String LABEL_PERSONAL_KEY = "labelPersonal";
    /**
     * LocationReceiver saves both coordinates as strings made by appending the double to an empty
     * string, so a reader gets text such as "116.404" and must parse it back into a number.
     */
    public static final String LON_KEY = "lon";
    public static final String LAT_KEY = "lat";


    public static final String PREFS_NAME = "xianxia_ykqnl";


    public static final String START_CITY_KEY = "startcity";
    public static final String USER_HEAD_IMG_KEY = "user_head_img";
    public static final String IS_DAREN_KEY = "isdaren";
    public static final String TAG_KEY = "tag";
    public static final String AID_KEY = "aid";
    public static final String USER_NAME_KEY = "user_name";
    public static final String SOURCE_KEY = "source";
    public static final String CDATE_KEY = "cdate";
    //其他
    public static final String PLATFORM_KEY = "platfrom";

    public static final String LABEL_BASIC_KEY = "labelbasic";

    /**
     * clearPreferences removes none of the keys from here through AGE_TAG_KEY, so their values
     * stay after an account clear.
     */
    public static final String SEX_KEY = "sex";
    public static final String WITH_WHO_KEY = "withwho";
    public static final String LEVEL_KEY = "level";
    public static final String STATUS_TAG_KEY = "status_tag";

    public static final String LABEL_PLAY_WHAT_KEY = "labelPlaywhat";

    public static final String AGE_TAG_KEY = "age_tag";

    /**
     * MyApplication.onCreate reads these with a default of 0. It copies width and height only when
     * the stored width is non-zero.
     */
    public static final String WINDOW_WIDTH_KEY = "windowWidth";
    public static final String WINDOW_HEIGHT_KEY = "windowHeight";


    /**
     * Root address of the backend. The endpoint constants below are complete literals, not built
     * from this value, so moving to another host means editing each one. The path segment after yk
     * (v1, v11 or v12) selects the API version per endpoint.
     */
    public static final String BASE_URL = "http://api.service.example/";
    //图片服务器
    public static final String IMAGE_BASE_URL = "http://images.service.example";

    //检查配置文件接口
    public static final String CONFIG_MES_URL = "http://api.service.example//yk/v1/home/configmes.do";

    //首页api接口地址
    public static final String HOME_URL = "http://api.service.example//yk/v12/home/home.do";
    //我的收集接口地址
    public static final String MY_BOX_URL = "http://api.service.example//yk/v1/my/mybox.do";
    //达人分组接口
    public static final String DR_GROUP_URL = "http://api.service.example//yk/v1/daren/drGroup.do";
    //达人列表接口
    public static final String DAREN_LIST_URL = "http://api.service.example//yk/v1/daren/darenlist.do";
    //标签查询接口
    public static final String SL_TAG_QUERY_ALT_URL = "http://api.service.example//yk/v1/common/sltagquery.do";


    //情景列表查询接口
    public static final String CASES_LIST_URL = "http://api.service.example//yk/v1/cases/list.do";
    //案例详情接口
    public static final String CASE_DETAIL_URL = "http://api.service.example//yk/v1/cases/detail.do";
    //UGC情景发布信息详情
    public static final String UGC_CASE_DETAIL_URL = "http://api.service.example//yk/v1/ugc/ugccasedetail.do";
    //我的时间线接口
    public static final String MY_TIMELINE_URL = "http://api.service.example//yk/v11/my/mytimeline.do";
    //注册新用户接口
    public static final String REG_ACCOUNT_URL = "http://api.service.example//yk/v1/my/regaccount.do";
    //用户登录接口
    public static final String ACCOUNT_LOGIN_URL = "http://api.service.example//yk/v1/my/accountlogin.do";
    //第三方用户登录接口
    public static final String OTHER_LOGIN_URL = "http://api.service.example//yk/v1/my/otherlogin.do";
    //收听接口
    public static final String PAY_ATTENTION_URL = "http://api.service.example//yk/v1/daren/payAttention.do";
    //取消收听接口
    public static final String DEL_ATTENTION_URL = "http://api.service.example//yk/v1/daren/delAttention.do";
    //根据案例ID查询评论列表接口
    public static final String DETAIL_COMMENT_URL = "http://api.service.example//yk/v1/cases/detailcomment.do";
    //根据案例ID查询评论列表接口
    public static final String DETAIL_COMMENT_V12_URL = "http://api.service.example//yk/v12/cases/detailcomment.do";
    //评论添加接口
    public static final String DETAIL_COMMENT_ADD_URL = "http://api.service.example//yk/v1/cases/detailcommentadd.do";
    //回复评论接口
    public static final String REPLY_COMMENT_URL = "http://api.service.example//yk/v1/comment/replycomment.do";
    //案例用户操作接口
    public static final String CASE_USER_ACTION_URL = "http://api.service.example//yk/v1/cases/caseuseraction.do";
    //查询版本信息接口
    public static final String QUERY_VERSION_URL = "http://api.service.example//yk/v1/common/queryversion.do";
    //取消赞接口
    public static final String DEL_PRAISE_URL = "http://api.service.example//yk/v1/cases/delPraise.do";
    //取消收藏
    public static final String DEL_COLLECTION_URL = "http://api.service.example//yk/v1/cases/delCollection.do";
    //根据POI查询情景数量接口
    public static final String QUERY_NUM_SL_BY_POI_URL = "http://api.service.example//yk/v1/cases/queryNumSlByPoi.do";
    //根据POI查询情景接口
    public static final String QUERY_SL_BY_POI_URL = "http://api.service.example//yk/v1/cases/querySlByPoi.do";
    //根据案例id查询标签列表接口
    public static final String SL_TAG_QUERY_URL = "http://api.service.example//yk/v1/common/sltagquery.do";
    /**
     * The POI counterpart of SL_TAG_QUERY_URL, under the same v1 common path. SL_TAG_QUERY_ALT_URL
     * above holds the same address as SL_TAG_QUERY_URL.
     */
    public static final String POI_TAG_QUERY_URL = "http://api.service.example//yk/v1/common/poitagquery.do";
    //上传图片接口
    public static final String UPLOAD_IMAGE_URL = "http://api.service.example//yk/v1/common/uploadImage.do";
    //发布POI接口
    public static final String POI_SAVE_URL = "http://api.service.example//yk/v1/ugc/poisave.do";
    //修改POI接口
    public static final String POI_UPDATE_URL = "http://api.service.example//yk/v1/ugc/poiupdate.do";
    //发布UGC案例接口
    public static final String SL_SAVE_URL = "http://api.service.example//yk/v1/ugc/slsave.do";
    //查询POI列表
    public static final String MY_POI_LIST_URL = "http://api.service.example//yk/v1/ugc/mypoilist.do";
    //查询SL列表
    public static final String MY_SL_LIST_URL = "http://api.service.example//yk/v1/ugc/mysllist.do";
    //更新UGC发布信息详情接口
    public static final String SL_DETAIL_UPDATE_URL = "http://api.service.example//yk/v1/ugc/slDetailUpdate.do";
    //查询收听达人列表接口
    public static final String PAY_ATT_DAREN_LIST_URL = "http://api.service.example//yk/v1/daren/payAttDarenList.do";
    //查询我的粉丝接口
    public static final String MY_FANS_URL = "http://api.service.example//yk/v1/my/myfans.do";
    //用户收藏列表接口
    public static final String COLLECTION_LIST_URL = "http://api.service.example//yk/v1/my/collectionlist.do";
    //更新用户信息接口
    public static final String USER_UPDATE_URL = "http://api.service.example//yk/v11/my/userupdate.do";

    //建议保存接口
    public static final String SUGGEST_SAVE_URL = "http://api.service.example//yk/v1/my/suggestsave.do";
    /**
     * Sits under the same v1 my path as the other user endpoints; only the last path segment
     * selects the operation.
     */
    public static final String DEL_ALL_MESSAGE_URL = "http://api.service.example//yk/v1/my/delAllMessage.do";

    /**
     * Unlike the .do endpoints, this addresses an HTML page under the app path, not the yk API
     * path.
     */
    public static final String CLAUSE_URL = "http://api.service.example//app/clause.html";
}
