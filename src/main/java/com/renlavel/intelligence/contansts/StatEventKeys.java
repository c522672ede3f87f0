/*
 * Defines the string identifiers for usage statistics, with event names first and page names
 * after, as the in-file comments mark them. Many event values start with a page value and an
 * underscore: grpd_money begins with PERSONAL_TAB's grpd, sjjdxq_pay with MATCH_DETAIL_TAB's
 * sjjdxq, and zntj_game with SMART_PICK_TAB's zntj. When adding an event, check which page value
 * its prefix copies.
 */
package com.renlavel.intelligence.contansts;

public class StatEventKeys {

    // 事件统计的命名
    public static final String MORE_NEWS_EVENT = "sypd_morenews";
    /**
     * These three differ only in their suffix after the shared sypd_ prefix, which is HOME_TAB's
     * value.
     */
    public static final String SMART_PICK_EUROPE_EVENT = "sypd_zntjeurope";
    public static final String SMART_PICK_AMERICA_EVENT = "sypd_zntjamerica";
    public static final String SMART_PICK_ASIA_EVENT = "sypd_zntjasia";

    /**
     * Every event in this group starts with grpd_, the value of PERSONAL_TAB.
     */
    public static final String MONEY_EVENT = "grpd_money";
    public static final String RECHARGE_EVENT = "grpd_cz";
    public static final String PERSONAL_DATA_EVENT = "grpd_grzl";
    public static final String ORDER_EVENT = "grpd_order";
    public static final String ACCOUNT_DETAIL_EVENT = "grpd_zhmx";
    public static final String SUGGESTION_EVENT = "grpd_suggestion";
    public static final String ABOUT_EVENT = "grpd_about";
    public static final String PHONE_EVENT = "grpd_phone";
    public static final String SETTINGS_EVENT = "grpd_set";
    public static final String EXIT_EVENT = "grpd_exit";

    /**
     * Its prefix zjpd is not itself any page value below; the page values zjpdzj, zjpdyl, zjpdmz
     * and zjpdgz only begin with it.
     */
    public static final String ZS_EVENT = "zjpd_zs";

    public static final String CAROUSEL_EVENT = "sypd_lbt";
    public static final String LOGO_EVENT = "sypd_logo";
    public static final String EXPERT_EVENT = "sypd_exprert";
    public static final String RECOMMEND_ONE_EVENT = "sypd_tj1";
    public static final String RECOMMEND_TWO_EVENT = "sypd_tj2";

    /**
     * The DETAIL_ events use MATCH_DETAIL_MAIN_TAB's zjjdxq as their prefix, while
     * MATCH_DETAIL_PAY_EVENT further down uses MATCH_DETAIL_TAB's sjjdxq, so the two pay events
     * are reported under different page prefixes.
     */
    public static final String DETAIL_FOLLOW_EVENT = "zjjdxq_gz";		// 关注
    public static final String DETAIL_UNFOLLOW_EVENT = "zjjdxq_qxgz";	// 取消关注
    public static final String DETAIL_PAY_EVENT = "zjjdxq_pay";
    public static final String DETAIL_EXPERT_TIP_EVENT = "zjjdxq_zjtx";	// 专家提醒

    public static final String EXPERT_TIP_EVENT = "zjpd_zjtx";

    public static final String GAME_EVENT = "sspd_game";

    public static final String SMART_PICK_GAME_EVENT = "zntj_game";

    public static final String MATCH_DETAIL_PAY_EVENT = "sjjdxq_pay";

    /**
     * The four SHARE_*_EVENT values below start with ssfxpl_, the value of SHARE_OPTION_TAB.
     */
    public static final String SHARE_OPTION_EVENT = "ssfxpl_op";

    public static final String SHARE_PICTURE_EVENT = "ssfxpl_yp";

    public static final String SHARE_DETAIL_EVENT = "ssfxpl_dxq";

    public static final String SHARE_LIKE_EVENT = "ssfxpl_yk";

    /**
     * Its prefix ssfxfa matches none of the page values in this class.
     */
    public static final String SHARE_DJ_PLAN_EVENT = "ssfxfa_djfa";

    // 页面统计的命名
    public static final String HOME_TAB = "sypd";
    /**
     * Each score tab value starts with sspd, the value of SCORE_TAB, followed by a two-letter
     * suffix.
     */
    public static final String SCORE_TAB = "sspd";
    public static final String PERSONAL_TAB = "grpd";
    public static final String SCORE_FORECAST_TAB = "sspdjs";
    public static final String SCORE_RESULT_TAB = "sspdsg";
    public static final String SCORE_SCHEDULE_TAB = "sspdsc";
    public static final String SCORE_INFO_TAB = "sspdgz";

    public static final String MATCH_DETAIL_TAB = "sjjdxq";

    public static final String EXPERT_PICK_TAB = "zjpdzj";
    public static final String EXPERT_ODDS_TAB = "zjpdyl";
    public static final String EXPERT_SPORT_TAB = "zjpdmz";
    public static final String EXPERT_INFO_TAB = "zjpdgz";

    /**
     * Close neighbours to keep apart: zjjdxq here, zjddxq in MATCH_DETAIL_SHORT_TAB and znddxq in
     * SMART_PICK_DETAIL_TAB differ by one or two letters.
     */
    public static final String MATCH_DETAIL_MAIN_TAB = "zjjdxq";
    public static final String PERSONAL_EXPERT_TAB = "zjgrzxzj";
    public static final String PERSONAL_EXPERT_PLAN_TAB = "zjgrzxfa";

    public static final String SHARE_BANNER_TAB = "ssfxzb";
    public static final String SHARE_RECOMMEND_TAB = "ssfxtj";
    public static final String SHARE_ZONE_TAB = "ssfxdz";
    public static final String SHARE_SQUARE_TAB = "ssfxss";
    public static final String SHARE_OPTION_TAB = "ssfxpl";
    public static final String SHARE_ALL_TAB = "ssfxqb";

    public static final String MY_ORDER_TAB = "wddd";
    public static final String ACCOUNT_DETAIL_TAB = "zhmx";

    public static final String SMART_PICK_TAB = "zntj";
    public static final String SMART_PICK_DETAIL_TAB = "znddxq";

    /**
     * Differs from MATCH_DETAIL_MAIN_TAB by one letter: zjddxq against zjjdxq.
     */
    public static final String MATCH_DETAIL_SHORT_TAB = "zjddxq";

}
