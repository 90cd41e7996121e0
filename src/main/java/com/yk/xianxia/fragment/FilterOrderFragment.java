/*
 * Builds the four sort orders as LabelBeans typed "排序" and hands them to OrderListAdapter for
 * display. The view is inflated in onCreateView and the list is filled in onActivityCreated, which
 * needs rootView to exist already. orderList is cleared and rebuilt on every onActivityCreated, so
 * entries never pile up across visits.
 */
package com.yk.xianxia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.yk.xianxia.Adapter.OrderListAdapter;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Third tab of FilterActivity: the four sort orders, shown by OrderListAdapter. FilterActivity
 * reads the checked label of orderList when its filter button is pressed.
 */
public class FilterOrderFragment extends Fragment {

	public ArrayList orderList = new ArrayList();
	private String[] orderNames = new String[]{"智能排序", "距离最近", "人气最高", "评价最好"};
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_filter_order, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderList.clear();
		// Entries follow the order of orderNames, so index 0 is 智能排序 and index 3 is 评价最好.
		for (int i = 0; i < orderNames.length; i++) {
			LabelBean bean = new LabelBean();
			bean.setSl_label(orderNames[i]);
			bean.setSl_label_type_name("排序");
			orderList.add(bean);
		}
		ListView lv = (ListView) rootView.findViewById(R.id.filter_order_lv);
		lv.setAdapter(new OrderListAdapter(getActivity(), orderList));
	}
}
