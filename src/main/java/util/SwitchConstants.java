package util;

/**
 * Keys of the server switches kept in the CareStore file "userSwitchRw".
 */
public class SwitchConstants {

	/** Recharge switch: "1" pauses recharge on the mine tab. */
	public static final String USER_SWITCH = "rechargeSwitch";
}
