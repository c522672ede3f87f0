/*
 * Binds a list of HomeExpertBean to expert rows: avatar, name, title, recent hit count and profit
 * rate, follow state, an optional rank badge and a divider. The list from setBeans is held by
 * reference, and getCount and getView read it directly. A row click opens the expert page through
 * ExpertHelper. A follow click is handed to the hosting activity through onFollowClick, so the
 * adapter itself never changes follow state.
 */
package app.recommend.adapter;

import android.content.Context;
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
import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The all-experts list of ExpertMoreActivity. With showRank set, rows carry a rank badge.
 */
public class ExpertMoreAdapter extends BaseAdapter {

    /**
     * Used for inflating, for Picasso, for colours and for dispatching follow clicks. Its runtime
     * class decides whether follow clicks do anything.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setBeans is called; getCount treats null as an empty list.
     */
    private List<HomeExpertBean> beans;
    /**
     * 是否显示排名
     */
    private boolean showRank = false;

    /**
     * Affects only rows bound after the call, so the list must be refreshed to redraw rows already
     * shown.
     */
    public void setShowRank(boolean showRank) {
        this.showRank = showRank;
    }

    public ExpertMoreAdapter(Context context) {
        this.context = context;
        // 获取布局加载器
        inflater = LayoutInflater.from(context);
    }


    /**
     * @param beans the beans to set
     */
    public void setBeans(List<HomeExpertBean> beans) {
        // Stored by reference, not copied, so later changes to the caller's list show up on the
        // next bind.
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return null == beans ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null or bounds check; a null list or an out-of-range position throws.
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an expert when the list changes.
        return position;
    }

    /**
     * 初始化界面元素
     */
    class HomeExpertHolder {
        // 排名布局
        LinearLayout positionLayout;
        // 排名文本
        TextView positionText;
        // 排名图标
        ImageView positionImage;
        // 头像
        CutCircleImgUtils iconView;
        // 专家姓名
        TextView nameView;
        // 专家头衔
        TextView flagView;
        // 分隔线
        ImageView divideLineView;

        // 近7场的命中信息
        ShapeTextView sevenHitMessageView;
        // 近7场的盈利率
        ShapeTextView sevenHitRateView;

        // 关注布局
        LinearLayout followLayout;
        // 关注按钮
        TextView followButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeExpertHolder holder = null;
        // 每次都重新加载布局，不复用convertView
        if (true) {
            holder = new HomeExpertHolder();
            // Inflated with a null parent, so the root's layout_ attributes from the XML are not
            // applied against the list.
            convertView = inflater.inflate(R.layout.tab_expert_recommend_experts_iterm_layout, null);
            holder.positionLayout = (LinearLayout) convertView.findViewById(R.id.positionLayout);
            holder.positionText = (TextView) convertView.findViewById(R.id.positionTextView);
            holder.positionImage = (ImageView) convertView.findViewById(R.id.positionImageView);
            // 赋值
            holder.iconView = (CutCircleImgUtils) convertView.findViewById(R.id.exportIconView);
            holder.nameView = (TextView) convertView.findViewById(R.id.exportNameView);
            holder.flagView = (TextView) convertView.findViewById(R.id.exportFlagView);
            holder.divideLineView = (ImageView) convertView.findViewById(R.id.divideLineView);
            holder.sevenHitMessageView = (ShapeTextView) convertView.findViewById(R.id.sevenHitMessageView);
            holder.sevenHitRateView = (ShapeTextView) convertView.findViewById(R.id.sevenHitRateView);
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.guanZhuLayout);
            holder.followButton = (TextView) convertView.findViewById(R.id.subcribeBtn);
            convertView.setTag(holder);
        } else {
            holder = (HomeExpertHolder) convertView.getTag();
        }

        // Any exception while binding is printed, and the row is returned partly bound instead of
        // breaking the list.
        try {
            final HomeExpertBean bean = beans.get(position);
            if (bean != null){

                // 加载头像
                if (!TextUtils.isEmpty(bean.getHeadpic())) {
                    // Picasso shows the default icon both while loading and if the load fails.
                    Picasso.with(context).load(bean.getHeadpic()).placeholder(R.drawable.export_default_icon)
                            .error(R.drawable.export_default_icon).into(holder.iconView);
                } else {
                    // The same default icon is used when the bean has no avatar URL.
                    holder.iconView.setImageResource(R.drawable.export_default_icon);
                }
                holder.nameView.setText(bean.getExpertName());
                holder.flagView.setText(bean.getExpertIdentity());
                // Reads as 近{total}中{right}, with both numbers passed through
                // DialogUtils.formatNumber.
                holder.sevenHitMessageView.setText("近"+DialogUtils.formatNumber(bean.getSevenTotal())+"中"+DialogUtils.formatNumber(bean.getSevenRight()));
                // The profit value only gets a "%" appended; it is not scaled here.
                holder.sevenHitRateView.setText("盈利率"+DialogUtils.formatNumber(bean.getSevenProfit())+"%");
            }

            // 是否关注
            if ("1".equals(bean.getFollow())){
                // Only the exact string "1" counts as followed. Null, "0" or any other value shows
                // the +关注 style.
                holder.followButton.setText("已关注");
                holder.followButton.setTextColor(context.getResources().getColor(R.color.commnon_btn_default_storke_shape_color));
                holder.followButton.setBackgroundResource(R.drawable.common_btn_default_stroke_chape);
            }else{
                holder.followButton.setText("+关注");
                holder.followButton.setTextColor(context.getResources().getColor(R.color.commnon_btn_storke_shape_color));
                holder.followButton.setBackgroundResource(R.drawable.common_btn_stroke_chape);
            }

            // Both rank views are hidden first, so exactly one of them ends up visible. Positions
            // 0 to 2 use the medal images. From position 3 on, the text shows position+1, so the
            // row at position 3 reads "4".
            if (showRank) {
                // 先隐藏
                holder.positionImage.setVisibility(View.GONE);
                holder.positionText.setVisibility(View.GONE);

                // 显示排名
                if (position == 0) {
                    // 显示图片
                    holder.positionImage.setBackgroundResource(R.drawable.expert_more_position_1);
                    holder.positionImage.setVisibility(View.VISIBLE);

                } else if (position == 1) {
                    // 显示图片
                    holder.positionImage.setBackgroundResource(R.drawable.expert_more_position_2);
                    holder.positionImage.setVisibility(View.VISIBLE);

                } else if (position == 2) {
                    // 显示图片
                    holder.positionImage.setBackgroundResource(R.drawable.expert_more_position_3);
                    holder.positionImage.setVisibility(View.VISIBLE);

                } else {
                    // 显示文本
                    holder.positionText.setText((position+1) + "");
                    holder.positionText.setVisibility(View.VISIBLE);
                }
            } else {
                // Both rank views are hidden explicitly, because the layout may leave them
                // visible.
                holder.positionImage.setVisibility(View.GONE);
                holder.positionText.setVisibility(View.GONE);
            }

            // 关注触发事件
            holder.followLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind sets a new listener, which replaces the one left from an earlier
                    // bind.
                    onFollowClick(bean);
                }
            });

            // The last row hides its divider. The other rows show it.
            if (position == beans.size()-1){
                holder.divideLineView.setVisibility(View.GONE);
            }else{
                holder.divideLineView.setVisibility(View.VISIBLE);
            }

            // 点击进入专家界面
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the expert id is passed on, together with the adapter's context.
                    openExpertPage(bean);
                }
            });
        }catch (Exception e){
            // Failures are only logged; the row below is still returned.
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * 进入专家界面
     */
    private void openExpertPage(HomeExpertBean bean){
        // getExpertId is passed as it is, even when it is null.
        ExpertHelper.openExpert(context,bean.getExpertId());
    }


    /**
     * The click has an effect only when the context is an ExpertMoreActivity. It receives the
     * expert id and the follow value as it was at bind time. On TabExpertActivity, and under any
     * other host, the click is ignored.
     */
    final void onFollowClick(HomeExpertBean bean) {
        if (!(context instanceof TabExpertActivity)) {
            // The cast is guarded by instanceof, so another host cannot cause a ClassCastException
            // here.
            if (context instanceof ExpertMoreActivity){
                ((ExpertMoreActivity)context).changeFollowState(bean.getExpertId(),bean.getFollow());
            }
        }
    }

}
