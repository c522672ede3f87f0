/*
 * Feeds a RecyclerView of mixed rows from a list of TabExpertBean items, where each bean's getType
 * selects a holder by comparing it with type constants read from the owning TabExpertActivity.
 * Expert tiles, recommendation cards and ranked expert rows with a follow button each bind their
 * own part of the bean. When attached to a RecyclerView that already has a GridLayoutManager, it
 * installs ExpertSpanSizeLookup so type-1000 items share a row and others fill it. Opening an
 * expert through openExpertMore or openExpertDetail stores true under an expert-click flag in
 * CareStore, while opening a recommendation detail stores false. Follow taps are handed to the
 * hosting activity, and the constructor requires a TabExpertActivity context.
 */
package app.recommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.BaseParams;
import storage.CareStore;
import util.DialogUtils;
import util.ExpertHelper;
import util.StatisticsUtils;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.home.TabExpertActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity;
import com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity;
import com.renlavel.intelligence.component.CutCircleImgUtils;
import com.renlavel.intelligence.component.ShapeTextView;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;
import com.renlavel.intelligence.model.tuijian.TabExpertBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * tab 专家列表适配器
 */
public class TabExpertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Written under the "userInfo" group with BaseParams.EXPERT_CLICK_FLAG_KEY just before each
     * navigation, marking whether an expert or a recommendation was opened.
     */
    private CareStore prefs;
    private LayoutInflater inflater;
    private List<TabExpertBean> tabExperts;
    /**
     * Forwarded as the "slideIndex" extra to ExpertMoreActivity; 0 until setSlideIndex is called.
     */
    private int slideIndex=0;
    /**
     * Supplies the view-type constants, the hot and normal position-type strings and followedList,
     * all read during creation and binding.
     */
    private TabExpertActivity activity;
    /**
     * When true, the expert tile bound at adapter position 7 is drawn as the more tile instead of
     * an expert.
     */
    boolean showMore=false;
    public TabExpertAdapter(Context context,CareStore prefs) {
        this.context = context;
        this.prefs = prefs;
        this.inflater= LayoutInflater.from(context);
        // The cast throws ClassCastException unless the context is a TabExpertActivity, so the
        // adapter cannot be built from any other Context.
        this.activity=(TabExpertActivity)context;
    }

    /**
     * Only stores the list; no notify call is made here, so the caller must refresh the adapter
     * for the RecyclerView to redraw.
     */
    public void setTabExperts(List<TabExpertBean> tabExperts) {
        this.tabExperts = tabExperts;
    }

    public List<TabExpertBean> getTabExperts() {
        return tabExperts;
    }

    /**
     * Also triggers no redraw; rows already bound keep their old tile until they are bound again.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // The view type is matched against the activity's constants in turn; a value matching none
        // of the three leaves the holder null.
        if(activity.typeHomeExpert==viewType){
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it, because RecyclerView adds the view itself.
            holder=new HomeExpertHolder(inflater.inflate(R.layout.home_expert_item_layout, parent, false),context);
        }else if(activity.typeRecommendInfo==viewType){
            holder=new RecommendInfoHolder(inflater.inflate(R.layout.tab_expert_expert_recommend_info_item_layout, parent, false),context);
        }else if(activity.typeExpertItem==viewType){
            holder=new ExpertItemHolder(inflater.inflate(R.layout.tab_expert_recommend_experts_iterm_layout, parent, false),context);
        }
        return holder;
    }

    @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed, and the holder keeps whatever it showed for its
        // previous item.
        try {
            TabExpertBean bean=tabExperts.get(position);
            // The type is recomputed from the same bean that chose the holder in
            // onCreateViewHolder, so each cast matches the holder class created for that type.
            if(activity.typeHomeExpert==getItemViewType(position)){
                ((HomeExpertHolder)holder).bind(bean.getExpertBean(),position);
            }else if(activity.typeRecommendInfo==getItemViewType(position)){
                ((RecommendInfoHolder)holder).bind(bean, bean.getExpertRecommendInfoBean());
            }else if(activity.typeExpertItem==getItemViewType(position)){
                ((ExpertItemHolder)holder).bind(bean,bean.getExpertBean(),position);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached, so the layout manager must be set before setAdapter for the spans to apply.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new ExpertSpanSizeLookup(this));
        }
    }

    public void setSlideIndex(int slideIndex) {
        this.slideIndex = slideIndex;
    }
    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the bean; RecyclerView only asks for positions below
        // getItemCount, so a null list is never read here.
        TabExpertBean bean=tabExperts.get(position);
        return bean.getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setTabExperts is called.
        return tabExperts==null?0:tabExperts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }


    /**
     * Binds a HomeExpertBean into an expert tile with avatar, name and colored identity badge, or
     * into the more tile when showMore is set.
     */
    class HomeExpertHolder extends  RecyclerView.ViewHolder{

        Context context;
        private CutCircleImgUtils icon;
        private TextView nameView;
        private ShapeTextView flagView;
        private View itemView;
        public HomeExpertHolder(View itemView,Context context) {
            super(itemView);
            this.context=context;
            this.itemView=itemView;
            icon=(CutCircleImgUtils)itemView.findViewById(R.id.exportIconView);
            nameView=(TextView)itemView.findViewById(R.id.exportNameView);
            flagView=(ShapeTextView)itemView.findViewById(R.id.exportlagView);
        }
        /**
         * Whether the tile is the more tile depends on showMore and the adapter position, not on
         * the size of any list; a null bean leaves the tile and its listener as they were.
         */
        public void bind(final HomeExpertBean bean, final int position){
            try {
                if(bean!=null){
                    // Only position 7 can become the more tile, and only while showMore is true.
                    if(showMore&&position==7){
                        // The bitmap and background are cleared before the more icon is set as
                        // background, so no earlier avatar shows through.
                        icon.setImageBitmap(null);
                        icon.setBackgroundResource(0);
                        icon.setBackgroundResource(R.drawable.export_more_icon);
                        nameView.setText("更多专家");
                        flagView.setText("查看更多");
                        flagView.setTextColor(context.getResources().getColor(R.color.export_recommend_default_color));
                        flagView.setSolidColor(context.getResources().getColor(R.color.white));
                    }else{
                        // An empty head picture loads the default icon, which also replaces an
                        // earlier load into this recycled view; Picasso rejects an empty path.
                        if (!TextUtils.isEmpty(bean.getHeadpic())) {
                            Picasso.with(context).load(bean.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(icon);
                        } else {
                            // Picasso loads the default icon as a resource as well, so any pending
                            // URL load into this recycled view is replaced.
                            Picasso.with(context).load(R.drawable.export_default_icon).into(icon);
                        }
                        nameView.setText(bean.getExpertName());
                        // The text color is reset to white because the more tile sets it to the
                        // default recommend color, and a recycled holder would otherwise keep that
                        // color.
                        flagView.setTextColor(context.getResources().getColor(R.color.white));
                        flagView.setText(DialogUtils.formatValue(bean.getExpertIdentity()));
                        // The fill color comes from the expert's color flag: "1" yellow, "2" blue,
                        // "3" green, anything else the default color.
                        flagView.setSolidColor(context.getResources().getColor(getFlagColorRes(bean.getColor())));
                    }
                    // The listener is replaced on every bind and keeps this bind's bean and
                    // position, so a tap acts on the item most recently bound.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(showMore&&position==7){
                                openExpertMore(bean);
                            }else{
                                // The statistics event is logged only for expert taps, not for the
                                // more tile.
                                StatisticsUtils.onEvent(context,"zjpd_zjtx");
                                openExpertDetail(bean);
                            }
                        }
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds a ranked expert row with avatar, identity, seven-day record, follow button, and a
     * title and divider that depend on the bean's position type.
     */
    class ExpertItemHolder extends RecyclerView.ViewHolder{
        private LinearLayout positionLayout;
        private TextView positionText;
        private ImageView positionImage;
        private CutCircleImgUtils icon;
        private TextView nameView;
        private TextView flagView;
        private ImageView dividerView;
        private ShapeTextView messageView;
        private ShapeTextView rateView;
        private LinearLayout followLayout;
        private TextView followBtn;
        private View itemView;
        private TextView titleView;
        private Context context;
        public ExpertItemHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            this.itemView = itemView;
            this.positionLayout = (LinearLayout) itemView.findViewById(R.id.positionLayout);
            this.positionText = (TextView) itemView.findViewById(R.id.positionTextView);
            this.positionImage = (ImageView) itemView.findViewById(R.id.positionImageView);
            this.icon = (CutCircleImgUtils) itemView.findViewById(R.id.exportIconView);
            this.nameView = (TextView) itemView.findViewById(R.id.exportNameView);
            this.flagView = (TextView) itemView.findViewById(R.id.exportFlagView);
            this.dividerView = (ImageView) itemView.findViewById(R.id.divideLineView);
            this.messageView = (ShapeTextView) itemView.findViewById(R.id.sevenHitMessageView);
            this.rateView = (ShapeTextView) itemView.findViewById(R.id.sevenHitRateView);
            this.followLayout = (LinearLayout) itemView.findViewById(R.id.guanZhuLayout);
            this.followBtn = (TextView) itemView.findViewById(R.id.subcribeBtn);
            this.titleView = (TextView) itemView.findViewById(R.id.recommendExportTitleView);
        }
        /**
         * If expert is null, the texts and avatar keep their values from the holder's previous
         * item, but the row shows "+关注" and its taps do nothing.
         */
        public void bind(TabExpertBean bean,final HomeExpertBean expert,final int position){

            try {
                if (expert != null) {
                    if (!TextUtils.isEmpty(expert.getHeadpic())) {
                        Picasso.with(context).load(expert.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(icon);
                    } else {
                        Picasso.with(context).load(R.drawable.export_default_icon).into(icon);
                    }
                    nameView.setText(expert.getExpertName());
                    flagView.setText(expert.getExpertIdentity());
                    // Built as 近 + total + 中 + right, each passed through DialogUtils.formatValue;
                    // if it returns "10" and "7" unchanged, the text reads 近10中7.
                    messageView.setText("近" + DialogUtils.formatValue(expert.getSevenTotal()) + "中" + DialogUtils.formatValue(expert.getSevenRight()));
                    // Shown as 盈利率 followed by the formatted profit value and a percent sign.
                    rateView.setText("盈利率" + DialogUtils.formatValue(expert.getSevenProfit()) + "%");
                }
                // Only the exact string "1" counts as followed; any other follow value, null
                // included, gets the outlined +关注 style.
                if (expert != null && "1".equals(expert.getFollow())) {
                    followBtn.setText("已关注");
                    followBtn.setTextColor(context.getResources().getColor(R.color.commnon_btn_default_storke_shape_color));
                    followBtn.setBackgroundResource(R.drawable.common_btn_default_stroke_chape);
                } else {
                    followBtn.setText("+关注");
                    followBtn.setTextColor(context.getResources().getColor(R.color.commnon_btn_storke_shape_color));
                    followBtn.setBackgroundResource(R.drawable.common_btn_stroke_chape);
                }
                // The listener is re-set on every bind, so it always refers to the expert bound
                // most recently; a null expert gets none.
                followLayout.setOnClickListener(expert == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followExpert(expert, position);
                    }
                });
                itemView.setOnClickListener(expert == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExpertDetail(expert);
                    }
                });
                // equals is called on the activity's constant, so a null position type in the bean
                // simply falls through to the last branch.
                if (activity.hotPositionType.equals(bean.getPositionType())) {
                    // In the hot group the title is hidden on the adapter's first row and shown on
                    // every later row.
                    if (position == 0) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                    }
                    dividerView.setVisibility(View.VISIBLE);
                    // A null followedList on the activity selects the message that followed
                    // experts have no new plans; any list, even an empty one, selects the general
                    // recommendation line.
                    if (activity.followedList == null) {
                        titleView.setText("您关注的专家没有最新的方案，为您推荐其他专家");
                    } else {
                        titleView.setText("为您推荐更多专家，祝您红单");
                    }
                } else if (activity.normalPositionType.equals(bean.getPositionType())) {
                    // For normal rows only the divider is hidden; the title's visibility is left
                    // as the previous bind set it.
                    dividerView.setVisibility(View.GONE);
                } else {
                    // Any other position type shows the divider and hides the title.
                    dividerView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }


    }

    /*
    * 推荐项
    * */
    class RecommendInfoHolder extends  RecyclerView.ViewHolder{
        private CutCircleImgUtils icon;
        private TextView nameView;
        private TextView flagView;
        private ShapeTextView messageView;
        private ShapeTextView rateView;
        private TextView titleView;
        private TextView firstWeekView;
        private TextView firstEventView;
        private TextView firstGuestView;
        private TextView firstHomeView;
        private TextView secondWeekView;
        private TextView secondEventView;
        private TextView secondHomeView;
        private TextView secondGuestView;
        private TextView timeDescView;
        private TextView payAmountView;
        private LinearLayout secondLayout;

        Context context;
        private View itemView;
        private ImageView bottomLineView;
        private ImageView topDivideView;

        public RecommendInfoHolder(View itemView,Context context) {
            super(itemView);
            this.context=context;
            this.itemView=itemView;
            icon=(CutCircleImgUtils)itemView.findViewById(R.id.exportIconView);
            nameView=(TextView)itemView.findViewById(R.id.exportNameView);
            flagView=(TextView)itemView.findViewById(R.id.exportFlagView);
            messageView=(ShapeTextView)itemView.findViewById(R.id.sevenHitMessageView);
            rateView=(ShapeTextView)itemView.findViewById(R.id.sevenHitRateView);
            titleView=(TextView)itemView.findViewById(R.id.recommendInfoTitleView);
            firstWeekView=(TextView) itemView.findViewById(R.id.firstWeekIdView);
            firstEventView=(TextView) itemView.findViewById(R.id.firstEventIdView);
            firstGuestView=(TextView) itemView.findViewById(R.id.firstGuestTeamNameView);
            firstHomeView=(TextView) itemView.findViewById(R.id.firstHomeTeamNameView);
            secondWeekView=(TextView) itemView.findViewById(R.id.secondWeekIdView);
            secondEventView=(TextView) itemView.findViewById(R.id.secondEventIdView);
            secondHomeView=(TextView) itemView.findViewById(R.id.secondHomeTeamNameView);
            secondGuestView=(TextView) itemView.findViewById(R.id.secondGuestTeamNameView);
            timeDescView=(TextView) itemView.findViewById(R.id.timeDescView);
            payAmountView=(TextView) itemView.findViewById(R.id.payAmountView);
            secondLayout=(LinearLayout) itemView.findViewById(R.id.secondRecommendPredictLayout);
            bottomLineView = (ImageView)itemView.findViewById(R.id.bottomLineView);
            topDivideView = (ImageView)itemView.findViewById(R.id.topDivideView);
        }

        /**
         * A null info returns without changing anything, so the views and listeners keep the
         * values from the holder's previous item.
         */
        public void bind(TabExpertBean bean,final ExpertRecommendInfoBean info){
            try {
                if (info != null) {
                    if (!TextUtils.isEmpty(info.getHeadpic())) {
                        Picasso.with(context).load(info.getHeadpic()).placeholder(R.drawable.export_default_icon).error(R.drawable.export_default_icon).into(icon);
                    } else {
                        Picasso.with(context).load(R.drawable.export_default_icon).into(icon);
                    }
                    nameView.setText(info.getExpertName());
                    flagView.setText(info.getExpertIdentity());
                    messageView.setText("近" + DialogUtils.formatValue(info.getSevenTotal()) + "中" + DialogUtils.formatValue(info.getSevenRight()));
                    rateView.setText("盈利率" + DialogUtils.formatValue(info.getSevenProfit()) + "%");
                    titleView.setText(info.getTitle());
                    firstWeekView.setText(info.getFirstWeek());
                    firstEventView.setText(info.getFirstLeagueName());
                    firstHomeView.setText(info.getFirstHomeTeam());
                    firstGuestView.setText(info.getFirstAwayTeam());
                    // The second match row is shown only when the second home team is non-empty;
                    // otherwise the whole row is hidden and its texts are not updated.
                    if (TextUtils.isEmpty(info.getSecondHomeTeam())) {
                        secondLayout.setVisibility(View.GONE);
                    } else {
                        secondLayout.setVisibility(View.VISIBLE);
                        secondWeekView.setText(info.getSecondWeek());
                        secondEventView.setText(info.getSecondLeagueName());
                        secondHomeView.setText(info.getSecondHomeTeam());
                        secondGuestView.setText(info.getSecondAwayTeam());
                    }
                    timeDescView.setText(info.getTimeDesc());
                    // An empty payment is still formatted with the 红料 suffix; "0", "0.0" and
                    // "0.00" show 免费; any other value, such as "12", shows the result of
                    // formatPrice("12") followed by 红料. A value such as "0.000" is not matched and
                    // is shown as a price.
                    if(TextUtils.isEmpty(info.getPayment())){
                        payAmountView.setText(DialogUtils.formatPrice(info.getPayment())+"红料");
                    }else{
                        if("0".equals(info.getPayment())||"0.0".equals(info.getPayment())||"0.00".equals(info.getPayment())){
                            payAmountView.setText("免费");
                        }else{
                            payAmountView.setText(DialogUtils.formatPrice(info.getPayment())+"红料");
                        }
                    }
                    // A tap on the card opens the recommendation detail, which stores the
                    // expert-click flag as false.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openRecommendDetail(info);
                        }
                    });
                    // A tap on the avatar opens the expert directly through ExpertHelper without
                    // writing the expert-click flag.
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExpertHelper.openExpert(context,info.getExpertId());
                        }
                    });
                    // Hot rows show both the top divider and the bottom line; normal rows hide
                    // only the bottom line and leave the top divider as it was; any other type
                    // shows the bottom line and hides the top divider.
                    if(activity.hotPositionType.equals(bean.getPositionType())){
                        topDivideView.setVisibility(View.VISIBLE);
                        bottomLineView.setVisibility(View.VISIBLE);
                    }else if(activity.normalPositionType.equals(bean.getPositionType())){
                        bottomLineView.setVisibility(View.GONE);
                    }else{
                        bottomLineView.setVisibility(View.VISIBLE);
                        topDivideView.setVisibility(View.GONE);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }


    }


    /**
     * Stores the expert-click flag as true, then opens ExpertMoreActivity with the slide index and
     * the host activity's expert URL as extras.
     */
    private void openExpertMore(HomeExpertBean bean){
        prefs.putBoolean("userInfo", BaseParams.EXPERT_CLICK_FLAG_KEY, true);
        Intent intent=new Intent();
        intent.setClass(context,ExpertMoreActivity.class);
        intent.putExtra("slideIndex",slideIndex);
        intent.putExtra("expertUrl",((TabExpertActivity)context).getExpertUrl());
        context.startActivity(intent);
    }

    /**
     * Stores the expert-click flag as true before opening the expert by id through ExpertHelper.
     */
    private void openExpertDetail(HomeExpertBean bean){
        prefs.putBoolean("userInfo", BaseParams.EXPERT_CLICK_FLAG_KEY, true);
        ExpertHelper.openExpert(context,bean.getExpertId());
    }
    /**
     * Maps "1" to yellow, "2" to blue and "3" to green; any other value, null included, keeps the
     * default recommend color.
     */
    private int getFlagColorRes(String colorFlag){
        int resId=R.color.export_recommend_default_color;
        if("1".equals(colorFlag)){
            resId=R.color.export_flag_yellow_color;
        }else if("2".equals(colorFlag)){
            resId=R.color.export_flag_blue_color;
        }else if("3".equals(colorFlag)){
            resId=R.color.export_flag_green_color;
        }
        return resId;
    }

    /**
     * Hands the expert id and its current follow value to whichever of the two activities is the
     * context; with any other context the tap does nothing.
     */
    private void followExpert(final HomeExpertBean bean,int position){
        if(context instanceof TabExpertActivity){
            ((TabExpertActivity)context).followExpert(bean.getExpertId(),bean.getFollow());
        }else if(context instanceof ExpertMoreActivity){
            ((ExpertMoreActivity)context).followExpert(bean.getExpertId(),bean.getFollow());
        }
    }

    private void openRecommendDetail(ExpertRecommendInfoBean bean){
        // Stores the expert-click flag as false, then opens ExpertRecommendDetailActivity with the
        // expert id and recommendation id as extras.
        prefs.putBoolean("userInfo", BaseParams.EXPERT_CLICK_FLAG_KEY, false);
        Intent intent=new Intent();
        intent.setClass(context,ExpertRecommendDetailActivity.class);
        intent.putExtra("expertId",bean.getExpertId());
        intent.putExtra("recommendId",bean.getRecommendId());
        context.startActivity(intent);
    }
}
