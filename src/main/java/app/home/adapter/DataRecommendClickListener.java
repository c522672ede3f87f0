/*
 * Click listener that holds one row's adapter and bean and, on click, hands the bean to the
 * adapter to open the recommendation list.
 */
package app.home.adapter;

import android.view.View;

import com.renlavel.intelligence.model.home.HomeDataRecommendBean;

class DataRecommendClickListener implements View.OnClickListener {
	final DataRecommendAdapter adapter;
	final HomeDataRecommendBean bean;

	DataRecommendClickListener(
			DataRecommendAdapter adapter,
			HomeDataRecommendBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View view) {
		adapter.openDataRecommendList(bean);
	}
}
