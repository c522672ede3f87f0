/*
 * Shows either a pick's detail or an expert's page in one ListView. The list header holds the
 * expert's profile, the pick block and the hit rates; the expert's picks are the list rows.
 * onCreate reads the extras, registers with PostService and ToBuyService, and calls loadData; a
 * pull-down and a successful login call it again. Replies from either service go to
 * responseHandler. errorCode_SUCCESS fills the header according to whether recommendId is empty:
 * the expert page reads the expert and a "picks" array, and the pick page reads an "expert" object
 * plus the pick fields. onDestroy unregisters from both services and cancels their requests.
 */
package com.renlavel.intelligence.activity.tuijian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.recommend.adapter.ExpertRecommendAdapter;
import app.recommend.adapter.HitRateAdapter;
import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import listener.PostListener;
import listener.ReturnBeanListener;

import util.DensityUtil;
import util.DialogUtils;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.activity.login.UserLoginActivity;
import com.renlavel.intelligence.component.ConfirmDialog;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.contansts.StatEventKeys;
import com.renlavel.intelligence.controller.service.PostService;
import com.renlavel.intelligence.controller.service.ToBuyService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;
import com.renlavel.intelligence.model.home.HomeExpertBean;
import com.renlavel.intelligence.model.tuijian.ExpertRecommendInfoBean;
import com.renlavel.intelligence.model.tuijian.HitRateBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 方案详情 of the pick in extra "recommendId" (user/item/pick/{id}): the expert, the matches and the
 * price; the paid content shows only once the pick is free, bought or settled. Buying goes through
 * a ConfirmDialog (ExpertRecommendBuyCallback → toBuyService); a logged-out user logs in first.
 * Without "recommendId" the screen is the expert's page (user/item/expert/{expertId}): the profile
 * and the expert's open picks, each opening its own detail. Both show the expert's recent hits.
 */
public class ExpertRecommendDetailActivity extends QmBaseFragmentActivity implements View.OnClickListener,
        PostListener, ReturnBeanListener, DataCallback, ResponseCallback {

    /**
     * Request code for the login screen. onActivityResult reloads only for this code with
     * RESULT_OK.
     */
    private static final int LOGIN_REQUEST = 1001;
    /**
     * Tag of the detail request sent by loadData.
     */
    private static final String DETAIL_TAG = "expertRecommendDetail";

    @Inject
    ToBuyService toBuyService;
    @Inject
    UserSessionManager userUtils;
    @Inject
    PostService exportDataService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Starts as the extra, but showExpert replaces it with the id the server returned. A pick
     * opened with only recommendId therefore still learns its expert.
     */
    String expertId;
    String recommendId;
    /** The pick shown, and its id for buying. */
    String productId;
    ExpertRecommendInfoBean product;
    /** Set when the buy dialog opens, cleared by its confirm: one submit per dialog. */
    boolean buyPending;
    /**
     * True when the reply's "canBuy" field is "1". It decides the buy button, the placeholder
     * text, and what the buy dialog's callback is given.
     */
    private boolean canBuy;

    SmoothRefreshLayout smoothRefreshLayout;
    private View headerView;
    private ImageView iconView;
    private TextView nameView;
    private TextView flagView;
    private TextView sevenHitView;
    private TextView introduceView;
    private View recommendLayout;
    private TextView titleView;
    private TextView matchView;
    private TextView timeDescView;
    private TextView payAmountView;
    private TextView contentView;
    private Button buyBtn;
    private LinearLayout hitRateLayout;
    private TextView picksTitleView;

    private HitRateAdapter hitRateAdapter;
    private ExpertRecommendAdapter picksAdapter;
    private ResponseHandler responseHandler = new ResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.expert_recommend_detail_layout;
    }

    @Override
    protected void initViews() {
        Button back = (Button) findViewById(R.id.commonBackBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        // Inflated without a parent and added as a non-selectable list header. Profile, pick and
        // hit rates therefore scroll with the picks, and a tap on them is not a row click.
        headerView = LayoutInflater.from(this).inflate(R.layout.expert_recommend_detail_header, null);
        iconView = (ImageView) headerView.findViewById(R.id.exportIconView);
        nameView = (TextView) headerView.findViewById(R.id.exportNameView);
        flagView = (TextView) headerView.findViewById(R.id.exportFlagView);
        sevenHitView = (TextView) headerView.findViewById(R.id.sevenHitMessageView);
        introduceView = (TextView) headerView.findViewById(R.id.expertIntroduceView);
        recommendLayout = headerView.findViewById(R.id.recommendInfoLayout);
        titleView = (TextView) headerView.findViewById(R.id.recommendInfoTitleView);
        matchView = (TextView) headerView.findViewById(R.id.recommendMatchView);
        timeDescView = (TextView) headerView.findViewById(R.id.timeDescView);
        payAmountView = (TextView) headerView.findViewById(R.id.payAmountView);
        contentView = (TextView) headerView.findViewById(R.id.recommendContentView);
        buyBtn = (Button) headerView.findViewById(R.id.buyBtn);
        buyBtn.setOnClickListener(this);
        hitRateLayout = (LinearLayout) headerView.findViewById(R.id.hitRateLayout);
        picksTitleView = (TextView) headerView.findViewById(R.id.expertPicksTitleView);
        hitRateAdapter = new HitRateAdapter(this);
        picksAdapter = new ExpertRecommendAdapter(this);

        ListView listView = (ListView) findViewById(R.id.recommendDetailListView);
        // Added before setAdapter, which ListView requires on platform versions before API 19.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(picksAdapter);

        smoothRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        QmcRefreshHeader header = new QmcRefreshHeader(this);
        header.setPadding(0, DensityUtil.dipToPx(4.0F, this), 0, DensityUtil.dipToPx(4.0F, this));
        smoothRefreshLayout.setHeaderView(header);
        // Pull-down reload stays on. Load-more is off because one reply brings all of the expert's
        // picks.
        smoothRefreshLayout.setDisableRefresh(false);
        smoothRefreshLayout.setDisableLoadMore(true);
        smoothRefreshLayout.setEnableKeepRefreshView(true);
        smoothRefreshLayout.setOnRefreshListener(new ExpertRecommendRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expertId = getIntent().getStringExtra("expertId");
        recommendId = getIntent().getStringExtra("recommendId");
        ((TextView) findViewById(R.id.centerTopTitle)).setText(TextUtils.isEmpty(recommendId) ? "专家主页" : "方案详情");
        // Both services report to this activity. They are registered before loadData so the first
        // reply is received.
        exportDataService.setCallback(this);
        exportDataService.attach(this);
        toBuyService.setCallback(this);
        toBuyService.attach(this);
        loadData();
    }

    /** The pick (or, without one, the expert) as the current user sees it. */
    void loadData() {
        UserBean user = userUtils.loadUser();
        String userNo = user == null ? "" : user.getUserNo();
        // Path example: recommendId "88" asks for "pick/88"; no recommendId with expertId "5" asks
        // for "expert/5". A logged-out user sends an empty user number.
        exportDataService.postUserItem(DETAIL_TAG, userNo,
                TextUtils.isEmpty(recommendId) ? "expert/" + expertId : "pick/" + recommendId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonBackBtn) {
            finish();
        } else if (v.getId() == R.id.buyBtn) {
            // Tracked before the login check, so taps by logged-out users are counted too.
            StatisticsUtils.trackEvent(this, StatEventKeys.DETAIL_PAY_EVENT);
            if (!userUtils.isLoggedIn()) {
                startActivityForResult(new Intent(this, UserLoginActivity.class), LOGIN_REQUEST);
                return;
            }
            // product and canBuy come from the last showRecommend, so the dialog states the same
            // formatted amount as the button.
            buyPending = true;
            new ConfirmDialog(this, "购买方案", "确认支付" + DialogUtils.formatAmount(product.getPayment()) + "红料查看该方案？",
                    new ExpertRecommendBuyCallback(this, canBuy)).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK) {
            // Reloads so the pick reflects the logged-in user, including canBuy and any content
            // the user already has.
            loadData();
        }
    }

    @Override
    public void onResult(ReturnBean bean, String tag) {
        // onResult here and onReturnBean below both hand replies to the same responseHandler in
        // "single" mode.
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void onError(ReturnBean bean, String tag) {
    }

    @Override
    public void onReturnBean(ReturnBean bean, String tag) {
        responseHandler.sendBean(bean, tag, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String tag) {
        String result = ((ReturnBean) bean).getResult();
        // A buy reply's message is shown as a toast, and then the parsing below runs on its
        // result.
        if (ToBuyService.BUY_TAG.equals(tag)) {
            ToastHelper.showToast(this, ((ReturnBean) bean).getMessage());
        }
        // The branch depends on recommendId, not on the tag. On the expert page the expert is read
        // from the top level of the result.
        if (TextUtils.isEmpty(recommendId)) {
            showExpert(JsonUtils.parseObject(result, HomeExpertBean.class));
            // Clearing before adding makes a reload replace the picks instead of appending a
            // second copy.
            picksAdapter.getBeans().clear();
            picksAdapter.addBeans(JsonUtils.parseList(result, ExpertRecommendInfoBean.class, "picks"));
            picksAdapter.notifyDataSetChanged();
            picksTitleView.setVisibility(View.VISIBLE);
        } else {
            // On the pick page the expert sits under the "expert" key, and the pick fields sit at
            // the top level.
            showExpert(JsonUtils.parseObjectByKey("expert", result, HomeExpertBean.class));
            showRecommend(result);
        }
        // Both pages read the recent hits from the "hitList" array.
        showHitRates(JsonUtils.parseList(result, HitRateBean.class, "hitList"));
    }

    private void showExpert(HomeExpertBean expert) {
        // Overwrites expertId with the server's id, so later reloads of the expert page use it.
        expertId = expert.getExpertId();
        nameView.setText(expert.getExpertName());
        flagView.setText(expert.getExpertIdentity());
        // E.g. a seven total of 10 and a seven right of 7 gives "近10中7".
        sevenHitView.setText("近" + expert.getSevenTotal() + "中" + expert.getSevenRight());
        // An empty head picture keeps the layout's default icon; Picasso rejects an empty path.
        if (!TextUtils.isEmpty(expert.getHeadpic())) {
            Picasso.with(this).load(expert.getHeadpic()).placeholder(R.drawable.export_default_icon)
                    .error(R.drawable.export_default_icon).into(iconView);
        }
        // The introduction appears only on the expert page; the pick page leaves the view as the
        // layout has it.
        if (TextUtils.isEmpty(recommendId)) {
            introduceView.setText(expert.getIntroduce());
            introduceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pick: matches, price and, once the server sends it, the content with the predictions;
     * the buy button while the pick is on sale to this user.
     */
    private void showRecommend(String result) {
        product = JsonUtils.parseObject(result, ExpertRecommendInfoBean.class);
        productId = product.getRecommendId();
        // canBuy is read from the raw JSON, not from the bean.
        canBuy = "1".equals(JsonUtils.getJsonValue("canBuy", result));
        recommendLayout.setVisibility(View.VISIBLE);
        titleView.setText(product.getTitle());
        StringBuilder matches = new StringBuilder(product.getFirstWeek() + " " + product.getFirstLeagueName() + "  "
                + product.getFirstHomeTeam() + " VS " + product.getFirstAwayTeam());
        // A second match line is added only when a second home team is present.
        if (!TextUtils.isEmpty(product.getSecondHomeTeam())) {
            matches.append("\n").append(product.getSecondWeek()).append(" ").append(product.getSecondLeagueName()).append("  ")
                    .append(product.getSecondHomeTeam()).append(" VS ").append(product.getSecondAwayTeam());
        }
        matchView.setText(matches);
        timeDescView.setText(product.getTimeDesc());
        String price = DialogUtils.formatAmount(product.getPayment());
        // A payment of "0", or none, counts as free and shows 免费. Otherwise the price is followed
        // by 红料 and, when isReturn is "1", by （不中返）.
        boolean free = "0".equals(product.getPayment()) || TextUtils.isEmpty(product.getPayment());
        payAmountView.setText(free ? "免费" : price + "红料" + ("1".equals(product.getIsReturn()) ? "（不中返）" : ""));
        String content = JsonUtils.getJsonValue("content", result);
        // Without content, canBuy chooses between the buy prompt and the sales-closed note.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(canBuy ? "购买后查看方案内容" : "方案已截止销售");
        } else {
            // predictText is a JSON array of strings joined by two spaces, e.g. ["胜","平"] gives
            // "推荐：胜  平".
            List<String> predicts = JsonUtils.parseArray(JsonUtils.getJsonValue("predictText", result), String.class);
            contentView.setText(content + "\n推荐：" + TextUtils.join("  ", predicts));
        }
        buyBtn.setText("支付" + price + "红料查看");
        // The button label is set even when the button is hidden; only canBuy decides whether it
        // shows.
        buyBtn.setVisibility(canBuy ? View.VISIBLE : View.GONE);
    }

    private void showHitRates(List<HitRateBean> hits) {
        hitRateAdapter.setHitRates(hits);
        // Old rows are removed first so a reload does not stack a second set.
        hitRateLayout.removeAllViews();
        for (int i = 0; i < hitRateAdapter.getCount(); i++) {
            // Rows are built with the adapter but added to a plain LinearLayout, since the header
            // itself sits inside the picks ListView. A null convertView gives each row a fresh
            // view.
            hitRateLayout.addView(hitRateAdapter.getView(i, null, hitRateLayout));
        }
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String tag) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String tag) {
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String tag) {
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exportDataService.removeCallback(this);
        // Removes callbacks and cancels pending requests on both services, so this activity stops
        // receiving their replies.
        exportDataService.cancelRequests();
        toBuyService.removeCallback(this);
        toBuyService.cancelRequests();
    }
}
