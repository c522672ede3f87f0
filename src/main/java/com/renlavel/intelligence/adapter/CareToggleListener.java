/*
 * Toggles whether one match of the expandable live list is followed, and keeps the stored follow
 * set, the row's star icon and the list contents in step. The adapter creates one instance per
 * bound row and captures that row's group index. A click checks the cap and flips the match's flag
 * and star. In follow-all mode it then removes the match from the store and the list; otherwise it
 * adds or removes it in the store. Finally it notifies the care listener.
 */
package com.renlavel.intelligence.adapter;

import android.view.View;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.manager.CareMatchUtil;
import com.renlavel.intelligence.model.MatchLiveData;

class CareToggleListener implements View.OnClickListener
{
    final MatchLiveExpandableAdapter adapter;

    final MatchLiveData match;

    final MatchLiveExpandableAdapter.ChildHolder holder;

    final int position;

    CareToggleListener(MatchLiveExpandableAdapter adapter, MatchLiveData match, MatchLiveExpandableAdapter.ChildHolder holder, int position)
    {
        this.adapter = adapter;
        this.match = match;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view)
    {
		try {
			int num = CareMatchUtil.getCareMatchCount(adapter.store, "zqCareEvents");
			// Only adding is capped, so an already-followed match can still be unfollowed when the
			// count is 40 or more.
			if((num >= 40) && !match.isCare()) {
				// 已关注40场时不能再添加关注
				ToastHelper.show(adapter.context,"最多关注40场!");
			}
			else{
				match.setCare(match.isCare()?false:true);
				if(match.isCare()) {
					ToastHelper.show(adapter.context,"已成功关注");
					holder.starBtn.setImageResource(R.drawable.star_selected);;
				}
				else {
					ToastHelper.show(adapter.context,"已取消关注");
					holder.starBtn.setImageResource(R.drawable.star_unselected);;
				}
				
				if(adapter.careAllMode) {
					// 取消关注后，从整个列表里移除
					adapter.removeCare(match,"zqCareEvents");		    	
					// position is the group index captured at bind time; a group left empty is
					// removed so no header stays without rows.
					adapter.groups.get(position).remove(match);
					if(adapter.groups.get(position) == null || adapter.groups.get(position).size() == 0) {
						adapter.groups.remove(position);
					}
					adapter.notifyDataSetChanged();
				}
				else {
					adapter.updateCare(match,"zqCareEvents");
				}
				adapter.careListener.onCareChanged();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
