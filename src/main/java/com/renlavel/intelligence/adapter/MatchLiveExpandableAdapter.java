/*
 * Feeds an ExpandableListView with live football matches grouped into lists, with one header per
 * group showing the date of its first match. Each child row shows teams, scores, odds, state and
 * recommendation count, and loads team logos through Picasso. Follow status comes from the
 * CareStore under the "zqCareEvents" key. Row and star clicks go to AnalysisOpenListener and
 * CareToggleListener. Those listeners read this adapter's package fields and call back into
 * updateCare or removeCare. Until setGroups supplies data, every count is zero.
 */
package com.renlavel.intelligence.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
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

public class MatchLiveExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * The outer list holds groups and each inner list holds one group's matches; a null inner list
	 * counts as an empty group. CareToggleListener edits this structure in place.
	 */
	List<List<MatchLiveData>> groups;
	
	/**
	 * Used for inflating rows, loading logos, showing toasts and starting the analysis activity
	 * from the listeners.
	 */
	Context context;
	protected CareStore store;
	private LayoutInflater inflater;
	
	/**
	 * Invoked by CareToggleListener after every toggle that passes the cap check, with no null
	 * check there.
	 */
	CareChangeListener careListener;
	
	public CareChangeListener getCareListener() {
		return careListener;
	}

	public void setCareListener(CareChangeListener careListener) {
		this.careListener = careListener;
	}

	public List<List<MatchLiveData>> getGroups() {
		return groups;
	}

	/**
	 * Stores the caller's list reference itself, so later edits by the caller or by the star
	 * toggles act on the same list; then redraws all rows.
	 */
	public void setGroups(List<List<MatchLiveData>> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	/**
	 * When true, every row is shown as followed, and unfollowing removes the row from the list
	 * instead of only updating the store.
	 */
	boolean careAllMode = false;

	public MatchLiveExpandableAdapter(Context context,CareStore store,boolean careAllMode) {
		super();
		this.context = context;
		this.store = store;
		this.careAllMode = careAllMode;
		inflater = LayoutInflater.from(context);
		}

	@Override
	public int getGroupCount() {
		return groups == null?0:groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing outer list and a null group both report zero children.
		if(groups == null || groups.get(groupPosition) == null) {
			return 0;
		}
		else {
			return groups.get(groupPosition).size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups == null?null:groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(groups == null || groups.get(groupPosition) == null) {
			return null;
		}
		else {
			return groups.get(groupPosition).get(childPosition);
		}
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so ids shift whenever matches or
	 * groups are removed.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	class GroupHolder {
		TextView groupTitle;
	}

	/**
	 * Reuses the GroupHolder stored in a recycled view's tag, and inflates a new header only when
	 * none is given.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder holder = null;

		if(convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.match_live_data_group_item,null);
			holder.groupTitle = (TextView)convertView.findViewById(R.id.groupTitle);
			convertView.setTag(holder);
		}
		else {
			holder = (GroupHolder)convertView.getTag();
		}
		// A null or empty group throws on get(0), and the catch shows "--" in its place.
		try {
			holder.groupTitle.setText(groups.get(groupPosition).get(0).getDate());
		} catch (Exception e) {
			holder.groupTitle.setText("--");
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Caches the child row's views so findViewById runs only when a row is first inflated.
	 */
	class ChildHolder {
		LinearLayout itemLayout;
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
		

		LinearLayout recommendLayout;
		TextView recommendNum;
		TextView resultRate; // 胜平负赔率
	}

	/**
	 * Fills one match row and sets both click listeners again on every call, because a recycled
	 * row would otherwise keep listeners bound to an earlier match.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(groups == null) {
			return null;
		}
		
		ChildHolder holder = null;

		if(convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.match_live_data_child_item,null);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.itemLayout);
			holder.weekAndId = (TextView)convertView.findViewById(R.id.weekAndId);
			holder.leagueName = (TextView)convertView.findViewById(R.id.leagueName);
			holder.matchTime = (TextView)convertView.findViewById(R.id.matchTime);
			holder.starBtn = (ImageView)convertView.findViewById(R.id.starBtn);
			holder.homeIcon = (ImageView)convertView.findViewById(R.id.homeIcon);
			holder.homeName = (TextView)convertView.findViewById(R.id.homeName);
			holder.homeScore = (TextView)convertView.findViewById(R.id.homeScore);
			holder.guestIcon = (ImageView)convertView.findViewById(R.id.guestIcon);
			holder.guestName = (TextView)convertView.findViewById(R.id.guestName);
			holder.guestScore = (TextView)convertView.findViewById(R.id.guestScore);
			holder.matchStateMemo = (TextView)convertView.findViewById(R.id.matchStateMemo);
			holder.recommendNum = (TextView)convertView.findViewById(R.id.recommendNum);
			holder.resultRate = (TextView)convertView.findViewById(R.id.resultRate);
			holder.recommendLayout = (LinearLayout)convertView.findViewById(R.id.recommendLayout);
			convertView.setTag(holder);
		}
		else {
			holder = (ChildHolder)convertView.getTag();
		}
		List<MatchLiveData> list = groups.get(groupPosition);
		if(list == null && list.size() == 0) {
			return convertView;
		}
		MatchLiveData match = list.get(childPosition);
		// Week and team id are joined with no separator.
		holder.weekAndId.setText(match.getWeek() + match.getTeamId());
		holder.leagueName.setText(match.getLeagueName());
		holder.matchTime.setText(match.getMatchTime());
		holder.homeName.setText(match.getHomeTeam());
		holder.homeScore.setText(DialogUtils.format(match.getHomeScore(),true));
		holder.guestName.setText(match.getGuestTeam());
		holder.guestScore.setText(DialogUtils.format(match.getGuestScore(),true));
		// This text is always replaced by the progressed-time branch below.
		holder.matchStateMemo.setText(match.getState());
		
		// 判断是否有推荐内容
		if (!TextUtils.isEmpty(match.getPalnAmount()) && !"0".equals(match.getPalnAmount())) {
			// The recommendation block appears only for a plan amount that is non-empty and not
			// "0"; INVISIBLE keeps its layout space.
			holder.recommendLayout.setVisibility(View.VISIBLE);
			holder.recommendNum.setText("" + match.getPalnAmount());
		}else {
			holder.recommendLayout.setVisibility(View.INVISIBLE);
		}
		holder.resultRate.setText(buildOddsText(match));
		// With no progressed time the state memo is shown. Otherwise half time shows the fixed
		// half-time label, and any other state shows minutes with an apostrophe, so "67" becomes
		// 67'.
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
		// An empty logo URL loads the default drawable directly, so a recycled row never keeps the
		// previous team's logo.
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
		
		// In follow-all mode the row is forced to followed without reading the store; otherwise
		// the store decides. The flag is written back to the match so the star listener flips from
		// the state shown.
		if(careAllMode) {
			match.setCare(true);
			holder.starBtn.setImageResource(R.drawable.star_selected);
		}
		else {
			if(CareMatchUtil.isCareMatch(store, match.getEvent(),"zqCareEvents")) {
				match.setCare(true);
				holder.starBtn.setImageResource(R.drawable.star_selected);
			}
			else {
				match.setCare(false);
				holder.starBtn.setImageResource(R.drawable.star_unselected);
			}
		}

		// bind events
		bindCareClick(holder,match,groupPosition);
		bindItemClick(holder,match);
		
		return convertView;
	}
	
	/**
	 * Builds the win/draw/lose odds line, with each value formatted by DialogUtils.format(…,
	 * false). A non-empty let-ball value prefixes all three labels; for example, "-1" gives "-1胜:
	 * ", "-1平: " and "-1负: ".
	 */
	private String buildOddsText(MatchLiveData match) {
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

	private void bindItemClick(ChildHolder holder,final MatchLiveData match) {
		holder.itemLayout.setOnClickListener(new AnalysisOpenListener(this, match));
	}

	/**
	 * The star listener receives the group position so that a follow-all unfollow can remove the
	 * match from the right group.
	 */
	private void bindCareClick(ChildHolder holder,final MatchLiveData match,final int position) {
		holder.starBtn.setOnClickListener(new CareToggleListener(this, match, holder, position));
	}

	/**
	 * Returns false, so clicks on a row are handled only by the listeners set on its layout and
	 * star.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	/**
	 * Writes the match's current flag to the store: followed adds its event, and unfollowed
	 * removes it. It must run after the flag has been flipped.
	 */
	void updateCare(final MatchLiveData match,String targetPage) {
		if(match.isCare()) {
			CareMatchUtil.addCareMatch(store, match.getEvent(), targetPage);
		}
		else {
			CareMatchUtil.removeCareMatch(store, match.getEvent(), targetPage);
		}
	}
	
	/**
	 * Removes the event from the store whatever the flag says; used in follow-all mode, where
	 * unfollowing drops the row.
	 */
	final void removeCare(final MatchLiveData match,String targetPage) {
		CareMatchUtil.removeCareMatch(store, match.getEvent(), targetPage);
	}

}
