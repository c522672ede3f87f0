/*
 * Shows one order. onCreate reads the "orderId" extra, registers this screen with the service,
 * shows a progress dialog and sends the first request. Every reply goes through onResult into
 * ResponseHandler in "single" mode. The single-bean errorCode_SUCCESS builds the order text from
 * the parsed order, and builds the pick text from its "detail" object through detailText, which
 * subclasses override. The success path and errorCode_ERROR both close the dialog and end the
 * refresh animation. errorCallBack hands the failure to the injected ErrorHandler, and onDestroy
 * detaches from the service and cancels pending requests.
 */
package com.renlavel.intelligence.activity.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.StatusHttpService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.OrderListItemBean;
import com.renlavel.intelligence.model.ReturnBean;

import java.util.List;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;
import callback.DataCallback;
import callback.StatusResultCallback;
import util.DialogUtils;
import util.JsonUtils;

/**
 * 数据订单详情: the order given by the extra "orderId", read through the order-detail service
 * (record/byId/): the order row, then the bought pick. Pulling either way reads it again.
 */
public class DataOrderDetailActivity extends QmBaseFragmentActivity
        implements View.OnClickListener, ResponseCallback, DataCallback, StatusResultCallback {

    /**
     * Tag sent with the request and passed back to every callback; this screen makes only one kind
     * of request, so the handlers never check it.
     */
    private static final String ORDER_DETAIL_REQUEST_CODE = "orderDetailRequestCode";

    @Inject
    StatusHttpService orderDetailService;
    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Built with this screen as its target; onResult sends every reply through it.
     */
    private ResponseHandler resultDispatcher = new ResponseHandler(this);
    private ProgressDialog progressDialog;
    private String orderId;

    TextView centerTopTitle;
    Button commonBackBtn;
    SmoothRefreshLayout smoothRefreshLayout;
    TextView orderInfoView;
    TextView orderDetailView;

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_layout;
    }

    @Override
    protected void initViews() {
        centerTopTitle = (TextView) findViewById(R.id.centerTopTitle);
        commonBackBtn = (Button) findViewById(R.id.commonBackBtn);
        smoothRefreshLayout = (SmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        orderInfoView = (TextView) findViewById(R.id.orderInfoView);
        orderDetailView = (TextView) findViewById(R.id.orderDetailView);

        centerTopTitle.setText("订单详情");
        commonBackBtn.setVisibility(View.VISIBLE);
        commonBackBtn.setOnClickListener(this);
        smoothRefreshLayout.setHeaderView(new QmcRefreshHeader(this));
        smoothRefreshLayout.setFooterView(new QmcRefreshFooter(this));
        smoothRefreshLayout.setOnRefreshListener(new DataOrderDetailRefreshListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent; the value is sent to the service
        // unchanged.
        orderId = getIntent().getStringExtra("orderId");
        // The callback is set and the screen attached before the first request, so the first reply
        // has a receiver.
        orderDetailService.setCallback(this);
        orderDetailService.attach(this);
        // Shown only for the first load; a pull-to-refresh reload sends the request again without
        // showing it.
        progressDialog = DialogUtils.showProgressDialog(this, true);
        refreshData();
    }

    void refreshData() {
        orderDetailService.requestStatus(orderId, ORDER_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onResult(ReturnBean bean, String requestCode) {
        resultDispatcher.sendBean(bean, requestCode, "single");
    }

    @Override
    public void errorCode_SUCCESS(BaseBean bean, String requestCode) {
        DialogUtils.dismissDialog(progressDialog);
        smoothRefreshLayout.refreshComplete();
        // The cast expects a ReturnBean; the result string holds the order JSON, including a
        // nested "detail" object.
        String result = ((ReturnBean) bean).getResult();
        OrderListItemBean order = JsonUtils.parseObject(result, OrderListItemBean.class);
        StringBuilder info = new StringBuilder();
        info.append("订单号：").append(order.getOrderId())
                .append("\n下单时间：").append(order.getCreateTime())
                .append("\n金额：").append(DialogUtils.formatMoney(order.getAmount())).append("红料")
                .append("\n").append(order.getExpertName()).append("  ").append(order.getExpertIdentity())
                .append("\n").append(order.getWeek()).append(" ").append(order.getLeagueName()).append("  ")
                .append(order.getHomeTeam()).append(" VS ").append(order.getGuestTeam());
        // A second match line is added only when the order has a second home team; otherwise the
        // single match line ends the block.
        if (!TextUtils.isEmpty(order.getSecondHomeTeam())) {
            info.append("\n").append(order.getSecondWeek()).append(" ").append(order.getSecondLeagueName()).append("  ")
                    .append(order.getSecondHomeTeam()).append(" VS ").append(order.getSecondGuestTeam());
        }
        // isRight "1" shows 荐中 and "0" shows 未荐中; anything else, null included, shows 待开奖.
        info.append("\n状态：").append("1".equals(order.getIsRight()) ? "荐中" : "0".equals(order.getIsRight()) ? "未荐中" : "待开奖");
        orderInfoView.setText(info);
        // The "detail" member is taken from the raw result string and parsed on its own as a
        // fastjson JSONObject, so detailText sees only that object.
        orderDetailView.setText(detailText(JsonUtils.parseObject(JsonUtils.getJsonValue("detail", result), JSONObject.class)));
    }

    /**
     * The data pick: its prediction and the match score so far.
     */
    protected String detailText(JSONObject detail) {
        // For example, predictpoint "主胜", homeScore "2", guestScore "1" and stateMemo "完场" give
        // two lines: 推荐：主胜 and 比分：2:1  完场.
        return "推荐：" + detail.getString("predictpoint")
                + "\n比分：" + detail.getString("homeScore") + ":" + detail.getString("guestScore") + "  " + detail.getString("stateMemo");
    }

    /**
     * Not used by this screen; it reads only the single-bean overload.
     */
    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String requestCode) {
    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String requestCode) {
        // Only clears the loading state; the text views keep what they showed before.
        DialogUtils.dismissDialog(progressDialog);
        smoothRefreshLayout.refreshComplete();
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String requestCode) {
        // The dialog, context and callback are set again on every call before sendResult, so the
        // failure is reported against this screen.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, requestCode);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commonBackBtn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed again in case the screen closes before any reply has come.
        DialogUtils.dismissDialog(progressDialog);
        // The callback is removed first, then the pending requests are cancelled.
        orderDetailService.removeCallback(this);
        orderDetailService.cancelRequests();
    }
}
