/*
 * Shows the user's orders in three swipeable tabs, each with its own refresh layout, empty-state
 * page, RecyclerView and adapter, held in parallel arrays indexed by tab. On creation it loads the
 * saved user, requests the account info and asks for the first page of orders for the current tab.
 * Replies arrive through the callback interfaces and are routed by request tag to the order-list
 * or user-info handler. Paging state and its flags are single fields shared by all tabs and always
 * applied to currentTab. Pull-to-refresh goes back to page one; load-more moves to the next page
 * only after a successful reply.
 */
package com.renlavel.intelligence.activity.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import listener.OrderListResultCallback;
import listener.ServiceResultCallback;

import butterknife.BindView;

import util.DensityUtil;
import util.DialogUtils;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.adapter.OrderListAdapter;
import com.renlavel.intelligence.component.CommonDefaultPageLayout;
import com.renlavel.intelligence.component.ListDividerDecoration;
import com.renlavel.intelligence.component.SlidingView;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.OrderHttpService;
import com.renlavel.intelligence.controller.service.UserCenterService;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.OrderListBean;
import com.renlavel.intelligence.model.OrderListItemBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends QmBaseFragmentActivity
        implements View.OnClickListener, ResponseCallback, DataCallback,
        OrderListResultCallback, ServiceResultCallback
{

    /**
     * Context for dialogs, toasts, adapters and resources; it is the activity itself.
     */
    private Context context = this;

    @Inject
    OrderHttpService orderListService;

    /**
     * Tag sent with every order-list request and compared in the success and error callbacks to
     * tell these replies from user-info ones.
     */
    private static String orderListRequestTag = "ORDER_LIST_REQUEST_CODE";
    /**
     * Built with this activity as its target; onDataResult and onDataRequest pass their beans and
     * tags to it.
     */
    private ResponseHandler resultDispatcher = new ResponseHandler(this);

    @BindView(R.id.centerTopTitle)
    TextView centerTopTitle;
    @BindView(R.id.commonBackBtn)
    Button commonBackBtn;
    @BindView(R.id.containMainLayout)
    LinearLayout containMainLayout;

    private List<OrderListItemBean> orderItems;

    @Inject
    private UserSessionManager userUtils;

    @Inject
    private UserBean userBean;

    private ProgressDialog progressDialog;

    @Inject
    private UserCenterService userCenterService;

    @Inject
    protected ErrorHandler qmcErrorHandler;

    /**
     * Tag for the account request, matched in errorCode_SUCCESS to pick handleUserInfo.
     */
    private String userInfoTag = "OrderListActivityUserInfo";

    /**
     * Pages start at 1; totalPages stays 0 until an OrderListBean reply sets it, so a load-more
     * before then takes the end-of-list branch.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int totalPages = 0;

    /**
     * Set by refreshOrders and cleared when a non-null list is shown.
     */
    private boolean refreshing = false;
    /**
     * Set on each order-list success and consumed by the next loadMore, which moves currentPage on
     * by one.
     */
    private boolean pageAdvanceFlag = false;
    /**
     * When true, the next list shown is appended; when false, it replaces the tab's current items.
     */
    private boolean loadingMore = false;
    /**
     * Cleared when a load-more request is sent and set again on an order-list success or error, so
     * only one load-more request is in flight at a time.
     */
    private boolean canLoadMore = true;

    private SlidingView tabView = new SlidingView(this);
    private String tabTitles[] = { "全部推荐", "专家推荐", "智能推荐" };
    private List<View> pageViews = new ArrayList<View>();

    /**
     * Each per-tab array has three slots, matching tabTitles and tabTypes; the index is the tab
     * position.
     */
    private SmoothRefreshLayout refreshLayouts[] = new SmoothRefreshLayout[3];
    private CommonDefaultPageLayout defaultPages[] = new CommonDefaultPageLayout[3];
    private RecyclerView recyclerViews[] = new RecyclerView[3];
    private OrderListAdapter adapters[] = new OrderListAdapter[3];

    /**
     * Index of the shown tab; it picks the request type and the views and adapter that replies
     * update.
     */
    int currentTab = 0;
    /**
     * Per-tab value sent as the type argument of the order request; the index matches tabTitles.
     */
    private String tabTypes[] = { "", "2", "1" };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Any exception during setup is printed and swallowed, so the activity stays open with
        // whatever was set up before the failure.
        try
        {
            // The injected user is replaced by the saved one; if that is null, getUserNo throws
            // and control goes to the catch.
            userBean = userUtils.loadUser();

            userCenterService.setResultCallback(this);
            userCenterService.getUserAccount(userBean.getUserNo(), userInfoTag);

            loadUserInfo();

            // The callbacks are registered before any order request is sent.
            orderListService.setOrderListCallback(this);
            orderListService.addDataCallback(this);
            // The dialog from loadUserInfo is dismissed before a new one is shown for the order
            // load.
            DialogUtils.dismissDialog(progressDialog);
            progressDialog = DialogUtils.showProgressDialog(context, true);
            progressDialog.setCanceledOnTouchOutside(true);

            // initPages must run first, because initTabs hands pageViews to tabView.
            initPages();
            initTabs();

            // Requests page 1 for tab 0, because currentPage and currentTab still have their
            // starting values.
            loadOrders();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initTabs()
    {
        tabView.initTabs(tabTitles, pageViews, containMainLayout,
                15,
                getResources().getColor(R.color.slidingView_title_color));

        tabView.setCurrentTab(currentTab);
        tabView.setPageChangeListener(new OrderListSlidingPageListener(this));
    }

    /**
     * 初始化订单列表view与其刷新模块
     */
    private void initPages()
    {
        // Builds one page per tab; each layout is inflated without a parent, and its views are
        // looked up inside that page.
        for (int i = 0; i < 3; i++)
        {
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.order_list_main_layout, null);
            refreshLayouts[i] = (SmoothRefreshLayout) v
                    .findViewById(R.id.smoothRefreshLayout);
            defaultPages[i] = (CommonDefaultPageLayout) v
                    .findViewById(R.id.defaultPage);
            recyclerViews[i] = (RecyclerView) v
                    .findViewById(R.id.order_list_recycleView);
            adapters[i] = new OrderListAdapter();
            adapters[i].setContext(context);

            LinearLayoutManager mgr = new LinearLayoutManager(this);
            mgr.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViews[i].setLayoutManager(mgr);
            recyclerViews[i].setAdapter(adapters[i]);

            // 列表项之间的分隔线
            recyclerViews[i].addItemDecoration(new ListDividerDecoration(
                    context, 1, 20,
                    getResources().getColor(R.color.home_tabindex_bg)));

            setupRefresh(i);

            // pageViews is filled in tab order, so position i in the sliding view matches index i
            // in the arrays.
            pageViews.add(v);
        }
    }

    /**
     * 设置订单列表刷新
     */
    private void setupRefresh(int i)
    {
        // Both pull-to-refresh and load-more are enabled; each tab gets its own header, footer and
        // listener bound to this activity.
        refreshLayouts[i].setDisableRefresh(false);
        refreshLayouts[i].setEnableOverScroll(false);
        refreshLayouts[i].setEnableKeepRefreshView(true);

        final QmcRefreshHeader header = new QmcRefreshHeader(this);
        // Header padding is 4dp top and bottom, converted to pixels for this screen.
        header.setPadding(
                0, DensityUtil.dip2px(4.0F, this),
                0, DensityUtil.dip2px(4.0F, this));

        refreshLayouts[i].setDisableLoadMore(false);

        final QmcRefreshFooter footer = new QmcRefreshFooter(this);

        refreshLayouts[i].setFooterView(footer);
        refreshLayouts[i].setHeaderView(header);
        refreshLayouts[i].setDisableWhenAnotherDirectionMove(true);
        refreshLayouts[i].setOnRefreshListener(new OrderListRefreshListener(
                this));

    }

    private void loadUserInfo()
    {
        // The account request and its dialog are skipped when no saved user exists.
        if (userBean != null)
        {
            progressDialog = DialogUtils.showProgressDialog(context, true);
            progressDialog.setCanceledOnTouchOutside(true);
            userCenterService.getUserAccount(userBean.getUserNo(), userInfoTag);
        }
    }

    private void loadOrders()
    {
        // Paging values are sent as strings; for example, page 2 of the third tab sends "2", "10"
        // and "1".
        orderListService.getOrderList(userBean.getUserNo(),
                String.valueOf(currentPage),
                String.valueOf(pageSize),
                tabTypes[currentTab],
                orderListRequestTag);
    }

    @Override
    protected void initViews()
    {
        initTitleBar();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatisticsUtils.onPageStart(this, "wddd");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatisticsUtils.onPageEnd(this, "wddd");
    }

    public void refreshOrders()
    {
        // Going back to page 1 with loadingMore cleared makes the reply replace the list instead
        // of appending to it.
        refreshing = true;
        loadingMore = false;
        currentPage = 1;
        loadOrders();
    }

    final void loadMore()
    {
        // Trace with totalPages 3: after page 1 succeeds, pageAdvanceFlag is true, so currentPage
        // becomes 2 and a request is sent with canLoadMore cleared. A second pull before the reply
        // changes nothing, because both flags are false.
        if (currentPage < totalPages)
        {
            loadingMore = true;

            if (pageAdvanceFlag)
            {
                pageAdvanceFlag = false;
                currentPage++;
            }

            if (canLoadMore)
            {
                canLoadMore = false;
                loadOrders();
            }

        }
        else if (canLoadMore)
        {
            ToastHelper.showToast(context, "已至尾页");
            refreshLayouts[currentTab].refreshComplete();
        }
    }

    private void stopRefresh()
    {
        try
        {
            // Exceptions from refreshComplete are ignored.
            refreshLayouts[currentTab].refreshComplete();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.order_query_list_layout;
    }

    @Override
    public void errorCode_SUCCESS(BaseBean o, String tag)
    {
        // Any dialog is dismissed first, whichever request this reply belongs to.
        DialogUtils.dismissDialog(progressDialog);

        if (orderListRequestTag.equals(tag))
        {
            handleOrderList(o);

        }
        else if (userInfoTag.equals(tag))
        {
            handleUserInfo((ReturnBean) o);
        }

        // Runs after either handler, so the refresh animation ends on every success, including the
        // account reply.
        stopRefresh();
    }

    private void handleOrderList(BaseBean o)
    {
        if (o instanceof OrderListBean)
        {
            // totalPages is updated only when the reply is an OrderListBean; getTotalPage is
            // parsed with Integer.valueOf, which throws on non-numeric text.
            totalPages = Integer.valueOf(((OrderListBean) o).getTotalPage());

        }
        List<OrderListItemBean> list = JsonUtils.parseArray(
                ((ReturnBean) o).getResult(), OrderListItemBean.class);
        // Marks the page as received, so the next loadMore asks for the following page and another
        // load-more may start.
        pageAdvanceFlag = true;
        canLoadMore = true;

        showOrderItems(list);
    }

    private void showOrderItems(List<OrderListItemBean> list)
    {
        // A null list leaves the views, refreshing and loadingMore as they were.
        if (list != null)
        {
            defaultPages[currentTab].setVisibility(View.GONE);
            refreshLayouts[currentTab].setVisibility(View.VISIBLE);

            refreshing = false;

            // Refresh or first load clears the adapter before adding; load-more keeps it, so page
            // 2 adds 10 items after the first 10.
            if (!loadingMore)
            {
                if (adapters[currentTab].getOrders() != null)
                {
                    adapters[currentTab].getOrders().clear();
                }
            }
            DialogUtils.dismissDialog(progressDialog);
            adapters[currentTab].addOrders(list);
            adapters[currentTab].notifyDataSetChanged();

            loadingMore = false;
        }
    }

    private void handleUserInfo(ReturnBean obj)
    {
        // The parsed account is stored on the user and saved through the session manager.
        UserAccountBean account = JsonUtils.parseObject(
                obj.getResult(), UserAccountBean.class);
        userBean.setUserAccountBean(account);
        userUtils.saveUser(userBean);
        DialogUtils.dismissDialog(progressDialog);
    }

    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String tag)
    {

    }

    @Override
    public void errorCode_ERROR(String command,
            String errorCode,
            String message,
            String tag)
    {
        try
        {
            // The dialog is dismissed and the refresh ended for every error, before the tag check.
            DialogUtils.dismissDialog(progressDialog);
            stopRefresh();
            // Errors are matched on tag. Only order-list errors free the next load-more
            // and swap in the empty page; other errors just dismiss the dialog and end refresh.
            if (orderListRequestTag.equals(tag))
            {
                canLoadMore = true;
                defaultPages[currentTab].setVisibility(View.VISIBLE);
                refreshLayouts[currentTab].setVisibility(View.GONE);
                // The empty-state page shows the record_buy_defult drawable with the
                // person_order_list_defult_text string.
                defaultPages[currentTab]
                        .setNoBetDataLayoutShow(R.drawable.record_buy_defult,
                                context.getResources()
                                        .getString(
                                                R.string.person_order_list_defult_text));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public void errorCallBack(String command,
            String errorCode,
            String message, String tag)
    {
        // The handler's dialog, context and callback are set before sendResult is called.
        qmcErrorHandler.setProgressDialog(progressDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, message, tag);
    }

    private void initTitleBar()
    {
        centerTopTitle.setText("我的订单");
        commonBackBtn.setVisibility(View.VISIBLE);
        commonBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is handled; it closes the activity.
        switch (v.getId())
        {
            case R.id.commonBackBtn:
                finish();
                break;
        }
    }

    @Override
    public void onDataResult(ReturnBean bean, String tag)
    {
        // Both data callbacks dispatch the same way, with the "single" mode argument.
        resultDispatcher.sendBean(bean, tag, "single");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DialogUtils.dismissDialog(progressDialog);
        // Unregisters this activity and cancels outstanding order requests after the dialog is
        // dismissed.
        orderListService.removeDataCallback(this);
        orderListService.cancelRequests();
    }

    @Override
    public void onDataRequest(ReturnBean bean, String tag)
    {
        resultDispatcher.sendBean(bean, tag, "single");
    }
}
