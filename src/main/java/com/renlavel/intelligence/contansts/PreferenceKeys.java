/*
 * Collects the string keys used with stored preferences. Some name a whole preference group and
 * others name an entry inside one: PushMessageService opens the PUSH_STATE_KEY and USER_INFO_KEY
 * groups and reads USER_NO_KEY inside the latter. Preferences match keys by exact text, so
 * changing a value here leaves data saved under the old text unreachable.
 */
package com.renlavel.intelligence.contansts;

/** 主要封装preference使用的keys*/
public class PreferenceKeys {
		/**
		 * Values mix camelCase and snake_case, as with loginHasPwd here and graph_check_switch
		 * below; keep each one exactly as written.
		 */
		public static final String LOGIN_HAS_PWD_KEY="loginHasPwd";
		public static final String FOLLOW_MATCH_KEY="followMatch";
		public static final String BSSID_KEY="bssid";
		public static final String IMEI_KEY="imei";
		public static final String MAC_KEY="mac";
		public static final String DEVICE_TOKEN_KEY="deviceToken";
		public static final String CHANNEL_KEY="channel";
		public static final String FIRST_INSTALL_KEY="firstInstall";
		
		public static final String GRAPH_CHECK_SWITCH_KEY = "graph_check_switch";
		public static final String ZQ_CARE_EVENTS_KEY="zqCareEvents";
		public static final String FILTER_MATCH_KEY= "filterMatch";
		public static final String FILTER_SPACE_KEY= "filterSpace";
		public static final String ODDS_COMPANY_KEY= "oddsCompany";
		public static final String LOTTERY_NEWS_SORT_KEY= "lottery_news_is_sort";				//彩市头条排序
		/**
		 * PushMessageService opens the preferences under this name and reads their quietPush entry
		 * to decide whether a push notification plays a sound.
		 */
		public static final String PUSH_STATE_KEY="pushState";
		public static final String POP_INFO_STATE_KEY="popInfoState"; 		//弹出通知消息对应的key
		
		/**
		 * The stored key text is advertSwichFlag; keep it unchanged so data already saved under it
		 * can still be read.
		 */
		public static final String ADVERT_SWITCH_FLAG_KEY = "advertSwichFlag"; //广告开关的标识
		public static final String SOFTWARE_VERSION_KEY = "softwareVersion";
		
		/**
		 * The FORMAT_ keys all start with formatSetting in their values, and FORMAT_SETTING_KEY
		 * further down holds that bare prefix as a key of its own, so the two cannot be confused.
		 */
		public static final String FORMAT_DEFAULT_TYPE_KEY ="formatSettingDefaultType";
		public static final String FORMAT_ICON_KEY ="formatSettingIcon";
		public static final String FORMAT_TOP_ICON_KEY ="formatSettingTopIcon";
		public static final String FORMAT_NAME_KEY = "formatSettingName";
		public static final String FORMAT_FIRST_SHOW_FLAG_KEY = "formatSettingFirstShowFlag";
		
		//充值相关
		public static final String PAY_TYPE_LIST_KEY = "pay_type_list";
		
		//用户账户余额部分
		public static final String BANK_NAME_KEY = "bankName";
		public static final String BANK_NO_KEY = "bankNo";
		/**
		 * PushMessageService opens the preferences under this name and reads the user number from
		 * them, falling back to an empty string when none is saved, to tag its push reports.
		 */
		public static final String USER_INFO_KEY = "userInfo";
		public static final String BANK_USER_NAME_KEY = "bankUserName";
		public static final String BALANCE_KEY = "balance";
		public static final String IS_NAME_CHECK_KEY = "isNameCheck";
		
	public static final String PHONE_INFO_KEY = "phoneInfo";
	public static final String CUSTOM_FLAG_INFO_KEY = "customFlagInfo";
    /**
     * 关注比赛
     */
    public static final String CARE_MATCH_INFO_KEY = "careMatchInfo";
	public static final String RECORD_FILTER_KEY = "recordFilter";

	/**
	 * 过滤公司
	 */
	public static final String COMPANY_FILTER_KEY = "companyFilter";
    /**
     * 推送下载任务（无网络时保存）
     */
	public static final String PUSH_DOWNLOAD_KEY = "pushDownload";

	/**
	 * The same stored text as the prefix of the FORMAT_ values above, kept as a separate entry.
	 */
	public static final String FORMAT_SETTING_KEY="formatSetting";
	public static final String USER_SWITCH_RW_KEY="userSwitchRw";
	public static final String PAY_LIST_CACHED_KEY="payListCached";
	public static final String ADD_INFO_KEY = "addInfo";
	
	/**
	 * 用户中心相关
	 */
	public static final String USER_NO_KEY = "userno";
	/**
	 * Current and previous user values are separate entries: ACCESS_TOKEN_KEY pairs with
	 * LAST_ACCESS_TOKEN_KEY, and USER_NO_KEY ("userno") pairs with LAST_USER_NO_KEY
	 * ("lastuserNo"), whose case differs.
	 */
	public static final String ACCESS_TOKEN_KEY = "accessToken";
	public static final String LAST_USER_NO_KEY = "lastuserNo";
	public static final String AUTO_LOGIN_TOKEN_KEY = "autologintoken";
	public static final String NICKNAME_KEY = "nickname";
	public static final String MOBILE_ID_KEY = "mobileid";
	public static final String HAS_PAY_PWD_KEY = "hasPayPwd";
	public static final String LAST_ACCESS_TOKEN_KEY = "lastAccessToken";
	public static final String PASSWORD_KEY = "password";
	public static final String USERNAME_KEY = "username";
	public static final String NAME_KEY = "name";
	public static final String CERT_ID_KEY = "certid";
	/**
	 * AUTO_LOGIN_KEY and LOGIN_SUCCESS_KEY use underscores while AUTO_LOGIN_TOKEN_KEY does not;
	 * the exact text is what counts.
	 */
	public static final String AUTO_LOGIN_KEY = "auto_login";
	public static final String IS_HAND_LOGIN_KEY = "isHandLogin";
	public static final String LOGIN_SUCCESS_KEY = "login_success";
	

	
}
