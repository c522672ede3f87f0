/*
 * Lists orders in a RecyclerView, each row built from an OrderListItemBean. onCreateViewHolder
 * inflates order_list_item, and OrderViewHolder looks its views up once. bindOrderItem fills the
 * return flag, time, amount, expert avatar and name, the hit or miss badge and one or two match
 * lines. It then attaches an OrderItemClickListener that opens the order's detail screen. The
 * context given through setContext is shared with that listener and is used for image loading and
 * colour lookups, so it must be set before the first bind. Orders build up through addOrders.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import util.DialogUtils;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.OrderListItemBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter{

	private List<OrderListItemBean> orders=new ArrayList<OrderListItemBean>();
	/**
	 * Package-private so OrderItemClickListener can start activities with it. Stays null until
	 * setContext runs.
	 */
	Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindOrderItem((OrderViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createOrderViewHolder(parent, viewType);
	}
	 
	public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
		View itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent,false);
		return new OrderViewHolder(itemView);
	}

	/**
	 * Each view whose state depends on the bean is set in both branches of its condition. A
	 * recycled holder therefore never shows the previous order's flag, avatar, badge or second
	 * match.
	 */
	public void bindOrderItem(OrderViewHolder viewHolder, int position) {
		final OrderListItemBean bean=orders.get(position);
		if("1".equals(bean.getIsReturn())){
			viewHolder.orderFlagView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.orderFlagView.setVisibility(View.GONE);
		}
		viewHolder.orderTimeView.setText(bean.getCreateTime());
		// The amount passes through DialogUtils.formatMoney and gets a "金额" prefix and a "红料" unit
		// suffix.
		viewHolder.orderPayAmountView.setText("金额  "+DialogUtils.formatMoney(bean.getAmount())+"红料");
		// With a URL, Picasso shows the default expert icon while loading and on failure. Without
		// one, the default is set directly, which also clears a recycled avatar.
		if(bean!=null&&!TextUtils.isEmpty(bean.getExpertHeadUrl())){
			Picasso.with(context).load(bean.getExpertHeadUrl()).placeholder(R.drawable.export_default_icon)
			.error(R.drawable.export_default_icon).into(viewHolder.exportIconView);
		}else{
			viewHolder.exportIconView.setImageResource(R.drawable.export_default_icon);
		}
		viewHolder.exportNameView.setText(bean.getExpertName());
		viewHolder.exportFlagView.setText(bean.getExpertIdentity());
		//推荐预测状态：0,未荐中,1,荐中
		if("1".equals(bean.getIsRight())){
			// Both known states use white text and differ only in label and fill colour; a hit
			// uses the app's common red.
			viewHolder.recommendRightStatusView.setText("荐中");
			viewHolder.recommendRightStatusView.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.recommendRightStatusView.setSolidColor(context.getResources().getColor(R.color.app_common_red));
			viewHolder.recommendRightStatusView.setVisibility(View.VISIBLE);
		}else if("0".equals(bean.getIsRight())){
			viewHolder.recommendRightStatusView.setText("未荐中");
			viewHolder.recommendRightStatusView.setTextColor(context.getResources().getColor(R.color.white));
			viewHolder.recommendRightStatusView.setSolidColor(context.getResources().getColor(R.color.export_recommmend_right_bg_color));
			viewHolder.recommendRightStatusView.setVisibility(View.VISIBLE);
		}else{
			// Any isRight value other than "1" or "0", null included, hides the badge.
			viewHolder.recommendRightStatusView.setVisibility(View.GONE);
		}
		
		// 填充比赛列表 第一场
		viewHolder.firstWeekIdView.setText(bean.getWeek());
		viewHolder.firstEventIdView.setText(bean.getLeagueName());
		viewHolder.firstGuestTeamNameView.setText(bean.getGuestTeam());
		viewHolder.firstHomeTeamNameView.setText(bean.getHomeTeam());
		// A second match shows only when the bean has a second home team name. Otherwise its
		// layout is hidden and its text fields are left as they were.
		if(TextUtils.isEmpty(bean.getSecondHomeTeam())){
			viewHolder.secondRecommendPredictLayout.setVisibility(View.GONE);
		}else{
			viewHolder.secondRecommendPredictLayout.setVisibility(View.VISIBLE);
			viewHolder.secondWeekIdView.setText(bean.getSecondWeek());
			viewHolder.secondEventIdView.setText(bean.getSecondLeagueName());
			viewHolder.secondHomeTeamNameView.setText(bean.getSecondHomeTeam());
			viewHolder.secondGuestTeamNameView.setText(bean.getSecondGuestTeam());
		}
		// A new listener is attached on each bind, so a reused row opens the order now bound to it
		// and not the one it showed before.
		viewHolder.contentView.setOnClickListener(new OrderItemClickListener(this,bean));
	}
	@Override
	public int getItemCount() {
		return orders==null?0:orders.size();
	}

	/**
	 * Appends to the existing list and skips a null argument. The caller still has to notify the
	 * RecyclerView.
	 */
	public void addOrders(List<OrderListItemBean> orders){
		if(orders!=null){
			this.orders.addAll(orders);
		}
	}
	/**
	 * Returns the adapter's own list, not a copy, so edits through it change what later binds
	 * show.
	 */
	public List<OrderListItemBean> getOrders(){
		return orders;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	class OrderViewHolder extends RecyclerView.ViewHolder{

		ShapeTextView orderFlagView;
		TextView orderTimeView;
		TextView orderPayAmountView;
		CutCircleImgUtils exportIconView;
		TextView  exportNameView;
		TextView exportFlagView;
		ShapeTextView recommendRightStatusView;
		TextView firstWeekIdView;
		TextView firstEventIdView;
		TextView firstGuestTeamNameView;
		TextView firstHomeTeamNameView;
		
		TextView secondWeekIdView;
		TextView secondEventIdView;
		TextView secondHomeTeamNameView;
		TextView secondGuestTeamNameView;
		LinearLayout secondRecommendPredictLayout;
		
		LinearLayout  contentView;
		 
		
		public OrderViewHolder(View itemView) {
			super(itemView);
			orderFlagView=(ShapeTextView) itemView.findViewById(R.id.orderFlagView);
			orderTimeView=(TextView) itemView.findViewById(R.id.orderTimeView);
			orderPayAmountView=(TextView) itemView.findViewById(R.id.orderPayAmountView);
			exportIconView=(CutCircleImgUtils) itemView.findViewById(R.id.exportIconView);
			exportNameView=(TextView) itemView.findViewById(R.id.exportNameView);
			exportFlagView=(TextView) itemView.findViewById(R.id.exportFlagView);
			recommendRightStatusView=(ShapeTextView) itemView.findViewById(R.id.recommendRightStatusView);
			firstWeekIdView=(TextView) itemView.findViewById(R.id.firstWeekIdView);
			firstEventIdView=(TextView) itemView.findViewById(R.id.firstEventIdView);
			
			firstGuestTeamNameView=(TextView) itemView.findViewById(R.id.firstGuestTeamNameView);
			firstHomeTeamNameView=(TextView) itemView.findViewById(R.id.firstHomeTeamNameView);
			
			secondWeekIdView=(TextView) itemView.findViewById(R.id.secondWeekIdView);
			secondEventIdView=(TextView) itemView.findViewById(R.id.secondEventIdView);
			secondHomeTeamNameView=(TextView) itemView.findViewById(R.id.secondHomeTeamNameView);
			secondGuestTeamNameView=(TextView) itemView.findViewById(R.id.secondGuestTeamNameView);
			secondRecommendPredictLayout=(LinearLayout) itemView.findViewById(R.id.secondRecommendPredictLayout);
			contentView=(LinearLayout) itemView.findViewById(R.id.contentView);
		}
		
	}
}
