/*
 * Feeds a list view with expert recommendation rows. Callers append beans through addBeans, and
 * getView either inflates a new row or reuses one, keeping its child views in a holder stored as
 * the view tag. It then fills the row from the bean at that position: avatar, name, identity,
 * seven-record stats, one or two matches, time and price. Tapping the row opens the detail
 * activity with the expert and recommendation ids, and tapping the avatar goes through
 * ExpertHelper with the expert id. addBeans does not notify the list, so new rows appear only
 * after the caller notifies the adapter.
 */
package app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.DialogUtils;
import util.ExpertHelper;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExpertRecommendAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    Context context;
    /**
     * Backing list for every row. It is created here and only appended to, so existing positions
     * stay the same across addBeans calls.
     */
    private List<ExpertRecommendInfoBean> beans = new ArrayList<>();

    public ExpertRecommendAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends after the existing rows in the given order; a null argument throws from
     * ArrayList.addAll.
     */
    public void addBeans(List<ExpertRecommendInfoBean> beans){
        this.beans.addAll(beans);
    }
    /**
     * Returns the live list rather than a copy, so changes made by a caller change what the
     * adapter shows.
     */
    public List<ExpertRecommendInfoBean> getBeans(){
        return this.beans;
    }

    @Override
    public int getCount() {
        return null == beans ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id names a slot and not a particular bean.
        return position;
    }

    /**
     * 初始化界面元素
     */
    class ExpertRecommendHolder{
        CutCircleImgUtils iconView;
        TextView nameView;
        TextView flagView;
        ShapeTextView sevenHitMessageView;
        ShapeTextView sevenHitRateView;
        TextView titleView;
        TextView firstWeekView;
        TextView firstEventView;
        TextView firstGuestTeamView;
        TextView firstHomeTeamView;

        TextView secondWeekView;
        TextView secondEventView;
        TextView secondHomeTeamView;
        TextView secondGuestTeamView;

        TextView timeDescView;
        TextView payAmountView;

        /**
         * Wraps the whole second-match block so it can be shown or hidden as one unit.
         */
        LinearLayout secondPredictLayout;

        ImageView bottomLineView;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpertRecommendHolder holder = null;
        // A null view means there is no recycled row: inflate the layout and look up each child
        // once, so later binds of this view skip findViewById.
        if (null == view) {
            holder = new ExpertRecommendHolder();
            view = inflater.inflate(R.layout.tab_expert_expert_recommend_info_item_layout, null);
            // 赋值
            holder.iconView = (CutCircleImgUtils) view.findViewById(R.id.exportIconView);
            holder.nameView = (TextView) view.findViewById(R.id.exportNameView);
            holder.flagView = (TextView) view.findViewById(R.id.exportFlagView);
            holder.sevenHitMessageView = (ShapeTextView) view.findViewById(R.id.sevenHitMessageView);
            holder.sevenHitRateView = (ShapeTextView) view.findViewById(R.id.sevenHitRateView);
            holder.titleView = (TextView) view.findViewById(R.id.recommendInfoTitleView);
            holder.firstWeekView = (TextView) view.findViewById(R.id.firstWeekIdView);
            holder.firstEventView = (TextView) view.findViewById(R.id.firstEventIdView);
            holder.firstGuestTeamView = (TextView) view.findViewById(R.id.firstGuestTeamNameView);
            holder.firstHomeTeamView = (TextView) view.findViewById(R.id.firstHomeTeamNameView);
            holder.secondWeekView = (TextView) view.findViewById(R.id.secondWeekIdView);
            holder.secondEventView = (TextView) view.findViewById(R.id.secondEventIdView);
            holder.secondHomeTeamView = (TextView) view.findViewById(R.id.secondHomeTeamNameView);
            holder.secondGuestTeamView = (TextView) view.findViewById(R.id.secondGuestTeamNameView);
            holder.timeDescView = (TextView) view.findViewById(R.id.timeDescView);
            holder.payAmountView = (TextView) view.findViewById(R.id.payAmountView);
            holder.secondPredictLayout = (LinearLayout) view.findViewById(R.id.secondRecommendPredictLayout);
            holder.bottomLineView = (ImageView) view.findViewById(R.id.bottomLineView);

            // Storing the holder on the view is what lets the else branch recover it when a row is
            // reused.
            view.setTag(holder);
        } else {
            holder = (ExpertRecommendHolder) view.getTag();
        }

        // Any exception while binding is printed and swallowed, so the row keeps whatever a
        // recycled view showed before.
        try {
            final ExpertRecommendInfoBean bean = beans.get(i);
            if (bean != null){

                // 加载头像
                if (!TextUtils.isEmpty(bean.getHeadpic())) {
                    // Picasso shows the default avatar while loading and when loading fails; an
                    // empty URL sets the same drawable directly.
                    Picasso.with(context).load(bean.getHeadpic()).placeholder(R.drawable.export_default_icon)
                            .error(R.drawable.export_default_icon).into(holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.drawable.export_default_icon);
                }
                holder.nameView.setText(bean.getExpertName());
                holder.flagView.setText(bean.getExpertIdentity());
                // The text is 近, the formatted total, 中 and the formatted right count; the profit
                // line wraps the formatted profit in 盈利率 and %.
                holder.sevenHitMessageView.setText("近"+ DialogUtils.formatNumber(bean.getSevenTotal())+"中"+ DialogUtils.formatNumber(bean.getSevenRight()));
                holder.sevenHitRateView.setText("盈利率"+DialogUtils.formatNumber(bean.getSevenProfit())+"%");

                holder.titleView.setText(bean.getTitle());
                holder.firstWeekView.setText(bean.getFirstWeek());
                holder.firstEventView.setText(bean.getFirstLeagueName());
                holder.firstHomeTeamView.setText(bean.getFirstHomeTeam());
                holder.firstGuestTeamView.setText(bean.getFirstAwayTeam());

                // The second match is shown only when it has a home team. Otherwise the whole
                // block is hidden, which also covers a second match left over from a recycled row.
                if (TextUtils.isEmpty(bean.getSecondHomeTeam())){
                    holder.secondPredictLayout.setVisibility(View.GONE);
                }else{
                    holder.secondPredictLayout.setVisibility(View.VISIBLE);
                    holder.secondWeekView.setText(bean.getSecondWeek());
                    holder.secondEventView.setText(bean.getSecondLeagueName());
                    holder.secondHomeTeamView.setText(bean.getSecondHomeTeam());
                    holder.secondGuestTeamView.setText(bean.getSecondAwayTeam());
                }

                holder.timeDescView.setText(bean.getTimeDesc());

                // Only the exact strings 0, 0.0 and 0.00 show 免费; every other value, including an
                // empty one, goes through formatAmount with 红料 appended. For example, 0.000 takes
                // the formatAmount branch.
                if (TextUtils.isEmpty(bean.getPayment())){
                    holder.payAmountView.setText(DialogUtils.formatAmount(bean.getPayment())+"红料");
                }else{
                    if (!"0".equals(bean.getPayment()) && !"0.0".equals(bean.getPayment()) && !"0.00".equals(bean.getPayment())){
                        holder.payAmountView.setText(DialogUtils.formatAmount(bean.getPayment())+"红料");
                    }else{
                        holder.payAmountView.setText("免费");
                    }
                }

                // 点击进入详情页面
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetail(bean);
                    }
                });
                // Both listeners are replaced on every bind, so a recycled row always acts on the
                // bean it currently shows. A tap on the avatar is handled by its own listener and
                // does not open the detail page.
                holder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExpertHelper.openExpert(context,bean.getExpertId());
                    }
                });
            }

            // Hides the divider on the last row only. This runs even for a null bean because it
            // depends on the position alone.
            if (i == beans.size()-1){
                holder.bottomLineView.setVisibility(View.GONE);
            }else{
                holder.bottomLineView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 进入详情
     */
    private void openDetail(ExpertRecommendInfoBean bean){
        // Passes both ids as extras named expertId and recommendId. No new-task flag is added, so
        // the context is expected to be an Activity.
        Intent intent = new Intent();
        intent.setClass(context, ExpertRecommendDetailActivity.class);
        intent.putExtra("expertId",bean.getExpertId());
        intent.putExtra("recommendId",bean.getRecommendId());
        context.startActivity(intent);
    }


}
