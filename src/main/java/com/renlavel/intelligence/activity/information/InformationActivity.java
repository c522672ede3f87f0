/*
 * Loads a list of info items once, when the screen opens. InformationTask calls the API client off
 * the main thread, and its onPostExecute passes the JSON to showInformation. showInformation is
 * the only code that changes infos: it refills the list in place and then tells the adapter. The
 * adapter and the click listener read that same list, so a position they get always indexes what
 * is on screen.
 */
package com.renlavel.intelligence.activity.information;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseActivity;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.model.IndexInfoBean;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import util.JsonUtils;

/**
 * 资讯列表：取首页资讯（callback 接口）；点一条，在网页页面打开它的链接。
 */
public class InformationActivity extends QmBaseActivity {

	@Inject
	ApiClient httpCommonInterface;

	TextView informationTitle;
	ListView informationListView;
	/**
	 * Never reassigned: the adapter keeps this same object, so its contents are replaced in place.
	 */
	final List<IndexInfoBean.InfoItem> infos = new ArrayList<IndexInfoBean.InfoItem>();
	private InformationAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_information_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		informationTitle = (TextView) findViewById(R.id.informationTitle);
		informationListView = (ListView) findViewById(R.id.informationListView);
		adapter = new InformationAdapter(this, infos);
		informationListView.setAdapter(adapter);
		informationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(InformationActivity.this, ActionDetailActivity.class);
				// position indexes infos directly; no header rows are added that would shift it.
				intent.putExtra("linkUrl", infos.get(position).getLink());
				startActivity(intent);
			}
		});
		// Runs on every onCreate, so a recreated screen fetches again.
		new InformationTask().execute();
	}

	/** Shows the reply: "0000" fills the list, any other code shows its message. */
	void showInformation(String json) {
		ReturnBean returnBean = JsonUtils.fromJson(json, ReturnBean.class);
		// A reply that does not parse is reported as a network failure.
		if (returnBean == null) {
			ToastHelper.showToast(this, "网络连接失败，请稍后重试");
			return;
		}
		if (!"0000".equals(returnBean.getErrorCode())) {
			ToastHelper.showToast(this, returnBean.getMessage());
			return;
		}
		IndexInfoBean indexInfo = JsonUtils.parseObject(returnBean.getResult(), IndexInfoBean.class);
		informationTitle.setText(indexInfo.getTitle());
		// Cleared before refilling so a new reply replaces the old rows; a null item list leaves
		// the list empty.
		infos.clear();
		if (indexInfo.getList() != null) {
			infos.addAll(indexInfo.getList());
		}
		adapter.notifyDataSetChanged();
	}

	class InformationTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Runs on the background thread; the raw JSON is parsed later, on the main thread.
			return httpCommonInterface.getCallbackUrl();
		}

		@Override
		protected void onPostExecute(String json) {
			// The list is not updated once the screen is closing.
			if (!isFinishing()) {
				showInformation(json);
			}
		}
	}

	static class InformationAdapter extends BaseAdapter {
		private final Context context;
		private final List<IndexInfoBean.InfoItem> infos;

		InformationAdapter(Context context, List<IndexInfoBean.InfoItem> infos) {
			this.context = context;
			// Keeps the caller's list, not a copy, so notifyDataSetChanged is enough to show new
			// contents.
			this.infos = infos;
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return infos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its texts are reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_information_layout, parent, false);
			}
			IndexInfoBean.InfoItem info = infos.get(position);
			((TextView) convertView.findViewById(R.id.informationItemTitle)).setText(info.getTitle());
			((TextView) convertView.findViewById(R.id.informationItemSummary)).setText(info.getSummary());
			((TextView) convertView.findViewById(R.id.informationItemTime)).setText(info.getTime());
			return convertView;
		}
	}
}
