/*
 * Holds fully qualified activity class names as string constants, grouped into general pages and
 * the payment page, so other code can name an activity as text without importing its class.
 */
package com.renlavel.intelligence.contansts;

public class ActivityNames {

	/**
	 * 应用Activity的映射表
	 */
	public static class PageActivityNames {
		/**
		 * Each value is plain text, so renaming or moving the activity class does not update it.
		 */
		public static final String MAIN_ACTIVITY = "com.renlavel.intelligence.activity.home.MainActivity";
		public static final String INFORMATION_ACTIVITY = "com.renlavel.intelligence.activity.information.InformationActivity";
		public static final String ACTION_DETAIL_ACTIVITY = "com.renlavel.intelligence.activity.information.ActionDetailActivity";
		public static final String EXPERT_DETAIL_ACTIVITY = "com.renlavel.intelligence.activity.tuijian.ExpertRecommendDetailActivity";
		public static final String USER_LOGIN_ACTIVITY = "com.renlavel.intelligence.activity.login.UserLoginActivity";
	}
	
	// 支付页面的Activity映射
	public static class PayActivityName{
		public static String PAY_ACTIVITY = "com.renlavel.intelligence.pay.activity.PayActivity";
	}
	
}
