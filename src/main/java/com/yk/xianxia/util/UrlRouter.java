package com.yk.xianxia.util;

import android.app.Activity;
import android.content.Intent;

import com.yk.xianxia.Activity.EventDetailActivity;
import com.yk.xianxia.image.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 网页内链接的应用内跳转
 */
public class UrlRouter {

	/**
	 * A link to another event's page (event_web.do or event_share.do with act_id) opens that
	 * event's detail screen. Returns false for any other link, including one to the event this
	 * screen shows, which the WebView then handles itself.
	 */
	public static boolean handleUrl(Activity activity, String url)
			throws UnsupportedEncodingException {
		String link = URLDecoder.decode(url, "UTF-8");
		if (link.contains("/event_web.do?") || link.contains("/event_share.do?")) {
			HashMap map = DateUtils.parseQueryString(link);
			String actId = (String) map.get("act_id");
			if (actId != null && !actId.equals(activity.getIntent().getStringExtra("id"))) {
				Intent intent = new Intent(activity, EventDetailActivity.class);
				intent.putExtra("id", actId);
				activity.startActivity(intent);
				return true;
			}
		}
		return false;
	}
}
