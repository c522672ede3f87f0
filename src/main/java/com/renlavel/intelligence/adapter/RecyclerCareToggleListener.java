/*
 * Handles a star tap in the flat followed list, where a tap always unfollows. It flips the match's
 * flag and icon, then removes the event from the store through updateCare. It also drops the match
 * from the adapter's list, redraws all rows, notifies the care listener and shows the cancelled
 * toast.
 */
package com.renlavel.intelligence.adapter;

import android.view.View;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.model.MatchLiveData;

class RecyclerCareToggleListener implements View.OnClickListener
{
    final MatchLiveRecyclerAdapter adapter;

    final MatchLiveData match;

    final MatchLiveRecyclerAdapter.ChildViewHolder holder;

    RecyclerCareToggleListener(MatchLiveRecyclerAdapter adapter, MatchLiveData match, MatchLiveRecyclerAdapter.ChildViewHolder holder)
    {
        this.adapter = adapter;
        this.match = match;
        this.holder = holder;
    }

    public void onClick(View view)
    {
		try {
			// Rows are bound as followed, so this flip normally yields false; the removal below
			// runs whatever the result.
			match.setCare(match.isCare()?false:true);
			if(match.isCare()) {
				holder.starBtn.setImageResource(R.drawable.star_selected);;
			}
			else {
				holder.starBtn.setImageResource(R.drawable.star_unselected);;
			}
			
			adapter.updateCare(match,"zqCareEvents");
			adapter.matches.remove(match);
			adapter.notifyDataSetChanged();
			adapter.careListener.onCareChanged();
			ToastHelper.show(adapter.context,"已取消关注");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }
}
