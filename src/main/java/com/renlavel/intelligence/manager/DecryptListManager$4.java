package com.renlavel.intelligence.manager;

import com.renlavel.intelligence.contansts.AppConstants;

import java.util.HashMap;

/**
 * Path per entry key, using the same keys as the icon map in DecryptListManager$3.
 */
final class DecryptListManager$4 extends HashMap<String, String> {
	DecryptListManager$4() {
		this.put("jczx", "information");
		this.put("zqzlk", AppConstants.leagueListUrl);
		this.put("hsss", AppConstants.leagueVideoUrl);
		this.put("tzjq", AppConstants.caipiaoClassUrl);
		this.put("ptlz", AppConstants.videoRecordingUrl);
		// HashMap keeps only the last put for a key, so each key ends up mapped to the value from
		// this second group.
		this.put("jczx", AppConstants.informationPath);
		this.put("zqzlk", AppConstants.zqzlkLeagueListUrl);
		this.put("hsss", AppConstants.leagueVideoUrlAlt);
		this.put("tzjq", AppConstants.caipiaoClassUrlAlt);
		this.put("ptlz", AppConstants.videoRecordingUrlAlt);
	}
}
