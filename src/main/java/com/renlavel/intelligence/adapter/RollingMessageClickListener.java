/*
 * Opens the tapped rolling message's link through LinkUtils, reading the adapter's link array at
 * click time.
 */
package com.renlavel.intelligence.adapter;

import android.text.TextUtils;
import android.view.View;

import utils.LinkUtils;

class RollingMessageClickListener implements View.OnClickListener{
	private final RollingMessageAdapter owner;
	private final int position;
	RollingMessageClickListener(RollingMessageAdapter owner,int position){
		this.owner=owner;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		// An empty link does nothing. Any exception, such as the array not yet being built, is
		// printed and swallowed.
		try {
			if(!TextUtils.isEmpty(owner.links[position])){
				LinkUtils.openLink(owner.context, owner.links[position]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
