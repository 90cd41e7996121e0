package com.yk.xianxia.fragment;

import com.yk.xianxia.account.MySlListCallback;

import java.util.ArrayList;

class SlPageCallback implements MySlListCallback{
	final SlScrollListener scrollListener;
	
	SlPageCallback(SlScrollListener slscrolllistener)
	{
		scrollListener = slscrolllistener;
		
	}
	
	@Override
	public void onResult(boolean isSuccess, ArrayList sllist) {
		if (isSuccess) {
			if (sllist.size() > 0) {
				scrollListener.fragment.slList.addAll(sllist);
				scrollListener.fragment.adapter.setDataChanged(scrollListener.fragment.slList);
			} else {
				scrollListener.fragment.hasMore = false;
			}
		}else{
			scrollListener.fragment.page --;
		}
		scrollListener.fragment.refreshView.onRefreshComplete();
	}

}
