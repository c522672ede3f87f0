/*
 * These keys and file names must match what the server returns and what readers look up, so
 * renaming one changes which switch is read.
 */
package util;

/**
 * Server switches that StartActivity fetches (activity/findByIds) and the preferences files
 * SwitchService keeps them in.
 */
public class SwitchConstants {

	/** Recharge switch: "1" pauses recharge on the mine tab. */
	public static final String USER_SWITCH = "rechargeSwitch";

	public static final String USER_SWITCH_FILE = "userSwitchRw";

	public static final String SMS_SWITCH = "smsSwitch";
	public static final String BUY_HALL_SWITCH = "ml_androidBuyHallSwitch";
	public static final String SYSTEM_SWITCH_FILE = "systemSwitchRw";
}
