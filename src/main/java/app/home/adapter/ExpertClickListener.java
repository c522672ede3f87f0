/*
 * Click listener bound to one expert row that first records the click with its position and then
 * opens that expert's detail through the adapter.
 */
package app.home.adapter;

import android.view.View;

import com.renlavel.intelligence.model.home.HomeExpertBean;

class ExpertClickListener implements View.OnClickListener {
	final ExpertAdapter adapter;
	final HomeExpertBean bean;
	final int position;

	ExpertClickListener(ExpertAdapter adapter,
			HomeExpertBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.trackExpertClick(bean, position);
		adapter.openExpertDetail(bean);
	}
}
