/*
 * Fills caller-supplied collections with a fixed index of injection metadata, which a caller can
 * then look up by name. The field method builds a lookup in three steps: from an annotation class
 * name, to a holder class name, to the set of field names in that holder carrying the annotation.
 * It does this for com.google.inject.Inject and roboguice.inject.InjectView. The injection-point
 * method lists the holder classes, and the bindable method lists type names, adding two
 * fragment-manager types only when FragmentUtil's flags are set. The class keeps no state of its
 * own, so the fill methods can run in any order and each one changes only the collection it is
 * handed.
 */
import com.google.inject.AnnotationDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.fragment.FragmentUtil;

/**
 * Subclass of AnnotationDatabase that answers each fill request from hard-coded string literals.
 * All of its data lives in the method bodies, so changing what the index reports means editing
 * these literals. Calling a fill method twice on the same collections is harmless: set adds of an
 * existing name do nothing, and map puts replace a class's set with an identical new one.
 */
public class InjectionAnnotationDatabase extends AnnotationDatabase {
    /**
     * Writes field-level annotation data into the outer map keyed by annotation class name. Each
     * value is an inner map from holder class name to field names. Entries already present under
     * other annotation keys are left alone, and entries for these two annotations are merged into
     * rather than discarded. If the outer map is null, the first get throws a NullPointerException
     * before anything is written.
     */
    @Override
    public void fillAnnotationClassesAndFieldsNames(HashMap<String, Map<String, Set<String>>> annotationClassesAndFieldsNames) {

        // Looks up the existing inner map for Inject first, so data a caller placed there earlier
        // survives and this method only adds or replaces per-class entries.
        Map<String, Set<String>> fieldsNamesSet = annotationClassesAndFieldsNames.get("com.google.inject.Inject");
        if (fieldsNamesSet == null) {
            // The new inner map is stored in the outer map before it is filled. Because the outer
            // map holds the same reference, every later put into fieldsNamesSet is visible through
            // annotationClassesAndFieldsNames without a second store.
            fieldsNamesSet = new HashMap<String, Set<String>>();
            annotationClassesAndFieldsNames.put("com.google.inject.Inject", fieldsNamesSet);
        }

        // A single handle reused for every class entry below; it is reassigned to a new set before
        // each use rather than cleared and refilled.
        Set<String> set;

        // A fresh HashSet per class is required because put stores the set by reference. Clearing
        // and reusing one set would make every class key point at the same object, ending up with
        // only the last class's field names.
        set = new HashSet<String>();
        set.add("context");
        set.add("commonsharedPreferences");
        // HashMap.put replaces any set already stored under the same class key, so a class listed
        // twice would keep only its later set. Keys are exact, case-sensitive dotted class names,
        // and a lookup must use the identical string to hit.
        fieldsNamesSet.put("com.renlavel.intelligence.model.UserUtils", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.MoneyTradeService", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.OrderDetailService", set);

        set = new HashSet<String>();
        set.add("switchService");
        set.add("payHttpInterface");
        set.add("shellRW");
        set.add("popWindowImgManager");
        set.add("formatSettingManager");
        set.add("httpCommonInterface");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("qmcSystemService");
        set.add("payTypeManger");
        // Worked lookup: get("com.google.inject.Inject") returns fieldsNamesSet, then get on the
        // StartActivity name returns this set of ten names, from switchService through
        // payTypeManger. Asking contains("userUtils") on it yields true, while
        // contains("userBean") yields false because that name was not added for this class.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.welcome.StartActivity", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.PersonAccountService", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.MessageService", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.VerifiedService", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("zqAnalysisDataService");
        set.add("qmcErrorHandler");
        // This class gets a second, unrelated entry under InjectView further down. The two
        // annotation keys keep their field sets apart, so this set holds only its three Inject
        // names.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.analysis.BiFaBusinessRankingActivity", set);

        set = new HashSet<String>();
        set.add("shellRw");
        set.add("userUtils");
        set.add("exportDataService");
        set.add("qmcErrorHandler");
        // Field names are compared as exact strings, so shellRw here and shellRW in other entries
        // are different values. Each set must spell a field exactly as its own class declares it
        // for a contains check to succeed.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.home.TabExpertActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        set.add("userUtils");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.personal.BindNickNameActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.HomeRecommendService", set);

        set = new HashSet<String>();
        set.add("informationService");
        set.add("matchLiveService");
        set.add("adMarketingService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.shenhe.activity.ShenheTabIndexActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.MatchLiveService", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        set.add("messageService");
        set.add("rwSharedPreferences");
        set.add("userUtils");
        set.add("userBean");
        set.add("shelw");
        set.add("commonPopWindow");
        // Adding in a different order changes nothing, since a HashSet keeps no order; iteration
        // over these seven names may come back in any sequence.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.setting.SettingActivity", set);

        set = new HashSet<String>();
        set.add("shelw");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.personal.AboutActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        set.add("shellRW");
        set.add("publicMethod");
        set.add("userUtils");
        set.add("commonService");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.login.FindBackPasswordActivity", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.PhoneFreeLoginService", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        set.add("userUtils");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.personal.UpdatePwdActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("publicMethod");
        set.add("userUtils");
        set.add("qmActivityManager");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.information.ActionDetailActivity", set);

        set = new HashSet<String>();
        set.add("userUtils");
        set.add("userCenterService");
        set.add("moneyTradeService");
        set.add("qmcErrorHandler");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.order.PersonAccountDetailActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.MarketingService", set);

        set = new HashSet<String>();
        set.add("context");
        // Even a one-name entry needs its own new set, for the aliasing reason given where the
        // first set is made.
        fieldsNamesSet.put("com.renlavel.intelligence.pay.component.PersonalBindBankPopWindow", set);

        set = new HashSet<String>();
        set.add("switchService");
        set.add("mHttpCommonInterface");
        set.add("payHttpInterface");
        set.add("publicMethod");
        set.add("userCenterService");
        set.add("qmcSystemService");
        set.add("payTypeManger");
        set.add("mPreferences");
        set.add("qmcErrorHandler");
        set.add("mUserUtils");
        set.add("userBean");
        set.add("commonPopWindow");
        // One of the larger sets: twelve names, from switchService to commonPopWindow. Adding the
        // same name twice would leave the count at twelve, because HashSet.add ignores a name
        // already present.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.login.PasswordLoginActivity", set);

        set = new HashSet<String>();
        set.add("shellRw");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.analysis.AnalysisOuPeiCompanyActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("versionUpdateService");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.home.MainActivity", set);

        set = new HashSet<String>();
        set.add("payHttpInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.pay.controller.service.PayService", set);

        set = new HashSet<String>();
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.component.DynamicTitlePopWindow", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("qmcActivityManager");
        set.add("zqAnalysisDataService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.analysis.AnalysisZqOddsDetailActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        fieldsNamesSet.put("com.renlavel.intelligence.pay.contansts.PayTypeManger", set);

        set = new HashSet<String>();
        set.add("shellRw");
        set.add("constantsInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.pay.net.interfaces.PayHttpInterface", set);

        set = new HashSet<String>();
        set.add("verifiedService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("mContext");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.personal.account.VerifiedRealNameActivity", set);

        set = new HashSet<String>();
        set.add("context");
        set.add("dbHelper");
        fieldsNamesSet.put("com.renlavel.intelligence.manager.QmActivityManager", set);

        set = new HashSet<String>();
        set.add("qmActivityManager");
        // Base classes have their own keys. A lookup under a subclass's name returns only that
        // subclass's set, not these names, because the map holds one set per exact class name and
        // does no merging across classes.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.base.QmBaseFragmentActivity", set);

        set = new HashSet<String>();
        set.add("userSwitchManager");
        set.add("commonService");
        set.add("orderDetailService");
        set.add("qmcErrorHandler");
        set.add("exportDataService");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.order.ExportOrderDetailActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("context");
        set.add("httpCommonInterface");
        set.add("userUtils");
        // Service-type holders are keyed the same way as activity holders; the inner map draws no
        // distinction between kinds of class.
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.QmcSystemService", set);

        set = new HashSet<String>();
        set.add("sharedPreferences");
        set.add("toBuyService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("commonService");
        set.add("qmcErrorHandler");
        set.add("exportDataService");
        set.add("commonPopWindow");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.net.interfaces.ConstantsInterface", set);

        set = new HashSet<String>();
        set.add("mContext");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.base.handler.QMCErrorHandler", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("rwSharedPreferences");
        set.add("userCenterService");
        set.add("httpCommonInterface");
        set.add("userUtils");
        fieldsNamesSet.put("com.renlavel.intelligence.shenhe.activity.ShInformationActivity", set);

        set = new HashSet<String>();
        set.add("sharedPreferences");
        set.add("toBuyService");
        set.add("matchRecommendService");
        set.add("userUtils");
        set.add("timeService");
        set.add("qmcErrorHandler");
        set.add("commonPopWindow");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.tuijian.AIMatchRecommend", set);

        set = new HashSet<String>();
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.cache.RWSharedPreferences", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.ExpertDataService", set);

        set = new HashSet<String>();
        set.add("sharedPreferences");
        set.add("publicMethod");
        set.add("qmcActivityManager");
        set.add("userUtils");
        set.add("zqAnalysisDataService");
        set.add("qmcErrorHandler");
        set.add("commonPopWindow");
        // Also keyed again under InjectView below. The Inject set here and the InjectView set
        // there share no names, so the same class can be looked up under either annotation
        // independently.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.analysis.ZqAnalysisBaseActivity", set);

        set = new HashSet<String>();
        set.add("orderListService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("qmcErrorHandler");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.order.OrderListActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("versionUpdateService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("userBean");
        set.add("qmcErrorHandler");
        // The order of puts decides nothing except for repeated keys, since every key used here is
        // a different class name.
        fieldsNamesSet.put("com.renlavel.intelligence.shenhe.activity.ShTabMineActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.VersionUpdateService", set);

        set = new HashSet<String>();
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.component.PopWindowImgManager", set);

        set = new HashSet<String>();
        set.add("rwSharedPreferences");
        set.add("ConstantsInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.net.interfaces.HttpCommonInterface", set);

        set = new HashSet<String>();
        set.add("qmActivityManager");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.base.QmBaseActivity", set);

        set = new HashSet<String>();
        set.add("qmPopWindowUtil");
        set.add("shellRW");
        set.add("versionUpdateService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("userBean");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.home.TabMineActivity", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("rwSharedPreferences");
        set.add("userCenterService");
        set.add("httpCommonInterface");
        set.add("userUtils");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.information.InformationActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterfance");
        set.add("userSwitchManager");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.SwitchService", set);

        set = new HashSet<String>();
        set.add("messageService");
        set.add("userUtils");
        set.add("userBean");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.setting.MessageBackActivity", set);

        set = new HashSet<String>();
        set.add("versionUpdateService");
        fieldsNamesSet.put("com.renlavel.intelligence.shenhe.activity.ShenHeMainActivity", set);

        set = new HashSet<String>();
        set.add("matchLiveService");
        set.add("shellRw");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.home.TabMatchActivity", set);

        set = new HashSet<String>();
        set.add("payHttpInterface");
        set.add("shellRw");
        set.add("payService");
        set.add("payTypeManger");
        set.add("userCenterService");
        set.add("userUtils");
        set.add("userSwitchManager");
        set.add("dynamicTitlePopWindow");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.pay.activity.PayActivity", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        // Several service entries hold the single name mHttpCommonInterface while others hold
        // httpCommonInterface or httpCommonInterfance. Each set records its own class's spelling,
        // and no name is ever shared or copied between sets.
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.UserCenterService", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("context");
        set.add("userUtils");
        fieldsNamesSet.put("com.renlavel.intelligence.adapter.LotteryExtraAdapter", set);

        set = new HashSet<String>();
        set.add("userSwitchManager");
        set.add("orderDetailService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.order.DataOrderDetailActivity", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.ActionService", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.ToBuyService", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("commonPrizePopWindow");
        set.add("textPopWindow");
        set.add("popWindowImgManager");
        set.add("imagePopWindow");
        set.add("httpCommonInterface");
        set.add("userUtils");
        set.add("imgAndTextPopWindow");
        set.add("dynamicTitlePopWindow");
        // Nine names for this holder; each is checked independently, and removing one only affects
        // lookups of that class and name.
        fieldsNamesSet.put("com.renlavel.intelligence.component.QmPopWindowUtil", set);

        set = new HashSet<String>();
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.cache.db.DbHelper", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        set.add("context");
        set.add("dbHelper");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.ZqAnalysisDataService", set);

        set = new HashSet<String>();
        set.add("shellRW");
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.contansts.FormatSettingManager", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.AdMarketingService", set);

        set = new HashSet<String>();
        set.add("shellRw");
        set.add("aiMatchRecommendService");
        set.add("userUtils");
        set.add("userCenterService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.tuijian.DataRecommendListActivity", set);

        set = new HashSet<String>();
        set.add("userUtils");
        set.add("userBean");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.personal.PersonInfoActivity", set);

        set = new HashSet<String>();
        set.add("rwSharedPreferences");
        fieldsNamesSet.put("com.renlavel.intelligence.util.UserSwitchManager", set);

        set = new HashSet<String>();
        set.add("httpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.InformationService", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        set.add("payHttpInterface");
        set.add("popWindowImgManager");
        set.add("mPublicMethod");
        set.add("userUtils");
        set.add("payTypeManger");
        set.add("commonService");
        set.add("userBean");
        set.add("switchService");
        set.add("mSharedPreferences");
        set.add("userCenterService");
        set.add("qmcSystemService");
        set.add("mPhoneSMSCheckService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.login.SmsVerificationActivity", set);

        set = new HashSet<String>();
        set.add("ignored");
        // The one recorded name is the literal string ignored, stored and matched like any other
        // field name.
        fieldsNamesSet.put("com.renlavel.intelligence.activity.base.QmBaseAppCompatActivity", set);

        set = new HashSet<String>();
        set.add("userUtils");
        set.add("exportDataService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity", set);

        set = new HashSet<String>();
        set.add("qmPopWindowUtil");
        set.add("sharedPreferences");
        set.add("informationService");
        set.add("matchLiveService");
        set.add("publicMethod");
        set.add("shellRW");
        set.add("marketingService");
        set.add("formatSettingManager");
        set.add("qmcSystemService");
        set.add("adMarketingService");
        set.add("homeRecommendService");
        set.add("qmcErrorHandler");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.home.TabIndexActivity", set);

        set = new HashSet<String>();
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.component.CommonPopWindow", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        set.add("context");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.AIMatchRecommendService", set);

        set = new HashSet<String>();
        set.add("mHttpCommonInterface");
        fieldsNamesSet.put("com.renlavel.intelligence.controller.service.OrderListService", set);

        set = new HashSet<String>();
        set.add("publicMethod");
        set.add("shellRW");
        set.add("context");
        set.add("actionService");
        fieldsNamesSet.put("com.renlavel.intelligence.activity.information.ActionActivity", set);

        set = new HashSet<String>();
        set.add("shellRW");
        fieldsNamesSet.put("com.renlavel.intelligence.component.CommonPrizePopWindow", set);

        set = new HashSet<String>();
        set.add("shelw");
        // Last Inject entry. After this put, the Inject inner map holds every class entry this
        // method supplies, merged with whatever the caller had stored there before.
        fieldsNamesSet.put("com.renlavel.intelligence.shenhe.activity.ShAboutActivity", set);

        // Same get-or-create step as for Inject, but under the InjectView key. These view-field
        // sets live in a separate inner map and never mix with the Inject sets above, even for the
        // same class.
        Map<String, Set<String>> injectViewFieldsNames = annotationClassesAndFieldsNames.get("roboguice.inject.InjectView");
        if (injectViewFieldsNames == null) {
            injectViewFieldsNames = new HashMap<String, Set<String>>();
            annotationClassesAndFieldsNames.put("roboguice.inject.InjectView", injectViewFieldsNames);
        }

        // Reassigned to a new HashSet before each class, for the same aliasing reason as the
        // Inject sets.
        Set<String> fields;

        fields = new HashSet<String>();
        fields.add("analysisTitle");
        fields.add("guestTeamIcon");
        fields.add("backFinishBtn");
        fields.add("homeTeamIcon");
        fields.add("vsText");
        fields.add("gameTime");
        fields.add("gameGroup");
        fields.add("topView");
        fields.add("homeRanking");
        fields.add("homeTeam");
        fields.add("guestTeam");
        fields.add("guestRanking");
        fields.add("parentLayout");
        fields.add("analysisContentLayout");
        // Worked lookup: outer get("roboguice.inject.InjectView") returns injectViewFieldsNames,
        // then get on this class name returns these fourteen view-field names. The same class name
        // under the Inject key returns a different seven-name set.
        injectViewFieldsNames.put("com.renlavel.intelligence.activity.analysis.ZqAnalysisBaseActivity", fields);

        fields = new HashSet<String>();
        fields.add("currentRank");
        fields.add("refreshLayout");
        fields.add("titleDesLayout");
        fields.add("tabs");
        fields.add("lossRankingHeader");
        fields.add("noDataView");
        fields.add("rankingListView");
        fields.add("rankText");
        fields.add("profitRankingHeader");
        fields.add("backFinishBtn");
        fields.add("topTitleShow");
        fields.add("dealRankingHeader");
        // backFinishBtn appears in this set and in the previous one. Because each class has its
        // own set, the repeated name causes no conflict and removing it from one class leaves the
        // other untouched.
        injectViewFieldsNames.put("com.renlavel.intelligence.activity.analysis.BiFaBusinessRankingActivity", fields);

        fields = new HashSet<String>();
        fields.add("ouTipsText");
        fields.add("tipsText");
        fields.add("oddsContentLayout");
        fields.add("backBtn");
        fields.add("topTitle");
        fields.add("noDataView");
        fields.add("noOuDataView");
        fields.add("oddsHeaderLayout");
        fields.add("ouPeiHost");
        fields.add("companyNameListView");
        fields.add("oddsDetailListView");
        // Last InjectView entry. Only three classes receive view-field data, so a lookup for any
        // other class name under InjectView returns null from this map.
        injectViewFieldsNames.put("com.renlavel.intelligence.activity.analysis.AnalysisZqOddsDetailActivity", fields);
    }

    /**
     * Leaves the passed map untouched, so no method-level annotation data comes from this
     * database; a caller sees only what was already in the map.
     */
    @Override
    public void fillAnnotationClassesAndMethods(HashMap<String, Map<String, Set<String>>> annotationClassesAndMethodNames) {
    }

    /**
     * Also adds nothing, so no constructor-level annotation data is supplied here.
     */
    @Override
    public void fillAnnotationClassesAndConstructors(HashMap<String, Map<String, Set<String>>> annotationClassesAndConstructors) {
    }

    /**
     * Adds holder class names to the caller's set. The list matches, entry for entry and in the
     * same order, the class keys put under Inject above. It therefore includes the three
     * InjectView holders, which are Inject holders too. Re-adding a name already present leaves
     * the set unchanged.
     */
    @Override
    public void fillClassesContainingInjectionPointSet(HashSet<String> classesContainingInjectionPoints) {
        // Like the map keys, these must be exact dotted class names; a contains check with a
        // differently cased or formatted name returns false.
        classesContainingInjectionPoints.add("com.renlavel.intelligence.model.UserUtils");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.MoneyTradeService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.OrderDetailService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.welcome.StartActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.PersonAccountService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.MessageService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.VerifiedService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.analysis.BiFaBusinessRankingActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.home.TabExpertActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.personal.BindNickNameActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.HomeRecommendService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.shenhe.activity.ShenheTabIndexActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.MatchLiveService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.setting.SettingActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.personal.AboutActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.login.FindBackPasswordActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.PhoneFreeLoginService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.personal.UpdatePwdActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.information.ActionDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.order.PersonAccountDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.MarketingService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.pay.component.PersonalBindBankPopWindow");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.login.PasswordLoginActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.analysis.AnalysisOuPeiCompanyActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.home.MainActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.pay.controller.service.PayService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.component.DynamicTitlePopWindow");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.analysis.AnalysisZqOddsDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.pay.contansts.PayTypeManger");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.pay.net.interfaces.PayHttpInterface");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.personal.account.VerifiedRealNameActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.manager.QmActivityManager");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.base.QmBaseFragmentActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.order.ExportOrderDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.QmcSystemService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.net.interfaces.ConstantsInterface");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.base.handler.QMCErrorHandler");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.shenhe.activity.ShInformationActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.tuijian.AIMatchRecommend");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.cache.RWSharedPreferences");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.ExpertDataService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.analysis.ZqAnalysisBaseActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.order.OrderListActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.shenhe.activity.ShTabMineActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.VersionUpdateService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.component.PopWindowImgManager");
        // A class that has injected fields can itself appear as an injected field type elsewhere.
        // For example, this interface class also shows up in the bindable list and as field names
        // in many sets.
        classesContainingInjectionPoints.add("com.renlavel.intelligence.net.interfaces.HttpCommonInterface");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.base.QmBaseActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.home.TabMineActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.information.InformationActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.SwitchService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.setting.MessageBackActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.shenhe.activity.ShenHeMainActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.home.TabMatchActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.pay.activity.PayActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.UserCenterService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.adapter.LotteryExtraAdapter");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.order.DataOrderDetailActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.ActionService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.ToBuyService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.component.QmPopWindowUtil");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.cache.db.DbHelper");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.ZqAnalysisDataService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.contansts.FormatSettingManager");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.AdMarketingService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.tuijian.DataRecommendListActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.personal.PersonInfoActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.util.UserSwitchManager");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.InformationService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.login.SmsVerificationActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.base.QmBaseAppCompatActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.tuijian.ExpertMoreActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.home.TabIndexActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.component.CommonPopWindow");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.AIMatchRecommendService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.controller.service.OrderListService");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.activity.information.ActionActivity");
        classesContainingInjectionPoints.add("com.renlavel.intelligence.component.CommonPrizePopWindow");
        // Final holder name. Keeping this set in step with the Inject keys means any class added
        // to or removed from that map needs the matching change here.
        classesContainingInjectionPoints.add("com.renlavel.intelligence.shenhe.activity.ShAboutActivity");
    }

    /**
     * Lists type names rather than holder classes. Framework widget types, Context and application
     * types such as UserBean sit here even though some, like UserBean, have no key in the field
     * maps. Activities keyed above, such as StartActivity, are not added here. The set records
     * names only, with no link to which field or class uses each type.
     */
    @Override
    public void fillBindableClasses(HashSet<String> bindableClasses) {
        bindableClasses.add("com.renlavel.intelligence.model.UserUtils");
        bindableClasses.add("com.renlavel.intelligence.controller.service.MoneyTradeService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.OrderDetailService");
        // Framework view and layout types appear alongside application types in the same set; no
        // separate grouping exists.
        bindableClasses.add("android.widget.LinearLayout");
        bindableClasses.add("com.renlavel.intelligence.controller.service.VerifiedService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.MessageService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.HomeRecommendService");
        bindableClasses.add("android.widget.FrameLayout");
        bindableClasses.add("android.widget.ImageView");
        bindableClasses.add("com.renlavel.intelligence.controller.service.MatchLiveService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.PhoneFreeLoginService");
        // A RoboGuice type, listed by name exactly like the application types.
        bindableClasses.add("roboguice.inject.ContentViewListener");
        bindableClasses.add("com.renlavel.intelligence.controller.service.MarketingService");
        bindableClasses.add("android.widget.Button");
        bindableClasses.add("com.renlavel.intelligence.pay.controller.service.PayService");
        bindableClasses.add("com.renlavel.intelligence.component.DynamicTitlePopWindow");
        bindableClasses.add("com.renlavel.intelligence.pay.contansts.PayTypeManger");
        bindableClasses.add("com.renlavel.intelligence.component.CommonImgPopWindow");
        bindableClasses.add("com.renlavel.intelligence.pay.net.interfaces.PayHttpInterface");
        bindableClasses.add("com.renlavel.intelligence.manager.QmActivityManager");
        bindableClasses.add("android.widget.TextView");
        bindableClasses.add("com.renlavel.intelligence.controller.service.QmcSystemService");
        bindableClasses.add("com.renlavel.intelligence.net.interfaces.ConstantsInterface");
        bindableClasses.add("com.renlavel.intelligence.controller.base.handler.QMCErrorHandler");
        bindableClasses.add("android.widget.RelativeLayout");
        bindableClasses.add("android.widget.ListView");
        // Context is listed as a type name here, separate from the many context field names
        // recorded in the Inject sets.
        bindableClasses.add("android.content.Context");
        bindableClasses.add("com.renlavel.intelligence.cache.RWSharedPreferences");
        bindableClasses.add("com.renlavel.intelligence.controller.service.ExpertDataService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.VersionUpdateService");
        bindableClasses.add("com.renlavel.intelligence.component.PopWindowImgManager");
        bindableClasses.add("com.renlavel.intelligence.component.refreshlayout.SmoothRefreshLayout");
        bindableClasses.add("android.widget.RadioGroup");
        bindableClasses.add("com.renlavel.intelligence.net.interfaces.HttpCommonInterface");
        // Present here but absent as a holder key. This shows the two lists are built
        // independently: one names the types that can be bound, the other names the classes that
        // hold injected fields.
        bindableClasses.add("com.renlavel.intelligence.model.UserBean");
        bindableClasses.add("com.renlavel.intelligence.controller.service.SwitchService");
        bindableClasses.add("com.renlavel.intelligence.component.CommonImgAndTextPopWindow");
        bindableClasses.add("com.renlavel.intelligence.controller.service.UserCenterService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.CommonService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.ToBuyService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.ActionService");
        bindableClasses.add("com.renlavel.intelligence.cache.db.DbHelper");
        bindableClasses.add("com.renlavel.intelligence.component.QmPopWindowUtil");
        bindableClasses.add("com.renlavel.intelligence.controller.service.ZqAnalysisDataService");
        bindableClasses.add("com.renlavel.intelligence.contansts.FormatSettingManager");
        bindableClasses.add("android.widget.TabHost");
        bindableClasses.add("com.renlavel.intelligence.controller.service.AdMarketingService");
        bindableClasses.add("com.renlavel.intelligence.util.PublicMethod");
        bindableClasses.add("com.renlavel.intelligence.util.UserSwitchManager");
        bindableClasses.add("com.renlavel.intelligence.controller.service.InformationService");
        bindableClasses.add("com.renlavel.intelligence.component.CommonPopWindow");
        bindableClasses.add("com.renlavel.intelligence.controller.service.AIMatchRecommendService");
        bindableClasses.add("com.renlavel.intelligence.controller.service.OrderListService");
        bindableClasses.add("com.renlavel.intelligence.component.CommonPrizePopWindow");

        // The native fragment-manager name is added only when FragmentUtil.hasNative is true at
        // the moment of the call. When it is false the name is left out, and nothing else in this
        // method depends on it.
        if (FragmentUtil.hasNative) {
            bindableClasses.add("android.app.FragmentManager");
        }

        // Checked independently of the native flag, so both, either or neither fragment-manager
        // name may end up in the set, depending on FragmentUtil.hasSupport when this runs.
        if (FragmentUtil.hasSupport) {
            bindableClasses.add("android.support.v4.app.FragmentManager");
        }
    }
}
