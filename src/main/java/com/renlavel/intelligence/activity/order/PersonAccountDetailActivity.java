/*
 * Shows the logged-in user's account balance and a paged list of account records, with pull-down
 * to reload and pull-up to fetch the next page. onCreate sends the balance request and the first
 * list request. Both services report through onRequestResult or onServiceResult, which pass the
 * bean to resultDispatcher, built with this activity. The success and error methods then choose
 * the balance path or the list path by request code. pageNo, totalPage and the three paging flags
 * are shared by loadNextPage and the list response handlers, and the adapter built in onResume
 * must exist before a list reply is shown.
 */
package com.renlavel.intelligence.activity.order;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.request.ErrorHandler;
import app.request.ResponseCallback;
import app.request.ResponseHandler;

import callback.DataCallback;

import service.AccountResultCallback;
import service.ServiceResultCallback;

import butterknife.BindView;

import util.DialogUtils;
import util.DensityUtil;
import util.JsonUtils;
import util.StatisticsUtils;

import com.google.inject.Inject;
import com.renlavel.intelligence.R;
import com.renlavel.intelligence.activity.base.QmBaseFragmentActivity;
import com.renlavel.intelligence.adapter.AccountDetailAdapter;
import com.renlavel.intelligence.component.CommonDefaultPageLayout;
import com.renlavel.intelligence.component.ToastHelper;
import com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout;
import com.renlavel.intelligence.component.refreshlayout.extra.footer.QmcRefreshFooter;
import com.renlavel.intelligence.component.refreshlayout.extra.header.QmcRefreshHeader;
import com.renlavel.intelligence.controller.service.AccountDetailHttpService;
import com.renlavel.intelligence.controller.service.UserCenterService;
import com.renlavel.intelligence.model.AccountBean;
import com.renlavel.intelligence.model.AccountDetailQureyBean;
import com.renlavel.intelligence.model.BaseBean;
import com.renlavel.intelligence.model.ReturnBean;
import com.renlavel.intelligence.model.UserAccountBean;
import com.renlavel.intelligence.model.UserBean;
import com.renlavel.intelligence.model.UserSessionManager;

import java.util.List;

public class PersonAccountDetailActivity extends QmBaseFragmentActivity implements View.OnClickListener,ResponseCallback,DataCallback, AccountResultCallback,ServiceResultCallback {

    @BindView(R.id.centerTopTitle)
    TextView centerTopTitle;
    @BindView(R.id.commonBackBtn)
    Button commonBackBtn;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.smoothRefreshLayout)
    SmoothRefreshLayout smoothRefreshLayout;
    @BindView(R.id.money_list_recycleView)
    RecyclerView moneyListRecycleView;
    @BindView(R.id.defaultPage)
    CommonDefaultPageLayout defaultPage;
    private List<AccountDetailQureyBean> accountDetailList;

    private Context context = this;
    /**
     * Tag for list requests; the success and error methods compare against it to tell list replies
     * from balance replies.
     */
    private static String accountRequestCode = "personAccountRequestCode";
    private ResponseHandler resultDispatcher = new ResponseHandler(this);
    private ProgressDialog loadingDialog;
    /**
     * Tag for balance requests, matched the same way in errorCode_SUCCESS.
     */
    private String userInfoTag= "PersonAccountDetailActivityUserInfo";
    @Inject
    private UserBean userBean;

    /**
     * pageNo is 1-based and is sent as a string, like pageSize. totalPage starts at 0, so
     * loadNextPage treats the list as ended until a reply carrying an AccountBean sets it.
     */
    private int pageNo = 1;
    private int pageSize =10;
    private int totalPage=0;
    /**
     * Sent unchanged with every list request; nothing here changes either value.
     */
    private String accountType = "3";
    private String queryFilter = "";

    private AccountDetailAdapter accountDetailAdapter;

    private boolean refreshing = false;

    /**
     * pageLoaded is set by each successful list response, canLoadNextPage by each list response
     * or failure. pageLoaded lets pageNo advance once per arrived page. canLoadNextPage blocks a
     * second request while one is pending. loadingMore makes the next response append instead of
     * replace.
     */
    private boolean pageLoaded = false;
    private boolean loadingMore = false;
    private boolean canLoadNextPage = true;

    @Inject
    protected ErrorHandler qmcErrorHandler;
    @Inject
    private AccountDetailHttpService moneyTradeService;
    @Inject
    private UserCenterService userCenterService;
    @Inject
    private UserSessionManager userUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.person_account_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be loaded first, because both requests below read its user number.
        userBean= userUtils.loadUser();
        // Registered before any request is sent.
        userCenterService.addListener(this);
        userCenterService.requestUserAccount(userBean.getUserNo(),userInfoTag);
        requestUserInfo();
        moneyTradeService.addListener(this);
        moneyTradeService.attach(this);

        // Closes the dialog that requestUserInfo just opened, so only one progress dialog is shown
        // and held in loadingDialog.
        DialogUtils.dismissDialog(loadingDialog);
        loadingDialog = DialogUtils.showProgressDialog(context, true);

        // The first request uses pageNo 1 with loadingMore false, so its reply replaces the list.
        requestAccountDetail();
    }

    private void requestAccountDetail() {
        moneyTradeService.requestAccountDetail(userBean.getUserNo(),"" + pageNo,"" + pageSize,accountType,queryFilter,accountRequestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the user on each resume and fetches the balance again only while logged in.
        userBean = userUtils.loadUser();
        if (userUtils.isLoggedIn())
            requestUserInfo();

        // showAccountList dereferences the adapter, so a list reply must not be shown before this
        // has run.
        initRecyclerView();

        StatisticsUtils.onPageStart(this, "zhmx");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(this, "zhmx");
    }

    private void requestUserInfo() {

        // Does nothing without a user. Otherwise it replaces any open dialog with a new one that a
        // touch outside cancels.
        if (userBean != null) {
            DialogUtils.dismissDialog(loadingDialog);
            loadingDialog = DialogUtils.showProgressDialog(context, true);
            loadingDialog.setCanceledOnTouchOutside(true);
            userCenterService.requestUserAccount(userBean.getUserNo(),userInfoTag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonBackBtn:
                finish();
                break;
        }
    }

    @Override
    public void errorCode_SUCCESS(BaseBean baseBean, String requestCode) {

        // List replies close the dialog and end the refresh animation before the list is updated.
        // Balance replies go to handleUserInfo. Other codes are ignored.
        if (accountRequestCode.equals(requestCode)){
            DialogUtils.dismissDialog(loadingDialog);
            finishRefresh();
            handleAccountBean(baseBean);
        }else if (userInfoTag.equals(requestCode)){
           handleUserInfo((ReturnBean)baseBean);
        }
    }

    private void handleAccountBean(BaseBean bean) {
        // totalPage changes only when the bean is an AccountBean; otherwise the old value stays.
        // Setting pageLoaded and canLoadNextPage lets the next pull-up advance pageNo and send a
        // request.
        if (bean instanceof AccountBean) {
            totalPage = Integer.valueOf(((AccountBean) bean).getTotalPage());
        }
        List<AccountDetailQureyBean> accountDetailQureyBeans = JsonUtils.parseArray(((ReturnBean) bean).getResult(), AccountDetailQureyBean.class);

        pageLoaded = true;
        canLoadNextPage = true;
        showAccountList(accountDetailQureyBeans);
    }

    private void showAccountList(List<AccountDetailQureyBean> accountDetailQureyBeans) {
        // A null parse result leaves the views and loadingMore as they were.
        if (accountDetailQureyBeans!=null){
            smoothRefreshLayout.setVisibility(View.VISIBLE);
            defaultPage.setVisibility(View.GONE);
            refreshing = false;
            // A first load or pull-down clears the existing rows so page 1 replaces them, while a
            // load-more appends. Example: 10 rows shown, page 2 returns 10 with loadingMore true,
            // giving 20 rows.
            if (!loadingMore && accountDetailAdapter.getAccounts() != null) {
                accountDetailAdapter.getAccounts().clear();
            }
            DialogUtils.dismissDialog(loadingDialog);
            accountDetailAdapter.addAccounts(accountDetailQureyBeans);
            accountDetailAdapter.notifyDataSetChanged();
            // Reset so that the next reply replaces the list unless another load-more starts
            // first.
            loadingMore = false;
        }
    }

    /**
     * Replies in list form are ignored; this screen only handles single beans.
     */
    @Override
    public void errorCode_SUCCESS(List<BaseBean> beans, String requestCode) {

    }

    @Override
    public void errorCode_ERROR(String command, String errorCode, String message, String requestCode) {
        // Only list failures free the next page request and switch to the empty page; a failed
        // balance request leaves the list alone.
        if (accountRequestCode.equals(requestCode)){
            canLoadNextPage = true;
            smoothRefreshLayout.setVisibility(View.GONE);
            defaultPage.setVisibility(View.VISIBLE);
            defaultPage.setNoBetDataLayoutShow(R.drawable.record_buy_defult,context.getResources().getString(R.string.person_account_list_defult_text));
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    protected void initViews() {
        initTitleBar();
        initRefresh();
    }

    private void initTitleBar() {
        centerTopTitle.setText("账户明细");
        commonBackBtn.setVisibility(View.VISIBLE);
        commonBackBtn.setOnClickListener(this);
    }

    private void handleUserInfo(ReturnBean returnBean) {
        // Stores the parsed account on the user and saves it, then shows the balance. A null or
        // empty balance shows 0.00.
        UserAccountBean userAccountBean = JsonUtils.parseObject(returnBean.getResult(), UserAccountBean.class);
        userBean.setUserAccountBean(userAccountBean);
        userUtils.saveUser(userBean);

        DialogUtils.dismissDialog(loadingDialog);
        if (TextUtils.isEmpty(userAccountBean.getBalance()))
            balanceTv.setText("0.00");
        else
            balanceTv.setText(userAccountBean.getBalance());
    }


    private void initRefresh() {
        // Enables both pull-down and load-more with overscroll off, and keeps the refresh view in
        // place while loading. The header gets 4dp of padding at the top and bottom, converted to
        // pixels.
        smoothRefreshLayout.setDisableRefresh(false);
        smoothRefreshLayout.setDisableLoadMore(false);
        smoothRefreshLayout.setEnableOverScroll(false);
        smoothRefreshLayout.setEnableKeepRefreshView(true);//拉伸时候停留的效果

        final QmcRefreshHeader refreshHeader = new QmcRefreshHeader(this);
        refreshHeader.setPadding(0, DensityUtil.dip2px(4.0F, this), 0, DensityUtil.dip2px(4.0F, this));
        smoothRefreshLayout.setHeaderView(refreshHeader);

        final QmcRefreshFooter footer = new QmcRefreshFooter(this);
        smoothRefreshLayout.setFooterView(footer);

        smoothRefreshLayout.setDisableWhenAnotherDirectionMove(true);

        // Pull-down maps to reloadFirstPage and pull-up maps to loadNextPage, and both completion
        // hooks finish at once.
        smoothRefreshLayout.setOnRefreshListener(new PersonAccountDetailRefreshListener(this));
        smoothRefreshLayout.setOnHookFooterRefreshCompleteCallback(new PersonAccountFooterHookListener(this));
        smoothRefreshLayout.setOnHookHeaderRefreshCompleteCallback(new PersonAccountHeaderHookListener(this));
    }

    /**
     * Resets to page 1 and clears loadingMore so the reply replaces the list. pageLoaded and
     * canLoadNextPage are left unchanged.
     */
    public void reloadFirstPage() {
        refreshing = true;
        loadingMore = false;
        pageNo = 1;

        requestAccountDetail();
    }

    /**
     * Example: with totalPage 3 and the first reply in (pageLoaded true), a pull-up sets pageNo to
     * 2 and requests it. A second pull before that reply finds both flags false and sends nothing.
     * If page 2 fails, errorCode_ERROR frees canLoadNextPage but pageLoaded stays false, so the
     * next pull retries page 2. At pageNo 3 of 3, a pull only shows a toast and ends the footer,
     * and only while no request is pending.
     */
    final void loadNextPage() {
        if (pageNo < totalPage) {
            loadingMore = true;

            if (pageLoaded) {
                pageLoaded = false;
                pageNo++;
            }

            if (canLoadNextPage) {
                canLoadNextPage = false;

                requestAccountDetail();
            }

        } else {
            if (canLoadNextPage) {
                ToastHelper.showToast(context, "已至尾页");
                smoothRefreshLayout.refreshComplete();
            }
        }
    }

    /**
     * Swallows any exception from refreshComplete so that it never stops the response handling
     * that follows.
     */
    private void finishRefresh() {
        try {
            smoothRefreshLayout.refreshComplete();
        } catch (Exception e) {
               /* Ignore...*/
        }
    }

    /**
     * Runs on every resume but builds only once, behind the null check, so the divider decoration
     * is added a single time.
     */
    private void initRecyclerView() {
        if (accountDetailAdapter == null) {
            accountDetailAdapter = new AccountDetailAdapter();
            accountDetailAdapter.setContext(context);
            accountDetailAdapter.addAccounts(accountDetailList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            moneyListRecycleView.setLayoutManager(linearLayoutManager);
            moneyListRecycleView.setAdapter(accountDetailAdapter);
            moneyListRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        }
    }

    @Override
    public void errorCallBack(String command, String errorCode, String message, String requestCode) {
        // Ends the dialog and refresh first, then passes the error to qmcErrorHandler with this
        // activity as callback. An empty string is sent instead of message.
        DialogUtils.dismissDialog(loadingDialog);
        finishRefresh();
        qmcErrorHandler.setProgressDialog(loadingDialog);
        qmcErrorHandler.setContext(this);
        qmcErrorHandler.setCallback(this);
        qmcErrorHandler.sendResult(command, errorCode, "", requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog, then detaches this activity from both services and releases them.
        DialogUtils.dismissDialog(loadingDialog);
        moneyTradeService.removeListener(this);
        moneyTradeService.release();

        userCenterService.removeListener(this);
        userCenterService.release();
    }

    @Override
    public void onRequestResult(ReturnBean returnBean, String requestCode) {
        // Both service callbacks forward to resultDispatcher in the same single-bean mode, so
        // replies from either service are handled the same way.
        resultDispatcher.sendBean(returnBean, requestCode, "single");
    }

    @Override
    public void onServiceResult(ReturnBean returnBean, String requestCode) {
        resultDispatcher.sendBean(returnBean, requestCode, "single");
    }
}
