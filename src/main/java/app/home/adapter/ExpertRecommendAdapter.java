/*
 * Renders expert prediction recommendations. Each row combines an optional inline image before the
 * description, and the expert's avatar, name, identity and seven-count record from the people
 * part. It also shows the first predicted match with its price from the predict part. The
 * description image comes through the ExpertHelper passed to the constructor, and avatars through
 * Picasso. Rows carrying both parts become clickable; a click logs an event for the first two
 * positions and then starts the detail screen with the expert and recommendation ids. Errors while
 * filling a row are printed, and the partly filled row is still returned.
 */
package app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import util.DialogUtils;
import util.ExpertHelper;
import util.StatisticsUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.homepage.RoundImageSpan;
import com.renlavel.intelligence.model.home.HomeExpertRecommendBean;
import com.renlavel.intelligence.model.home.HomePeopelBean;
import com.renlavel.intelligence.model.home.HomePredictBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExpertRecommendAdapter extends BaseAdapter {
	
	private List<HomeExpertRecommendBean> recommendList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Supplied by the caller through the constructor; getView uses it to fetch the description
	 * image by URL.
	 */
	ExpertHelper imageHelper;

	public ExpertRecommendAdapter(Context context,ExpertHelper imageHelp) {
		this.context = context;
		imageHelper = imageHelp;
		inflater = LayoutInflater.from(context);
	}
	
	public void setRecommendList(List<HomeExpertRecommendBean> recommendList) {
		this.recommendList = recommendList;
	}

	@Override
	public int getCount() {
		return recommendList == null ? 0 : recommendList.size();
	}

	@Override
	public Object getItem(int position) {
		return recommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ExpertRecommendHolder holder = null;
		// 每次都重新创建条目视图
		if (true) {
			holder = new ExpertRecommendHolder();
			convertView = inflater.inflate(
					R.layout.home_recommend_item_layout, null);
			// Picasso loads the avatar into this view, so its type must be an ImageView subclass.
			holder.avatarView = (CutCircleImgUtils) convertView.findViewById(R.id.exportIconView);
			holder.nameView = (TextView) convertView.findViewById(R.id.exportNameView);
			holder.flagView = (TextView) convertView.findViewById(R.id.exportFlagView);
			holder.describeView = (TextView) convertView.findViewById(R.id.recommendDescribeView);
			holder.typeView = (TextView) convertView.findViewById(R.id.recopmmendTypeView);
			holder.weekView = (TextView) convertView.findViewById(R.id.weekIdView);
			holder.eventView = (TextView) convertView.findViewById(R.id.eventIdView);
			holder.homeTeamView = (TextView) convertView.findViewById(R.id.homeTeamNameView);
			holder.guestTeamView = (TextView) convertView.findViewById(R.id.guestTeamNameView);
			holder.amountView = (TextView) convertView.findViewById(R.id.payAmountView);
			holder.sevenRightView = (TextView) convertView.findViewById(R.id.sevenRightView);
			holder.sevenTotalView = (TextView) convertView.findViewById(R.id.sevenTotalView);
			convertView.setTag(holder);
		} else {
			holder = (ExpertRecommendHolder) convertView.getTag();
		}
		
		try {
			// A null entry leaves the freshly inflated row with its layout defaults and no click
			// listener.
			HomeExpertRecommendBean bean = recommendList.get(position);
			if (bean != null) {
				
				String url = bean.getImage();//图片地址
				
				if (!TextUtils.isEmpty(url)) {
					
					Bitmap bitmap = imageHelper.loadBitmap(url);
					RoundImageSpan imageSpan = new RoundImageSpan(context, bitmap);
					// The four-character placeholder is fully covered by the span, so the image
					// stands in for the text; with the description Win, the row reads as image,
					// space, Win.
					SpannableString spannableString = new SpannableString("icon");
					spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.describeView.setText(spannableString);
					holder.describeView.append(" "+bean.getDescribe());
				} else {
					holder.describeView.setText(bean.getDescribe());
				}
				holder.typeView.setText(bean.getLabel());
				HomePeopelBean people = bean.getPeople();//头像\名称
				if (people != null) {
					// An empty head picture keeps the layout's default icon; Picasso rejects an empty path.
					if (!TextUtils.isEmpty(people.getHeadpic())) {
						Picasso.with(context).load(people.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(holder.avatarView);
					}
					holder.nameView.setText(people.getExpertName());
					holder.flagView.setText(people.getExpertIdentity());
					holder.sevenRightView.setText(DialogUtils.toDisplayText(people.getSevenRight()));
					// The two counts render as a pair such as 5 and /7, reading 5/7 across the two
					// views.
					holder.sevenTotalView.setText("/"+ DialogUtils.toDisplayText(people.getSevenTotal()));
				}
				HomePredictBean predict = bean.getPredict();//头条信息
				if (predict != null) {
					holder.weekView.setText(predict.getFirstWeek());//星期几
					holder.eventView.setText(predict.getFirstLeagueName());
					holder.homeTeamView.setText(predict.getFirstHomeTeam());
					holder.guestTeamView.setText(predict.getFirstAwayTeam());
					// Payment text is branched three ways: empty and ordinary amounts both go
					// through formatAmount with the 红料 suffix, while only the exact strings 0, 0.0
					// and 0.00 show 免费. A value such as 0.000 matches none of these and is
					// formatted as an amount.
					if (TextUtils.isEmpty(predict.getPayment())) {
						holder.amountView.setText(DialogUtils.formatAmount(predict.getPayment())+ "红料");
					}else if("0".equals(predict.getPayment())||"0.0".equals(predict.getPayment())||"0.00".equals(predict.getPayment())){
						holder.amountView.setText("免费");
					}else{
						holder.amountView.setText(DialogUtils.formatAmount(predict.getPayment())+ "红料");
					}
					
				}
				// Attached only when the bean has both people and predict, which the detail needs.
				if (people != null && predict != null) {
					convertView.setOnClickListener(new ExpertRecommendClickListener(ExpertRecommendAdapter.this, bean, position));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	/** 跳转专家预测详情
	 * */
	void openRecommendDetail(HomeExpertRecommendBean bean) {
		// The bean, its people and its predict must all be non-null; getView attaches the click
		// listener only then.
		Intent intent = new Intent();
		intent.setClass(context, ExpertRecommendDetailActivity.class);
		// The detail screen receives the two ids under the keys expertId and recommendId, which it
		// must read back with the same names.
		intent.putExtra("expertId", bean.getPeople().getExpertId());//达人ID
		intent.putExtra("recommendId", bean.getPredict().getRecommendId());//推荐ID
		context.startActivity(intent);
	}
	
	/**记录专家推荐事件
	 * @param bean */
	final void trackRecommendClick(HomeExpertRecommendBean bean,int position) {
		try {
			// getPredict is dereferenced for the id check; clicks reach here only from rows that
			// have a predict, and any exception is caught and printed.
			if (bean != null && !TextUtils.isEmpty(bean.getPredict().getRecommendId())) {
				// Only the first two rows are tracked: position 0 logs sypd_tj1 and position 1
				// logs sypd_tj2, each with the recommendation id as value. Later positions log
				// nothing.
				if (position == 0) {
					StatisticsUtils.trackEventWithValue(context,
							"sypd_tj" + 1, bean.getPredict().getRecommendId());
				} else if (position == 1) {
					StatisticsUtils.trackEventWithValue(context,
							"sypd_tj" + 2, bean.getPredict().getRecommendId());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Built fresh for each row and kept as that row's tag.
	 */
	private class ExpertRecommendHolder {
		CutCircleImgUtils avatarView;//头像
		TextView nameView,flagView,describeView,typeView,weekView,eventView,homeTeamView,guestTeamView,amountView,sevenRightView,sevenTotalView;//达人名称,标识,专家预测描述标题,预测类型,周几,赛事,比赛主队,比赛客队,支付红料数
	}

}
