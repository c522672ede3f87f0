/*
 * Shows a flat RecyclerView list of followed live matches using the same child row layout as the
 * expandable adapter. Every row is bound as followed. Tapping the star removes the match from the
 * store and from this list through RecyclerCareToggleListener. Tapping the row opens analysis
 * through RecyclerAnalysisClickListener. Here the recommendation block is driven by the predict
 * point, with a hit or miss label taken from the shot value. Both listeners read this adapter's
 * package fields context, matches and careListener.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import storage.CareStore;
import listener.CareChangeListener;
import util.DialogUtils;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.contansts.MatchStates;
import com.renlavel.intelligence.manager.CareMatchUtil;
import com.renlavel.intelligence.model.MatchLiveData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MatchLiveRecyclerAdapter extends RecyclerView.Adapter<MatchLiveRecyclerAdapter.ChildViewHolder> {

	/**
	 * The list is held by reference, and RecyclerCareToggleListener removes matches from it in
	 * place.
	 */
	List<MatchLiveData> matches;
	
	Context context;
	private CareStore store;
	
	/**
	 * Invoked by the star listener after each removal, with no null check there.
	 */
	CareChangeListener careListener;
	
	public List<MatchLiveData> getMatches() {
		return matches;
	}

	/**
	 * Swaps in the new list and redraws every row.
	 */
	public void setMatches(List<MatchLiveData> matches) {
		this.matches = matches;
		notifyDataSetChanged();
	}

	public CareChangeListener getCareListener() {
		return careListener;
	}

	public void setCareListener(CareChangeListener careListener) {
		this.careListener = careListener;
	}

	public MatchLiveRecyclerAdapter(Context context,CareStore store,List<MatchLiveData> matches) {
		super();
		this.context = context;
		this.store = store;
		this.matches = matches;
	}

	/**
	 * Looks up all row views once when the holder is created; shotResult is found under the
	 * recommendLabel id.
	 */
	class ChildViewHolder extends RecyclerView.ViewHolder {
		LinearLayout recommendLayout;
		
		TextView weekAndId;
		TextView leagueName;
		TextView matchTime; // 比赛时间点
		ImageView starBtn; // 关注
		ImageView homeIcon;
		TextView homeName;
		TextView homeScore;
		ImageView guestIcon;
		TextView guestName;
		TextView guestScore;
		TextView matchStateMemo;

		
		TextView recommendNum;
		TextView resultRate; // 胜平负赔率
		TextView shotResult; // 推荐结果

		public ChildViewHolder(View convertView) {
			super(convertView);
			weekAndId = (TextView)convertView.findViewById(R.id.weekAndId);
			leagueName = (TextView)convertView.findViewById(R.id.leagueName);
			matchTime = (TextView)convertView.findViewById(R.id.matchTime);
			starBtn = (ImageView)convertView.findViewById(R.id.starBtn);
			homeIcon = (ImageView)convertView.findViewById(R.id.homeIcon);
			homeName = (TextView)convertView.findViewById(R.id.homeName);
			homeScore = (TextView)convertView.findViewById(R.id.homeScore);
			guestIcon = (ImageView)convertView.findViewById(R.id.guestIcon);
			guestName = (TextView)convertView.findViewById(R.id.guestName);
			guestScore = (TextView)convertView.findViewById(R.id.guestScore);
			matchStateMemo = (TextView)convertView.findViewById(R.id.matchStateMemo);
			recommendNum = (TextView)convertView.findViewById(R.id.recommendNum);
			resultRate = (TextView)convertView.findViewById(R.id.resultRate);
			recommendLayout = (LinearLayout)convertView.findViewById(R.id.recommendLayout);
			shotResult = (TextView)convertView.findViewById(R.id.recommendLabel);
		}
	};

	public ChildViewHolder createHolder(ViewGroup parent,int viewType) {
		// Uses the same row layout as the expandable adapter's children, sized by the list.
		View convertView = LayoutInflater.from(context).inflate(R.layout.match_live_data_child_item,parent,false);
		return new ChildViewHolder(convertView);
	}
	
	/**
	 * Runs for every bind, including recycled holders, so each view and both listeners are set
	 * again for the match at this position.
	 */
	public void bindHolder(ChildViewHolder holder,int position) {
		MatchLiveData match = matches.get(position);
		holder.weekAndId.setText(match.getWeek() + match.getTeamId());
		holder.leagueName.setText(match.getLeagueName());
		holder.matchTime.setText(match.getMatchTime());
		holder.homeName.setText(match.getHomeTeam());
		holder.homeScore.setText(DialogUtils.format(match.getHomeScore(),true));
		holder.guestName.setText(match.getGuestTeam());
		holder.guestScore.setText(DialogUtils.format(match.getGuestScore(),true));

		// Same state rule as the expandable adapter: the memo when there is no progressed time,
		// the half-time label at half time, and otherwise minutes with an apostrophe.
		if(TextUtils.isEmpty(match.getProgressedTime())) {
			holder.matchStateMemo.setText(match.getStateMemo());
		}else{
			if(MatchStates.HALF_TIME.equals(match.getState())) {
				holder.matchStateMemo.setText("中场");
			}
			else {
				holder.matchStateMemo.setText(match.getProgressedTime() + "'");
			}
		}
		holder.resultRate.setText(buildOddsText(match));
		// 判断是否有推荐内容
		if (TextUtils.isEmpty(match.getPredictpoint())) {
			// An empty predict point hides the block and the hit label. Otherwise the point is
			// shown, shot "1" shows the red hit label, shot "0" shows the gray miss label, and any
			// other value hides the label.
			holder.recommendLayout.setVisibility(View.INVISIBLE);;
			holder.shotResult.setVisibility(View.GONE);
		}else {
			holder.recommendLayout.setVisibility(View.VISIBLE);;
			holder.recommendNum.setText(match.getPredictpoint());
			if("1".equals(match.getShot())) {
				holder.shotResult.setBackgroundResource(R.drawable.match_recommend_red_shape);
				holder.shotResult.setText("荐中");
				holder.shotResult.setVisibility(View.VISIBLE);
			}else if("0".equals(match.getShot())) {
				holder.shotResult.setBackgroundResource(R.drawable.match_recommend_gray_shape);
				holder.shotResult.setText("未中");
				holder.shotResult.setVisibility(View.VISIBLE);
			}else {
				holder.shotResult.setVisibility(View.GONE);
			}
		}
		// An empty logo URL loads the default drawable so recycled rows drop the previous logo.
		if(!TextUtils.isEmpty(match.getHomeLogo())) {
			Picasso.with(context).load(match.getHomeLogo()).placeholder(R.drawable.live_team_deafult_icon).error(R.drawable.live_team_deafult_icon).into(holder.homeIcon);	
		}
		else {
			Picasso.with(context).load(R.drawable.live_team_deafult_icon).into(holder.homeIcon);
		}

		if(!TextUtils.isEmpty(match.getGuestLogo())) {
			Picasso.with(context).load(match.getGuestLogo()).placeholder(R.drawable.live_team_deafult_icon).error(R.drawable.live_team_deafult_icon).into(holder.guestIcon);	
		}
		else {
			Picasso.with(context).load(R.drawable.live_team_deafult_icon).into(holder.guestIcon);
		}

		// Rows in this list are always followed, so the flag and star are forced without reading
		// the store; a star tap then flips the flag to unfollowed.
		match.setCare(true);
		holder.starBtn.setImageResource(R.drawable.star_selected);

		// Sets the star's RecyclerCareToggleListener; the next line sets the whole row's analysis
		// listener on itemView.
		bindItemClick(holder,match);
		holder.itemView.setOnClickListener(new RecyclerAnalysisClickListener(this, match));
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows.
		return matches == null?0:matches.size();
	}
	
	// 拼接胜平负赔率文本
	private String buildOddsText(MatchLiveData match) {
		// Uses the same format as the expandable adapter's odds line: an optional let-ball prefix
		// on each label, and odds formatted with DialogUtils.format(…, false).
		String letBall = "";
		if(!TextUtils.isEmpty(match.getLetBall())) {
			letBall = match.getLetBall();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(letBall + "胜: ");
		buffer.append(DialogUtils.format(match.getWinOdds(),false) + "  ");
		buffer.append(letBall + "平: ");
		buffer.append(DialogUtils.format(match.getEqualOdds(),false) + "  ");
		buffer.append(letBall + "负: ");
		buffer.append(DialogUtils.format(match.getLoseOdds(),false) + " ");
		return buffer.toString();
	}

	private void bindItemClick(ChildViewHolder holder,final MatchLiveData match) {
		holder.starBtn.setOnClickListener(new RecyclerCareToggleListener(this, match, holder));
	}

	/**
	 * Only removes the event from the store, whatever the flag says, since a star tap in this list
	 * always unfollows.
	 */
	void updateCare(final MatchLiveData match,String targetPage) {
		CareMatchUtil.removeCareMatch(store, match.getEvent(), targetPage);
	}


	/**
	 * The RecyclerView callbacks delegate to bindHolder and createHolder.
	 */
	@Override
	public void onBindViewHolder(ChildViewHolder holder, int position) {
		bindHolder(holder, position);

	}

	@Override
	public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
