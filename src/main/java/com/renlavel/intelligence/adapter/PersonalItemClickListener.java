/*
 * Forwards a row tap to the adapter's callback with the row position and the key read from the
 * adapter's current items.
 */
package com.renlavel.intelligence.adapter;

import android.view.View;

class PersonalItemClickListener implements View.OnClickListener{
	final PersonalCenterAdapter owner;
	final int position;
	PersonalItemClickListener(PersonalCenterAdapter owner,int position){
		this.owner=owner;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		owner.listener.onItemClick(position,owner.items.get(position).getKey());
	}
}
