package com.yk.xianxia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.yk.xianxia.Adapter.MyXianXiaSelAdapter;
import com.yk.xianxia.Application.MyApplication;
import com.yk.xianxia.Bean.LabelBean;
import com.yk.xianxia.R;
import com.yk.xianxia.account.LabelCallback;
import com.yk.xianxia.account.LabelRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * First tab of FilterActivity: the who, time and play label grids. FilterActivity reads the
 * checked labels of whoList, timeList and playList when its filter button is pressed.
 */
public class FilterLabelFragment extends Fragment {

	public ArrayList whoList = new ArrayList();
	public ArrayList timeList = new ArrayList();
	public ArrayList playList = new ArrayList();
	private View rootView;
	private GridView whoGv, timeGv, playGv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_filter_label, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		whoGv = (GridView) rootView.findViewById(R.id.filter_label_who_gv);
		timeGv = (GridView) rootView.findViewById(R.id.filter_label_time_gv);
		playGv = (GridView) rootView.findViewById(R.id.filter_label_play_gv);
		// The scene labels are fetched only when the shared list is still empty.
		if (MyApplication.labelList.size() < 1) {
			new LabelRequest(getActivity()).loadLabels(new LabelCallback() {

				@Override
				public void isSuccess(boolean isSuccess, ArrayList<LabelBean> labels) {
					if (isSuccess) {
						MyApplication.labelList = labels;
						showLabels();
					}
				}
			});
		} else {
			showLabels();
		}
	}

	/**
	 * Type "2" labels go to who and type "1" to time; the play labels are the app's fixed set.
	 * Every label starts unchecked, so nothing from an earlier visit lingers.
	 */
	void showLabels() {
		whoList.clear();
		timeList.clear();
		playList.clear();
		for (LabelBean bean : (List<LabelBean>) MyApplication.labelList) {
			if ("1".equals(bean.getSl_label_type())) {
				timeList.add(bean);
			} else if ("2".equals(bean.getSl_label_type())) {
				whoList.add(bean);
			}
		}
		playList.addAll(MyApplication.playLabels);
		for (LabelBean bean : (List<LabelBean>) whoList) {
			bean.setChecked(false);
		}
		for (LabelBean bean : (List<LabelBean>) timeList) {
			bean.setChecked(false);
		}
		for (LabelBean bean : (List<LabelBean>) playList) {
			bean.setChecked(false);
		}
		whoGv.setAdapter(new MyXianXiaSelAdapter(getActivity(), whoList));
		timeGv.setAdapter(new MyXianXiaSelAdapter(getActivity(), timeList));
		playGv.setAdapter(new MyXianXiaSelAdapter(getActivity(), playList));
	}
}
