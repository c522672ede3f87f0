/*
 * Binds a list of DecryptInfoBean to RecyclerView rows that show an image resource and a title,
 * and reports taps through an optional DecryptItemClickCallback with the row's position and link.
 * The list is kept by reference, so callers change it and notify the adapter themselves. The click
 * callback can be set or replaced at any time because it is read at tap time.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.model.DecryptInfoBean;

import java.util.List;

/**
 * Rows of the decrypt tab: icon and title; a tap reports the row's link.
 */
public class DecryptAdapter extends RecyclerView.Adapter<DecryptAdapter.DecryptViewHolder> {

	public interface DecryptItemClickCallback {
		void onItemClick(int position, String link);
	}

	private final List<DecryptInfoBean> infos;
	private final Context context;
	private DecryptItemClickCallback itemClickListener;

	public DecryptAdapter(List<DecryptInfoBean> infos, Context context) {
		this.infos = infos;
		this.context = context;
	}

	public void setItemClickListener(DecryptItemClickCallback itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public DecryptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new DecryptViewHolder(LayoutInflater.from(context).inflate(R.layout.item_decrypt_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(final DecryptViewHolder holder, int position) {
		DecryptInfoBean info = infos.get(position);
		// getIcon is used as a drawable resource id.
		holder.icon.setImageResource(info.getIcon());
		holder.title.setText(info.getTitle());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the row is tapped, not captured at bind time, so rows
				// shifted by later inserts or removals report where they are now.
				int position = holder.getAdapterPosition();
				// Without a callback, a tap does nothing.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position, infos.get(position).getLink());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows.
		return infos == null ? 0 : infos.size();
	}

	static class DecryptViewHolder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;

		DecryptViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.decryptItemIcon);
			title = (TextView) itemView.findViewById(R.id.decryptItemTitle);
		}
	}
}
