/*
 * Click handler for a banner page: it starts SelCityActivity from the stored context and then
 * finishes that context, which it casts to BaseActivity, so any other kind of context makes the
 * cast throw.
 */
package com.yk.xianxia.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yk.xianxia.Activity.SelCityActivity;
import com.yk.xianxia.Base.BaseActivity;

class CitySelectListener implements View.OnClickListener {
	final BannerPagerAdapter adapter;
	final Context context;

	CitySelectListener(BannerPagerAdapter paramBannerPagerAdapter, Context paramContext) {
		this.adapter = paramBannerPagerAdapter;
		this.context = paramContext;
	}

	@Override
	public void onClick(View paramView) {
		Intent it = new Intent(context, SelCityActivity.class);
		context.startActivity(it);
		((BaseActivity) context).finish();
	}
}
