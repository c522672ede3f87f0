package com.renlavel.intelligence.manager;

import com.renlavel.intelligence.model.DecryptInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The five decrypt entries in display order; icons come from DecryptListManager$3 and links from
 * DecryptListManager$4, both keyed by the entry key.
 */
public class DecryptInfoHelper {

	private static final String[] keys = new String[]{"jczx", "zqzlk", "hsss", "tzjq", "ptlz"};

	private static final String[] titles = new String[]{"竞彩资讯", "足球资料库", "赛事视频", "投注技巧", "比赛录像"};

	public static List<DecryptInfoBean> loadDecryptInfos() {
		HashMap<String, Integer> icons = new DecryptListManager$3();
		HashMap<String, String> links = new DecryptListManager$4();
		List<DecryptInfoBean> infos = new ArrayList<DecryptInfoBean>();
		for (int i = 0; i < keys.length; i++) {
			infos.add(new DecryptInfoBean(keys[i], titles[i], icons.get(keys[i]), links.get(keys[i])));
		}
		return infos;
	}
}
