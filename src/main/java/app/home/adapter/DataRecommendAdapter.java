/*
 * Backs a list of data recommendation rows: setBeans supplies the list, getView inflates a fresh
 * row for each position showing the title and a percentage ring, and each row's click listener
 * calls back into openDataRecommendList. That method starts the list screen with the row's bean as
 * an extra, then logs one of three events chosen by the bean's type. Errors while filling a row or
 * launching the screen are caught and printed, so they do not propagate to the list.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import util.StatisticsUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.tuijian.DataRecommendListActivity;
import com.renlavel.intelligence.component.analysis.CircleProgressBar;
import com.renlavel.intelligence.model.home.HomeDataRecommendBean;

import java.util.List;

/** 智能推荐适配器
 * 
 * */
public class DataRecommendAdapter extends BaseAdapter {

	/**
	 * Stored by reference from setBeans; nothing here calls notifyDataSetChanged, so the caller
	 * must do so after replacing the list.
	 */
	private List<HomeDataRecommendBean> beans;
	private Context context;
	private LayoutInflater inflater;
	
	public DataRecommendAdapter(Context context) {
		this.context = context;
		inflater =LayoutInflater.from(context);
	}
	
	public void setBeans(List<HomeDataRecommendBean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		// A list not yet set yields zero rows, so the list asks for no position until setBeans has
		// run.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DataRecommendHolder holder = null;
		// 每次都重新创建条目视图
		if (true) {
			holder = new DataRecommendHolder();
			convertView = inflater.inflate(R.layout.home_data_recommend_item_layout, null);
			holder.hitRateBar = (CircleProgressBar) convertView.findViewById(R.id.hitRateProgress);
			holder.channelNameView = (TextView) convertView.findViewById(R.id.recommendChannelNameView);
			convertView.setTag(holder);
		}else {
			holder = (DataRecommendHolder) convertView.getTag();
		}
		
		try {
		
			HomeDataRecommendBean bean = beans.get(position);
			
			if (bean != null) {
				
				holder.channelNameView.setText(bean.getTitle());
				holder.hitRateBar.setProgressDescribeText("命中率");
				// A hit rate that is not a number draws an empty ring with the text as given.
				holder.hitRateBar.setProgress(parsePercent(bean.getPrv()),bean.getPrv());
			}
			
			// Set even when the bean is null; openDataRecommendList then still starts the screen
			// but skips the tracking step.
			convertView.setOnClickListener(new DataRecommendClickListener(DataRecommendAdapter.this, bean));
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return convertView;
	}

	/**跳转智能数据
	 * */
	void openDataRecommendList(HomeDataRecommendBean bean) {
		
		try {
			Intent intent =new Intent();
			intent.setClass(context, DataRecommendListActivity.class);
			// The bean travels under the key HomeDataRecommendBean, which the receiving screen
			// must read back with the same key.
			intent.putExtra("HomeDataRecommendBean", bean);
			// The activity is started before tracking, so if startActivity throws, the shared try
			// skips the event as well.
			context.startActivity(intent);
			if(bean != null && !TextUtils.isEmpty(bean.getType())){
				// Types 1, 2 and 3 each log their own event; any other type logs nothing.
				if("1".equals(bean.getType())){
					StatisticsUtils.trackEvent(context, "sypd_zntjeurope");
				}else if("2".equals(bean.getType())){
					StatisticsUtils.trackEvent(context, "sypd_zntjamerica");
				}else if("3".equals(bean.getType())){
					StatisticsUtils.trackEvent(context, "sypd_zntjasia");
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private class DataRecommendHolder {
		CircleProgressBar hitRateBar;
		TextView channelNameView;
	}
	
	/** 百分比转换
	 * */
	private float parsePercent(String value) {
		// Accepts "85%" or "85", both giving 85.0f; empty, null or other non-numeric text gives 0f.
		if (TextUtils.isEmpty(value)) {
			return 0f;
		}
		try {
			if (value.contains("%")) {
				return Float.parseFloat(value.replace("%", ""));
			} else {
				return Float.parseFloat(value);
			}
		} catch (NumberFormatException e) {
			return 0f;
		}
	} 

}
