package com.renlavel.intelligence.manager;

import com.renlavel.intelligence.R;

import java.util.HashMap;

/**
 * Icon per entry key; uses the same five keys as the path map in DecryptListManager$4.
 */
final class DecryptListManager$3 extends HashMap<String, Integer> {
	DecryptListManager$3() {
		this.put("jczx", R.drawable.decrypt_jczx_icon);
		this.put("zqzlk", R.drawable.decrypt_zlk_icon);
		this.put("hsss", R.drawable.decrypt_hsss_icon);
		this.put("tzjq", R.drawable.decrypt_tzjq_icon);
		this.put("ptlz", R.drawable.decrypt_ptlz_icon);
	
	}
}
