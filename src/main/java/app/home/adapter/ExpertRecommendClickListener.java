package app.home.adapter;

import android.view.View;

import com.renlavel.intelligence.model.home.HomeExpertRecommendBean;

class ExpertRecommendClickListener implements View.OnClickListener {
	final ExpertRecommendAdapter adapter;
	final HomeExpertRecommendBean bean;
	final int position;

	ExpertRecommendClickListener(
			ExpertRecommendAdapter adapter,
			HomeExpertRecommendBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Tracking runs first and swallows its own errors; the adapter attaches this listener only
		// to rows whose people and predict are present.
		adapter.trackRecommendClick(bean, position);
		adapter.openRecommendDetail(bean);
	}
}
