/*
 * Shows the personal center menu as a RecyclerView of PersonalItemBean rows. The list and the
 * click callback come from outside through setItems and setItemClickListener. Each bind sets the
 * title and shows either the phone number or the arrow. It also attaches a
 * PersonalItemClickListener that reports the row's position and key back to the callback.
 */
package com.renlavel.intelligence.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.PersonalItemBean;

import java.util.List;

public class PersonalCenterAdapter extends RecyclerView.Adapter{

	
	/**
	 * Held by reference and also read by PersonalItemClickListener. While it is null the list
	 * shows no rows.
	 */
	List<PersonalItemBean> items;
	PersonalItemClickCallback listener;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindPersonalItem((PersonalCenterViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createPersonalViewHolder(parent, viewType);
	}
	
	public void setItems(List<PersonalItemBean> items) {
		this.items = items;
	}
	
	/**
	 * Must be set before any row is tapped, because PersonalItemClickListener calls it directly.
	 */
	public void setItemClickListener(PersonalItemClickCallback itemClickListener) {
		this.listener = itemClickListener;
	}
	
	public PersonalCenterViewHolder createPersonalViewHolder(ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_center_item, parent, false);
		return new PersonalCenterViewHolder(view);
	}

	public void bindPersonalItem(final PersonalCenterViewHolder holder, final int position) {
		holder.titleView.setText(items.get(position).getTitle());
		// Only the second-to-last row shows the phone number in place of the arrow; with five
		// items that is position 3.
		if(position==items.size()-2){
			holder.phoneView.setVisibility(View.VISIBLE);
			holder.rightArrowView.setVisibility(View.GONE);
		}else {
			holder.phoneView.setVisibility(View.GONE);
			holder.rightArrowView.setVisibility(View.VISIBLE);
		}
		holder.itemView.setOnClickListener(new PersonalItemClickListener(this, position));
	}
	
	@Override
	public int getItemCount() {
		return items==null?0:items.size();
	}

	
	class PersonalCenterViewHolder extends RecyclerView.ViewHolder{
		
		private View itemView;
		private TextView titleView;
		private RelativeLayout headerLayout;
		private TextView phoneView;
		private TextView subtitleView;
		private RelativeLayout normalLayout;
		private View rightArrowView;
		
		public PersonalCenterViewHolder(View itemView) {
			super(itemView);
			this.itemView=itemView;
			titleView=(TextView) itemView.findViewById(R.id.nomal_title);
			phoneView=(TextView) itemView.findViewById(R.id.phoneNumber);
			normalLayout=(RelativeLayout) itemView.findViewById(R.id.normal_layout);
			rightArrowView=itemView.findViewById(R.id.right_arrow);
		}
	}
	public interface PersonalItemClickCallback{
		void onItemClick(int position,String key);
		
	}
}
