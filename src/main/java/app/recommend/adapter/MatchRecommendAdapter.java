/*
 * Binds football match recommendation rows in a RecyclerView. addItems appends data and redraws,
 * while onCreateViewHolder and onBindViewHolder hand off to inflateHolder and bindItem. bindItem
 * fills the teams, logos, scores, odds, live state, prediction block and price label from the bean
 * at that position. Each bind also installs a click listener on the row layout that is built from
 * this adapter and the bean. Within this class the CareChangeListener is only stored and returned.
 */
package app.recommend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.CareChangeListener;
import util.CommonUtils;
import util.DialogUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.component.RelativelayoutBorder;
import com.renlavel.intelligence.contansts.MatchStates;
import com.renlavel.intelligence.model.tuijian.DataRecommendBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchRecommendAdapter extends RecyclerView.Adapter<MatchRecommendAdapter.MatchRecommendHolder> {

    /**
     * Only appended to through addItems; getItems returns this live list.
     */
    private List<DataRecommendBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;

    private CareChangeListener listener;

    public MatchRecommendAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CareChangeListener getListener() {
        return listener;
    }

    public void setListener(CareChangeListener listener) {
        this.listener = listener;
    }

    public List<DataRecommendBean> getItems() {
        return items;
    }

    /**
     * Appends the new items and redraws every row. A null argument throws from addAll.
     */
    public void addItems(List<DataRecommendBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Passing the parent with attachToRoot false gives the row layout params from the RecyclerView
     * without adding it, because RecyclerView attaches the view itself.
     */
    public MatchRecommendHolder inflateHolder(ViewGroup viewGroup,int i){
        View view = inflater.inflate(R.layout.recommend_list_data_child_item, viewGroup, false);
        return new MatchRecommendHolder(view);
    }

    /**
     * Holders are recycled, so the branches below set visibility on both sides of each choice;
     * otherwise a row would keep the state of an earlier match. A null bean leaves the row
     * untouched and installs no click listener.
     */
    public void bindItem(MatchRecommendHolder holder,int i){
        final DataRecommendBean bean = items.get(i);
        if (null != bean){
            // Week and team id are joined without a separator.
            holder.weekAndIdView.setText(bean.getWeek()+bean.getTeamId());
            holder.leagueNameView.setText(bean.getLeagueName());
            holder.matchTimeView.setText(bean.getDate()+" "+bean.getMatchTime());
            holder.homeNameView.setText(bean.getHomeTeam());
            holder.homeScoreView.setText(DialogUtils.formatValue(bean.getHomeScore(),true));
            holder.guestNameView.setText(bean.getGuestTeam());
            holder.guestScoreView.setText(DialogUtils.formatValue(bean.getGuestScore(),true));

            holder.matchStateMemoView.setText(bean.getState());
            holder.resultRateView.setText(buildOddsText(bean));
            // Without a progressed time the state memo is shown. With one, half time shows 中场 and
            // anything else shows the minutes plus an apostrophe, so 67 becomes 67'.
            if (TextUtils.isEmpty(bean.getProgressedTime())){
                holder.matchStateMemoView.setText(bean.getStateMemo());
            }else{
                // 显示比赛进行时间
                if (MatchStates.HALF_TIME.equals(bean.getState())){
                    holder.matchStateMemoView.setText("中场");
                }else{
                    holder.matchStateMemoView.setText(bean.getProgressedTime()+"'");
                }
            }
            // An empty prediction hides the block with INVISIBLE so it keeps its space, and
            // removes the hit label with GONE. A shot of 1 gives the red 荐中 label, 0 gives the
            // gray 未中 label, and any other value hides it.
            if (!TextUtils.isEmpty(bean.getPredictpoint())) {
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.recommendNumView.setText(bean.getPredictpoint());
                if ("1".equals(bean.getShot())){
                    // 推荐中的情况
                    holder.recommendLabelView.setBackgroundResource(R.drawable.match_recommend_red_shape);
                    holder.recommendLabelView.setVisibility(View.VISIBLE);
                    holder.recommendLabelView.setText("荐中");
                }else if ("0".equals(bean.getShot())){
                    holder.recommendLabelView.setBackgroundResource(R.drawable.match_recommend_gray_shape);
                    holder.recommendLabelView.setVisibility(View.VISIBLE);
                    holder.recommendLabelView.setText("未中");
                }else{
                    holder.recommendLabelView.setVisibility(View.GONE);
                }
            }else{
                holder.recommendLayout.setVisibility(View.INVISIBLE);
                holder.recommendLabelView.setVisibility(View.GONE);
            }
            // 主队图标
            if (!TextUtils.isEmpty(bean.getHomeLogo())){
                Picasso.with(context).load(bean.getHomeLogo()).placeholder(R.drawable.live_team_deafult_icon)
                        .error(R.drawable.live_team_deafult_icon).into(holder.homeIconView);
            }else{
                Picasso.with(context).load(R.drawable.live_team_deafult_icon).into(holder.homeIconView);
            }
            // 客队图标
            if (!TextUtils.isEmpty(bean.getGuestLogo())){
                Picasso.with(context).load(bean.getGuestLogo()).placeholder(R.drawable.live_team_deafult_icon)
                        .error(R.drawable.live_team_deafult_icon).into(holder.guestIconView);
            }else{
                Picasso.with(context).load(R.drawable.live_team_deafult_icon).into(holder.guestIconView);
            }

            // Price labels apply only when the recommend flag is 1. A payment that is non-empty
            // and not exactly "0" counts as paid. With isReturn 1, the bordered 不中返 tag appears
            // beside the price; otherwise the border is hidden. The price text is set only when
            // CommonUtils.isNumber accepts the payment, so a non-numeric value keeps the text the
            // view already had.
            if ("1".equals(bean.getRecommendFlag())){
                if (!(TextUtils.isEmpty(bean.getPayment())) && !"0".equals(bean.getPayment())){
                    if ("1".equals(bean.getIsReturn())){
                        // 不中返
                        holder.stateText.setText("不中返");
                        holder.stateText.setVisibility(View.VISIBLE);
                        if (CommonUtils.isNumber(bean.getPayment())){
                            holder.prizeStateText.setText(DialogUtils.formatAmount(bean.getPayment())+"红料");
                        }
                        holder.stateLayoutBorder.setVisibility(View.VISIBLE);
                        holder.prizeStateText.setVisibility(View.VISIBLE);
                        holder.prizeStateText.setTextColor(context.getResources().getColor(R.color.app_common_gray_text));
                    }else{
                        holder.stateLayoutBorder.setVisibility(View.GONE);
                        holder.prizeStateText.setVisibility(View.VISIBLE);
                        if (CommonUtils.isNumber(bean.getPayment())){
                            holder.prizeStateText.setText(DialogUtils.formatAmount(bean.getPayment())+"红料");
                        }
                        holder.prizeStateText.setTextColor(context.getResources().getColor(R.color.app_common_gray_text));
                    }
                }else{
                    // An empty or "0" payment shows the bordered 免费 tag and hides the price.
                    holder.stateText.setText("免费");
                    holder.stateText.setVisibility(View.VISIBLE);
                    holder.stateLayoutBorder.setVisibility(View.VISIBLE);

                    holder.prizeStateText.setVisibility(View.GONE);
                }
            }else{
                // For any flag other than 1, the border stays visible but both texts are hidden.
                holder.stateLayoutBorder.setVisibility(View.VISIBLE);
                holder.prizeStateText.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.GONE);
            }

            bindItemClick(holder,bean);
        }
    }

    @Override
    public MatchRecommendHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(MatchRecommendHolder matchRecommendHolder, int i) {
        bindItem(matchRecommendHolder,i);
    }

    /**
     * The id is the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * Looks up every child once per created holder, so binds only set values.
     */
    class MatchRecommendHolder extends RecyclerView.ViewHolder{
        LinearLayout itemLayout;
        TextView weekAndIdView;
        TextView leagueNameView;
        TextView matchTimeView;
        TextView recommendLabelView;
        // 关注按钮
        ImageView starButton;

        ImageView homeIconView;
        TextView homeNameView;
        TextView homeScoreView;
        ImageView guestIconView;
        TextView guestNameView;
        TextView guestScoreView;

        TextView matchStateMemoView;
        TextView recommendNumView;
        TextView resultRateView;
        LinearLayout recommendLayout;

        TextView stateText;
        RelativelayoutBorder stateLayoutBorder;
        TextView prizeStateText;

        public MatchRecommendHolder(View view){
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
            weekAndIdView = (TextView) view.findViewById(R.id.weekAndId);
            leagueNameView = (TextView) view.findViewById(R.id.leagueName);
            matchTimeView = (TextView) view.findViewById(R.id.matchTime);
            recommendLabelView = (TextView) view.findViewById(R.id.recommendLabel);
            starButton = (ImageView) view.findViewById(R.id.starBtn);
            homeIconView = (ImageView) view.findViewById(R.id.homeIcon);
            homeNameView = (TextView) view.findViewById(R.id.homeName);
            homeScoreView = (TextView) view.findViewById(R.id.homeScore);
            guestIconView = (ImageView) view.findViewById(R.id.guestIcon);
            guestNameView = (TextView) view.findViewById(R.id.guestName);
            guestScoreView = (TextView) view.findViewById(R.id.guestScore);
            matchStateMemoView = (TextView) view.findViewById(R.id.matchStateMemo);
            recommendNumView = (TextView) view.findViewById(R.id.recommendNum);
            resultRateView = (TextView) view.findViewById(R.id.resultRate);
            recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);

            stateText = (TextView) view.findViewById(R.id.state_tv);
            stateLayoutBorder = (RelativelayoutBorder) view.findViewById(R.id.state_layout_border);
            prizeStateText = (TextView) view.findViewById(R.id.prize_state_tv);
        }
    }

    /**
     * 构建比赛赔率的描述信息
     */
    private String buildOddsText(DataRecommendBean bean){
        // A null or empty handicap becomes an empty prefix, so the labels read 胜, 平 and 负 on their
        // own.
        String let = "";
        if (TextUtils.isEmpty(bean.getLetBall())){
            let = "";
        }else{
            let = bean.getLetBall();
        }
        // 赔率的描述信息
        StringBuffer buffer = new StringBuffer();
        // Each label gets the handicap prefix. For example, a handicap of -1 gives -1胜: followed
        // by the formatted win odds and two spaces, then the draw and loss parts. The string ends
        // with a trailing space.
        buffer.append(let+"胜: ").append(DialogUtils.formatValue(bean.getWinOdds(),false)+"  ")
                .append(let+"平: ").append(DialogUtils.formatValue(bean.getEqualOdds(),false)+"  ")
                .append(let+"负: ").append(DialogUtils.formatValue(bean.getLoseOdds(),false)+" ");
        return buffer.toString();
    }

    /**
     * 绑定item的点击事件
     */
    private void bindItemClick(MatchRecommendHolder holder,DataRecommendBean bean){
        // A new listener is created on every bind and replaces the old one, so a recycled row
        // clicks through to its current bean. The listener is also given this adapter.
        holder.itemLayout.setOnClickListener(new MatchRecommendItemClickListener(this,bean));
    }
}
