package com.yk.xianxia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yk.xianxia.Bean.AreaBean;
import com.yk.xianxia.R;

import java.util.ArrayList;

/**
 * Second tab of FilterActivity: a district list headed by "全部区域" (all districts) and an area
 * list headed by "附近" (nearby). One entry of each list can be checked; FilterActivity reads
 * districtList and areaList when its filter button is pressed.
 */
public class FilterAreaFragment extends Fragment {

	public ArrayList districtList = new ArrayList();
	public ArrayList areaList = new ArrayList();
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_filter_area, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		districtList.clear();
		districtList.add(newArea("全部区域"));
		areaList.clear();
		areaList.add(newArea("附近"));
		showList((ListView) rootView.findViewById(R.id.filter_area_district_lv), districtList);
		showList((ListView) rootView.findViewById(R.id.filter_area_area_lv), areaList);
	}

	private AreaBean newArea(String name) {
		AreaBean bean = new AreaBean();
		bean.setName(name);
		return bean;
	}

	/**
	 * Shows the names as a single-choice list; a tap checks that entry and unchecks the others.
	 */
	private void showList(ListView lv, final ArrayList list) {
		ArrayList<String> names = new ArrayList<String>();
		for (AreaBean bean : (ArrayList<AreaBean>) list) {
			names.add(bean.getName());
		}
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_single_choice, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < list.size(); i++) {
					((AreaBean) list.get(i)).setIscheck(i == position);
				}
			}
		});
	}
}
