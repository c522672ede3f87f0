/*
 * Builds the decrypt entry list from two parallel arrays and two lookup maps. loadDecryptInfos
 * walks keys by index, takes the title at the same index, and looks up icon and link by key.
 * Position in keys therefore decides display order, and all four sources must agree on the same
 * five keys.
 */
package com.renlavel.intelligence.manager;

import com.renlavel.intelligence.R;
import com.renlavel.intelligence.contansts.AppConstants;
import com.renlavel.intelligence.model.DecryptInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The five decrypt entries in display order; icons come from DecryptIcons and links from
 * DecryptLinks, both keyed by the entry key.
 */
public class DecryptInfoHelper {

	/**
	 * Parallel to titles: index i of each array names the same entry. Adding an entry means adding
	 * it to both arrays and both maps.
	 */
	private static final String[] keys = new String[]{"jczx", "zqzlk", "hsss", "tzjq", "ptlz"};

	private static final String[] titles = new String[]{"竞彩资讯", "足球资料库", "赛事视频", "投注技巧", "比赛录像"};

	public static List<DecryptInfoBean> loadDecryptInfos() {
		// Both maps are built fresh on every call; nothing is cached between calls.
		HashMap<String, Integer> icons = new DecryptIcons();
		HashMap<String, String> links = new DecryptLinks();
		List<DecryptInfoBean> infos = new ArrayList<DecryptInfoBean>();
		for (int i = 0; i < keys.length; i++) {
			// icons.get returns an Integer that is unboxed into the int constructor argument. A
			// key missing from DecryptIcons would therefore throw NullPointerException, while a
			// key missing from DecryptLinks would give a null link.
			infos.add(new DecryptInfoBean(keys[i], titles[i], icons.get(keys[i]), links.get(keys[i])));
		}
		return infos;
	}

	/**
	 * Icon per entry key; uses the same five keys as the path map in DecryptLinks.
	 */
	private static final class DecryptIcons extends HashMap<String, Integer> {
		DecryptIcons() {
			this.put("jczx", R.drawable.decrypt_jczx_icon);
			this.put("zqzlk", R.drawable.decrypt_zlk_icon);
			this.put("hsss", R.drawable.decrypt_hsss_icon);
			this.put("tzjq", R.drawable.decrypt_tzjq_icon);
			this.put("ptlz", R.drawable.decrypt_ptlz_icon);
		
		}
	}

	/**
	 * Path per entry key, using the same keys as the icon map in DecryptIcons.
	 */
	private static final class DecryptLinks extends HashMap<String, String> {
		DecryptLinks() {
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
}
