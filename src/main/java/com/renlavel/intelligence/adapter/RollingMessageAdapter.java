/*
 * Feeds a rolling message list from a list of MsgBean. getView reuses rows through a tagged
 * RollingMessageViewHolder and rebuilds the link and icon address arrays from the current
 * messages. It then fills the HTML text, the label icon and the turn arrow, and attaches a
 * RollingMessageClickListener that opens the row's link. With no message list there is still one
 * placeholder row.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.MsgBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RollingMessageAdapter extends BaseAdapter {
	private String[] iconUrls;
	/**
	 * Rebuilt by extractUrls in getView and read by the click listener. It stays null until a row
	 * is drawn with a non-null list.
	 */
	String[] links;
	Context  context;
	List<MsgBean> messages;
	public RollingMessageAdapter(Context context,List<MsgBean> messages){
		this.context=context;
		this.messages=messages;
	}
	
	public void setMessages(List<MsgBean> messages){
		this.messages=messages;
	}
	@Override
	public int getCount() {
		// A null list counts as one row, so the placeholder text still shows; an empty list gives
		// none.
		return messages==null?1:messages.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RollingMessageViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new RollingMessageViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_rolling, parent, false);
			viewHolder.turnIcon=(ImageView) convertView.findViewById(R.id.turnIcon);
			viewHolder.labelIcon=(ImageView) convertView.findViewById(R.id.labelIcon);
			viewHolder.scrollText=(TextView) convertView.findViewById(R.id.scrollText);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(RollingMessageViewHolder) convertView.getTag();
		}
		
		// Any exception while filling the row is printed. The row is returned with whatever was
		// set so far, and the click listener is still attached.
		try {
			extractUrls();
			if(messages!=null){
				// Html.fromHtml turns the content's markup into styled text.
				viewHolder.scrollText.setText(Html.fromHtml(messages.get(position).getContent()));
				// The label icon loads only when this message has an icon URL; otherwise it is
				// hidden, so a recycled row drops the previous message's icon. A failed load
				// leaves it transparent.
				if(!TextUtils.isEmpty(iconUrls[position])){
					viewHolder.labelIcon.setVisibility(View.VISIBLE);
					Picasso.with(context).load(iconUrls[position]).placeholder(R.color.transparent)
					.error(R.color.transparent).into(viewHolder.labelIcon);
				}else{
					viewHolder.labelIcon.setVisibility(View.GONE);
				}
			}else{
				viewHolder.scrollText.setText("心水红料");
			}
			updateIconVisibility(viewHolder.turnIcon, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		convertView.setOnClickListener(new RollingMessageClickListener(this,position));
		return convertView;
	}

	private void updateIconVisibility(ImageView turnIcon, int position) {
		// The placeholder row of a null list has no link.
		if(messages==null||TextUtils.isEmpty(links[position])){
			turnIcon.setVisibility(View.GONE);
		}else{
			turnIcon.setVisibility(View.VISIBLE);
		}
	}
	class RollingMessageViewHolder{
		ImageView turnIcon;
		ImageView labelIcon;
		TextView  scrollText;
	}
	
	/**
	 * 收集每条消息的链接和图标地址
	 */
	private void extractUrls() {
		// Both arrays are built fully, sized to the current list, and then swapped in, so
		// positions match messages after each setMessages. A null list keeps the previous arrays.
		if(messages!=null){
			String[] newLinks=new String[messages.size()];
			String[] newIconUrls=new String[messages.size()];
			for(int i=0;i<messages.size();i++){
				newLinks[i] = messages.get(i).getLink();
				newIconUrls[i] = messages.get(i).getIconUrl();
			}
			links = newLinks;
			iconUrls = newIconUrls;
		} 
		
	}
}
