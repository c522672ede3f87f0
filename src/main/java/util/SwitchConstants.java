package util;

/**
 * Server switches that StartActivity fetches (activity/findByIds) and the preferences files
 * SwitchService keeps them in.
 */
public class SwitchConstants {

	/** Recharge switch: "1" pauses recharge on the mine tab. */
	public static final String USER_SWITCH = "rechargeSwitch";

	public static final String firstSwitchKey = USER_SWITCH;
	public static final String firstSwitchType = "userSwitchRw";

	public static final String secondSwitchKeyA = "smsSwitch";
	public static final String secondSwitchKeyB = "ml_androidBuyHallSwitch";
	public static final String secondSwitchType = "systemSwitchRw";
}
