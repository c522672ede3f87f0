// Stand-in for the app's backend, NOT the real server: routes, accounts, experts, picks, orders.
// All state lives in memory, seeded from stubs/server/data.json; replies are built from it.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Backend {

	static final class Reply {
		final int status;
		final String body, type;

		Reply(int status, String body) {
			this(status, body, "application/json; charset=UTF-8");
		}

		Reply(int status, String body, String type) {
			this.status = status;
			this.body = body;
			this.type = type;
		}
	}

	static final class User {
		String userNo, mobile, userName, nickName, name = "", certId = "", password, token, autoToken;
		long balance; // fen
		final Set<String> follows = new LinkedHashSet<>();
		final Map<String, String> push = new LinkedHashMap<>();
	}

	static final class Order {
		String orderId, userNo, pickId;
		long amount, time; // fen, ms
	}

	static final class Rec {
		String userNo, blsign, blsignMemo, memo;
		long amt, time;
	}

	static final String OK = "0000", ERR = "9999", LOGIN = "9001", PARAM = "9998", NO_MONEY = "2001",
			CLOSED = "2002", UNPAID = "3001", BAD_CODE = "4001", BAD_PWD = "4002", NO_USER = "4003", BAD_PHONE = "4005";
	static final Comparator<JSONObject> NEWEST = (x, y) -> y.optInt("created") - x.optInt("created");
	static final String[] PUSH_TYPES = {"mainSwitch", "expertjdpush", "datajdpush"};

	final JSONObject seed;
	final Matches matches;
	private final SecureRandom rnd = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, JSONObject> experts = new LinkedHashMap<>();
	private final Map<String, JSONObject> picks = new LinkedHashMap<>(); // expert picks and data picks by id
	private final List<Order> orders = new ArrayList<>();
	private final List<Rec> records = new ArrayList<>();
	private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, expiresAt, tries}
	private final Map<String, String> lastCodes = new HashMap<>();
	private final Map<String, String> pictureCodes = new HashMap<>(); // deviceId -> code
	private final List<JSONObject> feedback = new ArrayList<>();
	private final List<JSONObject> pushLogs = new ArrayList<>();
	private final Pages pages = new Pages(this);
	private int nextUser = 20001, nextOrder = 1;

	Backend(JSONObject seed) throws Exception {
		this.seed = seed;
		this.matches = new Matches(seed, System.currentTimeMillis());
		JSONArray a = seed.getJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			User u = new User();
			u.userNo = o.getString("userNo");
			u.mobile = o.optString("mobile");
			u.userName = o.optString("userName");
			u.nickName = o.optString("nickName");
			u.password = o.has("password") ? md5(o.getString("password")) : null;
			u.balance = fen(o.optString("balance", "0"));
			JSONArray f = o.optJSONArray("follows");
			for (int j = 0; f != null && j < f.length(); j++) {
				u.follows.add(f.getString(j));
			}
			for (String t : PUSH_TYPES) {
				u.push.put(t, "1");
			}
			JSONObject ps = o.optJSONObject("push");
			for (Iterator<String> it = ps == null ? Collections.<String>emptyIterator() : ps.keys(); it.hasNext(); ) {
				String k = it.next();
				u.push.put(k, ps.getString(k));
			}
			users.put(u.userNo, u);
		}
		for (JSONObject e : list(seed, "experts")) {
			experts.put(e.getString("expertId"), e);
		}
		for (JSONObject p : list(seed, "picks")) {
			picks.put(p.getString("recommendId"), p);
		}
		for (JSONObject p : list(seed, "dataPicks")) {
			picks.put(p.getString("recommendId"), p.put("data", true));
		}
		for (JSONObject o : list(seed, "orders")) {
			Order od = new Order();
			od.orderId = o.getString("orderId");
			od.userNo = o.getString("userNo");
			od.pickId = o.getString("pickId");
			od.amount = fen(o.getString("amount"));
			od.time = matches.at(o.getInt("created"));
			orders.add(od);
		}
		for (JSONObject o : list(seed, "records")) {
			Rec r = new Rec();
			r.userNo = o.getString("userNo");
			r.amt = Long.parseLong(o.getString("amt").replace("+", ""));
			r.blsign = o.getString("blsign");
			r.blsignMemo = o.getString("blsignMemo");
			r.memo = o.getString("memo");
			r.time = matches.at(o.getInt("created"));
			records.add(r);
		}
	}

	// ---------------------------------------------------------------- test hooks

	synchronized void setBalance(String userNo, String amount) {
		User u = users.get(userNo);
		if (u == null) {
			throw new IllegalArgumentException("no user " + userNo);
		}
		u.balance = fen(amount);
	}

	synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	synchronized List<JSONObject> feedback() {
		return new ArrayList<>(feedback);
	}

	// ---------------------------------------------------------------- routing

	synchronized Reply handle(List<String> seg, Map<String, String> p, String base) throws Exception {
		matches.base = base;
		String a = seg.isEmpty() ? "" : seg.get(0), b = seg.size() > 1 ? seg.get(1) : "";
		String path = String.join("/", seg);
		if ("securityCode2".equals(b) || "login/sendCode".equals(path)) {
			return sendSms(a, p);
		}
		switch (path) {
			case "system/networking": return autoLogin(p);
			case "message/alertMsgList": return alerts(p);
			case "login/isOpen": return ok(new JSONObject().put("value", seed.getJSONObject("settings").optString("graphCheck", "0")));
			case "login/byCode": return "1".equals(p.get("loginFlag")) ? codeLogin(p.get("loginName"), p.get("token"))
					: passwordLogin(p.get("loginName"), p.get("password"));
			case "login/codeLogin": return codeLogin(p.get("loginAccount"), nz(p.get("code")).isEmpty() ? p.get("token") : p.get("code"));
			case "login/loginByToken": return tokenLogin(p);
			case "code/validateCode": return pictureCode(p);
			case "password/findPwdNew": return findPassword(p);
			case "userCenter/resourceUserCenter": return userCenter(p);
			case "find/query": return switches(p.get("parameter"));
			case "activity/findByIds": return switches(p.get("ids"));
			case "version/check": return version(p);
			case "pay/types": return ok(seed.getJSONArray("payTypes"));
			case "pay/recharge": return recharge(p);
			case "push/log": return pushLog(p);
			case "callback": return indexInfo();
			case "type": return feed(p);
			case "user/home": return home(p);
			case "settings": return dataBlock();
			case "expert/state": return follow(p);
			case "part/data": return channel(p);
			case "part/list": return channelList(p);
			case "eventList": return eventPlans(p);
			case "recommend/matchDetail": return matchDetail(p);
			case "record/submit": return buy(p);
			case "record/byId": return orderDetail(p, false);
			case "record/byKey": return orderDetail(p, true);
			case "static": case "rawData": return matchList(p);
			case "account": return logout(p);
			case "account/submit": return orderList(p);
			case "account/detail": return accountRecords(p);
			case "advise/add": return advise(p);
			case "pushSwitch/get": return pushGet(p);
			case "pushSwitch/change": return pushChange(p);
			default:
		}
		if ("request".equals(a) && seg.size() == 2) {
			return resource(b);
		}
		if ("user".equals(a) && seg.size() >= 3 && ("page".equals(b) || "item".equals(b))) {
			return "page".equals(b) ? userPage(seg.subList(2, seg.size()), p) : userItem(seg.subList(2, seg.size()), p);
		}
		if ("data".equals(a) && seg.size() == 2) {
			JSONObject match = matches.find(p.get("event"), p.get("lottid"));
			if ("queryInfo".equals(b)) {
				return matches.teamInfo(p.get("homeTeam"), p.get("guestTeam"), p.get("leagueName"), this);
			}
			if (match == null) {
				return err(PARAM, "比赛不存在");
			}
			switch (b) {
				case "scoreLive": return ok(matches.liveBean(match));
				case "clasli": case "newAnalysis": return ok(matches.against(match));
				case "league": return ok(matches.league(match));
				case "odds": return ok(matches.odds(match));
				case "oddsDetail": return matches.oddsDetail(match, "euro", p.get("cid"), this);
				case "handicapDetail": return matches.oddsDetail(match, "asia", p.get("cid"), this);
				case "sizeDetail": return matches.oddsDetail(match, "size", p.get("cid"), this);
				case "betfair": return ok(matches.betfair(match));
				case "betfairRanking": return ok(matches.betfairRanking(match));
				default:
			}
		}
		if ("live".equals(path) || ("page".equals(a) && seg.size() > 1)) {
			String html = pages.page(seg, p);
			if (html != null) {
				return new Reply(200, html, "text/html; charset=UTF-8");
			}
		}
		return new Reply(404, env(ERR, "没有这个接口: /" + path, "").toString());
	}

	// ---------------------------------------------------------------- replies

	static JSONObject env(String code, String msg, Object result) throws Exception {
		return new JSONObject().put("errorCode", code).put("message", msg).put("result", result == null ? "" : result.toString());
	}

	Reply ok(Object result) throws Exception {
		return ok("成功", result);
	}

	Reply ok(String msg, Object result) throws Exception {
		return new Reply(200, env(OK, msg, result).toString());
	}

	Reply err(String code, String msg) throws Exception {
		return new Reply(200, env(code, msg, "").toString());
	}

	/** Puts one page (1-based) of all into into.list, with totalPage, total and page. */
	static JSONObject page(List<JSONObject> all, String page, String size, JSONObject into) throws Exception {
		int n = Math.max(1, num(size, 10)), pg = Math.max(1, num(page, 1));
		JSONArray out = new JSONArray();
		for (int i = (pg - 1) * n; i < Math.min(all.size(), pg * n); i++) {
			out.put(all.get(i));
		}
		return into.put("list", out).put("totalPage", String.valueOf((all.size() + n - 1) / n)).put("total", String.valueOf(all.size()))
				.put("page", String.valueOf(pg));
	}

	/** A paged list reply: result = the page's array; totalPage, total, page at the top level. */
	Reply paged(List<JSONObject> all, String pg, String size) throws Exception {
		JSONObject o = page(all, pg, size, env(OK, "成功", ""));
		return new Reply(200, o.put("result", o.remove("list").toString()).toString());
	}

	// ---------------------------------------------------------------- accounts

	private User auth(Map<String, String> p, boolean tokenRequired) {
		User u = users.get(nz(p.get("userNo")));
		if (u == null || u.token == null) {
			return null;
		}
		String t = nz(p.get("accessToken"));
		if (t.isEmpty()) {
			return tokenRequired ? null : u;
		}
		return t.equals(u.token) ? u : null;
	}

	private Reply sendSms(String module, Map<String, String> p) throws Exception {
		String phone = nz(p.get("loginAccount"));
		if (!phone.matches("1\\d{10}")) {
			return err(BAD_PHONE, "请输入正确的手机号");
		}
		if ("1".equals(seed.getJSONObject("settings").optString("graphCheck"))) { // picture code first, when switched on
			String want = pictureCodes.remove(nz(p.get("deviceId")));
			if (want == null || !want.equalsIgnoreCase(nz(p.get("code")))) {
				return err(BAD_CODE, nz(p.get("code")).isEmpty() ? "请先输入图形验证码" : "图形验证码错误");
			}
		}
		if ("password".equals(module) && byMobile(phone) == null) {
			return err(NO_USER, "该手机号未注册");
		}
		String code = String.format("%06d", rnd.nextInt(1000000));
		long ttl = seed.getJSONObject("settings").optLong("smsCodeSeconds", 300);
		codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl * 1000), "0"});
		lastCodes.put(phone, code);
		// The code is only printed to the console, not sent as a text message; tests can read it
		// back through lastCode, and it is stored for smsCodeSeconds (300 unless the seed says
		// otherwise) until takeCode consumes it.
		System.out.println("[stand-in SMS] to " + phone + " (" + module + ", type " + nz(p.get("codeType")) + "): 验证码 " + code);
		return ok("验证码已发送", new JSONObject().put("loginAccount", phone).put("expireSeconds", String.valueOf(ttl)));
	}

	/** Checks and consumes a code; five wrong tries also consume it. */
	private boolean takeCode(String phone, String code) {
		String[] c = codes.get(phone);
		if (c == null || System.currentTimeMillis() > Long.parseLong(c[1])) {
			codes.remove(phone);
			return false;
		}
		if (!c[0].equals(nz(code).trim())) {
			c[2] = String.valueOf(Integer.parseInt(c[2]) + 1);
			if (Integer.parseInt(c[2]) >= 5) {
				codes.remove(phone);
			}
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private Reply pictureCode(Map<String, String> p) throws Exception {
		String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", code = "";
		for (int i = 0; i < 4; i++) {
			code += chars.charAt(rnd.nextInt(chars.length()));
		}
		pictureCodes.put(nz(p.get("deviceId")), code);
		System.out.println("[stand-in] picture code for device " + nz(p.get("deviceId")) + ": " + code);
		return ok(code);
	}

	private User byMobile(String s) {
		for (User u : users.values()) {
			if (s != null && !s.isEmpty() && (s.equals(u.mobile) || s.equals(u.userName) || s.equals(u.userNo))) {
				return u;
			}
		}
		return null;
	}

	private Reply codeLogin(String phone, String code) throws Exception {
		phone = nz(phone);
		if (!phone.matches("1\\d{10}")) {
			return err(BAD_PHONE, "请输入正确的手机号");
		}
		if (!takeCode(phone, code)) {
			return err(BAD_CODE, "验证码错误或已过期");
		}
		User u = byMobile(phone);
		if (u == null) { // first login registers the phone
			u = new User();
			u.userNo = "U" + nextUser++;
			u.mobile = phone;
			u.userName = "用户" + phone.substring(7);
			u.nickName = "";
			for (String t : PUSH_TYPES) {
				u.push.put(t, "1");
			}
			users.put(u.userNo, u);
		}
		return loggedIn(u);
	}

	private Reply passwordLogin(String name, String pwd) throws Exception {
		User u = byMobile(name);
		if (u == null) {
			return err(NO_USER, "用户不存在");
		}
		if (u.password == null) {
			return err(BAD_PWD, "该账号未设置密码，请使用验证码登录");
		}
		if (!pwdMatches(u.password, nz(pwd))) {
			return err(BAD_PWD, "账号或密码错误");
		}
		return loggedIn(u);
	}

	/**
	 * The app sends DialogUtils.encode(password): the MD5 of the password in lower-case hex. Users keep
	 * that form (seeded passwords are hashed on load; findPwdNew stores the form it is sent).
	 */
	static boolean pwdMatches(String stored, String given) {
		return !given.isEmpty() && given.equals(stored);
	}

	static String md5(String s) throws Exception {
		byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte x : md5) {
			hex.append(String.format("%02x", x));
		}
		return hex.toString();
	}

	private Reply loggedIn(User u) throws Exception {
		u.token = token();
		u.autoToken = token();
		JSONObject user = userJson(u);
		return new Reply(200, env(OK, "登录成功", user).put("autoLogin", user.toString()).toString());
	}

	private String token() {
		return new java.math.BigInteger(128, rnd).toString(16);
	}

	private JSONObject userJson(User u) throws Exception {
		return new JSONObject().put("userNo", u.userNo).put("userName", u.userName).put("mobileId", mask(u.mobile))
				.put("accessToken", u.token).put("autoLoginToken", u.autoToken).put("name", u.name)
				.put("hasPayPwd", "0").put("nickName", u.nickName).put("userAccountBean", account(u));
	}

	private JSONObject account(User u) throws Exception {
		return new JSONObject().put("nickName", u.nickName).put("balance", yuan(u.balance)).put("isNameCheck", u.certId.isEmpty() ? "0" : "1")
				.put("bankName", "").put("bankNo", "").put("bankUserName", "").put("hasPwd", u.password == null ? "0" : "1")
				.put("mobileId", mask(u.mobile)).put("userName", u.userName).put("name", u.name).put("certId", u.certId)
				.put("followMatch", String.valueOf(u.follows.size()));
	}

	private static String mask(String mobile) {
		return mobile == null || mobile.length() != 11 ? nz(mobile) : mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	private Reply autoLogin(Map<String, String> p) throws Exception {
		String t = nz(p.get("network"));
		for (User u : users.values()) {
			if (!t.isEmpty() && t.equals(u.autoToken)) {
				u.token = token();
				JSONObject user = userJson(u);
				return new Reply(200, env(OK, "自动登录成功", "").put("autoLogin", user.toString()).toString());
			}
		}
		return new Reply(200, env(OK, "网络信息已记录", "").put("autoLogin", "").toString());
	}

	private Reply tokenLogin(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		return u == null ? err(LOGIN, "登录已失效，请重新登录") : new Reply(200, env(OK, "登录成功", userJson(u)).put("autoLogin", userJson(u).toString()).toString());
	}

	private Reply findPassword(Map<String, String> p) throws Exception {
		String phone = nz(p.get("loginAccount"));
		User u = byMobile(phone);
		if (u == null) {
			return err(NO_USER, "该手机号未注册");
		}
		if (nz(p.get("password")).isEmpty()) {
			return err(PARAM, "请输入新密码");
		}
		if (!takeCode(phone, p.get("token"))) {
			return err(BAD_CODE, "验证码错误或已过期");
		}
		u.password = p.get("password");
		u.token = null;
		u.autoToken = null;
		return ok("密码已重置，请重新登录", "");
	}

	private Reply logout(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "登录已失效，请重新登录");
		}
		u.token = null;
		u.autoToken = null;
		return ok("退出成功", "");
	}

	private Reply userCenter(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		return u == null ? err(LOGIN, "登录已失效，请重新登录") : ok(account(u));
	}

	private Reply pushGet(Map<String, String> p) throws Exception {
		User u = auth(p, false);
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		JSONArray a = new JSONArray();
		for (Map.Entry<String, String> e : u.push.entrySet()) {
			a.put(new JSONObject().put("pushType", e.getKey()).put("status", e.getValue()));
		}
		return ok(a);
	}

	private Reply pushChange(Map<String, String> p) throws Exception {
		User u = auth(p, false);
		String t = nz(p.get("pushType")), s = nz(p.get("status"));
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		if (!u.push.containsKey(t) || !(s.equals("0") || s.equals("1"))) {
			return err(PARAM, "参数错误");
		}
		u.push.put(t, s);
		return ok("保存成功", new JSONObject().put("pushType", t).put("status", s));
	}

	private Reply advise(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		String c = nz(p.get("content")).trim();
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		if (c.isEmpty()) {
			return err(PARAM, "请输入您的意见或者建议");
		}
		if (c.length() > 500) {
			return err(PARAM, "内容不能超过500字");
		}
		feedback.add(new JSONObject().put("userNo", u.userNo).put("content", c).put("time", time(System.currentTimeMillis())));
		return ok("感谢您的反馈，我们会尽快处理", "");
	}

	private Reply pushLog(Map<String, String> p) throws Exception {
		pushLogs.add(new JSONObject().put("userNo", nz(p.get("userNo"))).put("type", nz(p.get("type")))
				.put("content", nz(p.get("content"))).put("time", time(System.currentTimeMillis())));
		return ok("已记录", String.valueOf(pushLogs.size()));
	}

	// ---------------------------------------------------------------- start-up data

	private Reply alerts(Map<String, String> p) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject o : list(seed, "alerts")) {
			a.put(images(o).put("hasread", "0"));
		}
		return ok(a);
	}

	private Reply switches(String keys) throws Exception {
		JSONObject s = seed.getJSONObject("switches"), out = new JSONObject();
		for (String k : nz(keys).split(",")) {
			if (!k.trim().isEmpty()) {
				out.put(k.trim(), s.optString(k.trim(), "0"));
			}
		}
		return ok(out);
	}

	private Reply version(Map<String, String> p) throws Exception {
		JSONObject s = seed.getJSONObject("settings");
		String latest = s.getString("latestVersion"), mine = nz(p.get("version"));
		boolean older = compareVersions(mine, latest) < 0;
		return ok(new JSONObject().put("tag", older ? "0" : "1").put("versionName", latest).put("versionCode", s.optString("versionCode"))
				.put("updateLog", older ? s.optString("updateLog") : "当前已是最新版本").put("downloadUrl", older ? matches.base + s.optString("downloadUrl") : "")
				.put("md5Str", older ? s.optString("md5") : "").put("forceUpdate", compareVersions(mine, s.optString("minVersion", "0")) < 0 ? "1" : "0"));
	}

	static int compareVersions(String x, String y) {
		String[] a = x.split("\\."), b = y.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int d = num(i < a.length ? a[i] : "0", 0) - num(i < b.length ? b[i] : "0", 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private Reply recharge(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		// No payment is taken and nothing is credited: every recharge by a logged-in user ends
		// with UNPAID and an unchanged balance, so a balance changes only through the seed,
		// setBalance or a purchase in buy.
		System.out.println("[stand-in] recharge of " + nz(p.get("amount")) + " by " + u.userNo + " not paid (no payment channel)");
		return err(UNPAID, "支付未完成：测试环境未接入支付通道，充值未到账");
	}

	// ---------------------------------------------------------------- home

	private Reply resource(String name) throws Exception {
		JSONArray a = name.startsWith("resource") ? seed.optJSONArray(name) : null, out = new JSONArray();
		for (int i = 0; a != null && i < a.length(); i++) {
			out.put(images(a.getJSONObject(i)));
		}
		return a == null ? err(PARAM, "没有这个资源位") : ok(out);
	}

	/** A copy with image paths and page links made absolute. */
	private JSONObject images(JSONObject o) throws Exception {
		JSONObject c = new JSONObject(o.toString());
		for (String k : new String[]{"imageUrl", "pictureUrl", "iconUrl", "headpic", "link"}) {
			if (c.has(k)) {
				c.put(k, matches.img(c.getString(k)));
			}
		}
		return c;
	}

	private Reply indexInfo() throws Exception {
		List<JSONObject> news = list(seed, "news");
		news.sort(NEWEST);
		JSONArray out = new JSONArray();
		for (JSONObject n : news) {
			JSONObject o = images(n);
			o.remove("created");
			out.put(o.put("time", time(matches.at(n.optInt("created")))));
		}
		return ok(new JSONObject().put("title", "足球资讯").put("moreLink", "information").put("list", out));
	}

	/** Rolling feed: type 24 = recent hits of experts and data channels, built from settled picks. */
	private Reply feed(Map<String, String> p) throws Exception {
		if (!"24".equals(p.get("type"))) {
			return err(PARAM, "未知的类型");
		}
		List<JSONObject> settled = new ArrayList<>();
		for (JSONObject pk : picks.values()) {
			if ("1".equals(result(pk))) {
				settled.add(pk);
			}
		}
		settled.sort(NEWEST);
		JSONArray a = new JSONArray();
		for (JSONObject pk : settled) {
			JSONObject match = matches.find(first(pk), null);
			String who = pk.optBoolean("data") ? channelTitle(pk.getString("channel")) : experts.get(pk.getString("expertId")).getString("expertName");
			a.put(new JSONObject().put("content", "<font color=\"#e73f3f\">" + who + "</font> 命中 " + match.getString("home") + " VS " + match.getString("guest"))
					.put("link", matches.base + "live?event=" + match.getString("event"))
					.put("iconUrl", pk.optBoolean("data") ? "" : matches.img(experts.get(pk.getString("expertId")).optString("headpic"))));
		}
		return ok(a);
	}

	private Reply home(Map<String, String> p) throws Exception {
		User u = users.get(nz(p.get("userNo")));
		List<JSONObject> ex = expertBeans(u);
		ex.sort(Comparator.comparingDouble((JSONObject e) -> -e.optDouble("sevenRightRate", 0)));
		JSONArray star = new JSONArray(), list = new JSONArray();
		for (int i = 0; i < Math.min(8, ex.size()); i++) {
			star.put(ex.get(i));
		}
		for (JSONObject pk : openPicks(null)) {
			JSONObject e = expertBean(pk.getString("expertId"), u), info = pickInfo(pk);
			JSONObject people = new JSONObject();
			for (String k : new String[]{"headpic", "expertName", "expertIdentity", "sevenRight", "sevenTotal", "expertId"}) {
				people.put(k, e.get(k));
			}
			JSONObject predict = new JSONObject();
			for (String k : new String[]{"firstWeek", "firstLeagueName", "firstHomeTeam", "firstAwayTeam", "payment", "recommendId"}) {
				predict.put(k, info.get(k));
			}
			list.put(new JSONObject().put("image", e.optString("headpic")).put("describe", pk.getString("title"))
					.put("label", "1".equals(pk.optString("isReturn")) ? "不中返" : e.getString("expertIdentity")).put("people", people).put("predict", predict));
			if (list.length() == 5) {
				break;
			}
		}
		return ok(new JSONObject().put("starList", star).put("list", list));
	}

	private Reply dataBlock() throws Exception {
		JSONObject out = new JSONObject();
		String[] keys = {"eu", "us", "asia"};
		for (int i = 0; i < 3; i++) {
			out.put(keys[i], channelBean(String.valueOf(i + 1)));
		}
		return ok(out);
	}

	// ---------------------------------------------------------------- experts and picks

	/** "1" hit, "0" missed, "" open: a pick hits when every prediction matches the final result. */
	String result(JSONObject pk) throws Exception {
		JSONArray ev = events(pk), pr = preds(pk);
		boolean hit = true;
		for (int i = 0; i < ev.length(); i++) {
			JSONObject match = matches.find(ev.getString(i), null);
			String r = match == null ? "" : matches.outcome(match);
			if (r.isEmpty()) {
				return "";
			}
			hit &= r.equals(pr.optString(i));
		}
		return hit ? "1" : "0";
	}

	static JSONArray events(JSONObject pk) throws Exception {
		return pk.has("events") ? pk.getJSONArray("events") : new JSONArray().put(pk.getString("event"));
	}

	static JSONArray preds(JSONObject pk) throws Exception {
		return pk.optJSONArray("predict") != null ? pk.getJSONArray("predict") : new JSONArray().put(pk.getString("predict"));
	}

	private static String first(JSONObject pk) throws Exception {
		return events(pk).getString(0);
	}

	/** Still on sale: no match of the pick has started. */
	private boolean open(JSONObject pk) throws Exception {
		JSONArray ev = events(pk);
		for (int i = 0; i < ev.length(); i++) {
			if (!Matches.NOT_STARTED.equals(matches.live(matches.find(ev.getString(i), null))[0])) {
				return false;
			}
		}
		return true;
	}

	private List<JSONObject> openPicks(String expertId) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject pk : expertPicks(expertId)) {
			if (open(pk)) {
				out.add(pk);
			}
		}
		return out;
	}

	List<JSONObject> expertPicks(String expertId) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject pk : picks.values()) {
			if (!pk.optBoolean("data") && (expertId == null || expertId.equals(pk.getString("expertId")))) {
				out.add(pk);
			}
		}
		out.sort(NEWEST);
		return out;
	}

	private JSONArray hitList(List<JSONObject> pks) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject pk : pks) {
			String r = result(pk);
			if (!r.isEmpty() && a.length() < 10) {
				a.put(new JSONObject().put("status", r).put("recommendId", pk.getString("recommendId"))
						.put("title", pk.optString("title")).put("createTime", time(matches.at(pk.getInt("created")))));
			}
		}
		return a;
	}

	private List<JSONObject> expertBeans(User u) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (String id : experts.keySet()) {
			out.add(expertBean(id, u));
		}
		return out;
	}

	JSONObject expertBean(String id, User u) throws Exception {
		JSONObject e = experts.get(id);
		List<JSONObject> all = expertPicks(id);
		int total = 0, seven = 0, right7 = 0, red = 0, maxRed = 0, run = 0, buy = 0;
		double profit = 0;
		boolean streak = true;
		for (JSONObject pk : all) {
			String r = result(pk);
			buy += buyers(pk.getString("recommendId"));
			if (r.isEmpty()) {
				continue;
			}
			total++;
			if (seven < 7) {
				seven++;
				right7 += "1".equals(r) ? 1 : 0;
				profit += "1".equals(r) ? pk.optDouble("odds", 2) - 1 : -1;
			}
			if (streak && "1".equals(r)) {
				red++;
			} else {
				streak = false;
			}
		}
		for (int i = all.size() - 1; i >= 0; i--) {
			String r = result(all.get(i));
			run = "1".equals(r) ? run + 1 : "0".equals(r) ? 0 : run;
			maxRed = Math.max(maxRed, run);
		}
		int fans = e.optInt("fans");
		for (User x : users.values()) {
			fans += x.follows.contains(id) ? 1 : 0;
		}
		return new JSONObject().put("expertId", id).put("expertName", e.getString("expertName")).put("expertIdentity", e.optString("expertIdentity"))
				.put("color", e.optString("color")).put("headpic", matches.img(e.optString("headpic"))).put("introduce", e.optString("introduce"))
				.put("sevenTotal", String.valueOf(seven)).put("sevenRight", String.valueOf(right7))
				.put("sevenRightRate", seven == 0 ? "0" : String.valueOf(right7 * 100 / seven))
				.put("sevenProfit", seven == 0 ? "0" : String.valueOf(Math.round(profit * 100 / seven))).put("total", String.valueOf(total))
				.put("buyCount", String.valueOf(buy)).put("currentRed", String.valueOf(red)).put("maxRed", String.valueOf(maxRed))
				.put("fansCount", String.valueOf(fans)).put("lastRecommendTime", all.isEmpty() ? "" : time(matches.at(all.get(0).getInt("created"))))
				.put("follow", u != null && u.follows.contains(id) ? "1" : "0");
	}

	private int buyers(String pickId) {
		int n = 0;
		for (Order o : orders) {
			n += o.pickId.equals(pickId) ? 1 : 0;
		}
		return n;
	}

	private boolean bought(User u, String pickId) {
		for (Order o : orders) {
			if (u != null && o.userNo.equals(u.userNo) && o.pickId.equals(pickId)) {
				return true;
			}
		}
		return false;
	}

	/** ExpertRecommendInfoBean keys (no content). */
	JSONObject pickInfo(JSONObject pk) throws Exception {
		JSONObject e = expertBean(pk.getString("expertId"), null), o = new JSONObject();
		for (String k : new String[]{"headpic", "expertName", "expertIdentity", "sevenTotal", "sevenRight", "sevenProfit", "expertId"}) {
			o.put(k, e.get(k));
		}
		JSONArray ev = events(pk);
		String[] pre = {"first", "second"};
		for (int i = 0; i < Math.min(2, ev.length()); i++) {
			JSONObject match = matches.find(ev.getString(i), null);
			o.put(pre[i] + "Week", matches.week(match) + match.getString("num")).put(pre[i] + "LeagueName", match.getString("league"))
					.put(pre[i] + "HomeTeam", match.getString("home")).put(pre[i] + "AwayTeam", match.getString("guest"));
		}
		long ko = Long.MAX_VALUE;
		for (int i = 0; i < ev.length(); i++) {
			ko = Math.min(ko, matches.kickoff(matches.find(ev.getString(i), null)));
		}
		String r = result(pk);
		return o.put("recommendId", pk.getString("recommendId")).put("title", pk.getString("title")).put("payment", pk.optString("payment", "0"))
				.put("isReturn", pk.optString("isReturn", "0")).put("createTime", time(matches.at(pk.getInt("created"))))
				.put("timeDesc", open(pk) ? new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ko)) + " 截止" : r.isEmpty() ? "已截止" : "已结束")
				.put("result", r).put("buyCount", String.valueOf(buyers(pk.getString("recommendId"))));
	}

	/** Content is shown when the pick is free, bought by u, or settled. */
	JSONObject pickDetail(JSONObject pk, User u) throws Exception {
		boolean free = num(pk.optString("payment", "0"), 0) == 0, mine = bought(u, pk.getString("recommendId")), settled = !result(pk).isEmpty();
		boolean show = free || mine || settled;
		JSONArray pt = new JSONArray(), pr = preds(pk);
		for (int i = 0; i < pr.length(); i++) {
			pt.put(Matches.predictText(pr.getString(i)));
		}
		JSONObject o = pickInfo(pk).put("buyState", free || mine ? "1" : "0").put("canBuy", !free && !mine && open(pk) ? "1" : "0")
				.put("content", show ? pk.optString("content") : "").put("predictText", show ? pt : new JSONArray())
				.put("odds", pk.optString("odds")).put("matches", new JSONArray());
		for (int i = 0; i < events(pk).length(); i++) {
			o.getJSONArray("matches").put(matches.matchItem(matches.find(events(pk).getString(i), null), this, u));
		}
		o.put("expert", expertBean(pk.getString("expertId"), u)).put("hitList", hitList(expertPicks(pk.getString("expertId"))));
		return o;
	}

	/**
	 * user/page/{kind}[/{expertId}]: expert (all), profit, hit, follow (experts the user follows),
	 * pick (open picks, or one expert's picks with /{expertId}), followPick (open picks of followed experts).
	 */
	private Reply userPage(List<String> rest, Map<String, String> p) throws Exception {
		User u = users.get(nz(p.get("userNo")));
		String kind = rest.get(0);
		List<JSONObject> out = new ArrayList<>();
		if (kind.equals("expert") || kind.equals("profit") || kind.equals("hit") || kind.equals("follow")) {
			for (JSONObject e : expertBeans(u)) {
				if (!kind.equals("follow") || "1".equals(e.getString("follow"))) {
					out.add(e);
				}
			}
			if (kind.equals("follow") && u == null) {
				return err(LOGIN, "请先登录");
			}
			String key = kind.equals("profit") ? "sevenProfit" : kind.equals("hit") ? "sevenRightRate" : "fansCount";
			out.sort(Comparator.comparingDouble((JSONObject e) -> -e.optDouble(key, 0)));
			for (int i = 0; i < out.size(); i++) {
				out.get(i).put("rank", String.valueOf(i + 1));
			}
		} else if (kind.equals("pick") || kind.equals("followPick")) {
			String ex = rest.size() > 1 ? rest.get(1) : null;
			for (JSONObject pk : ex != null ? expertPicks(ex) : openPicks(null)) {
				if (kind.equals("pick") || (u != null && u.follows.contains(pk.getString("expertId")))) {
					out.add(pickInfo(pk));
				}
			}
		} else {
			return err(PARAM, "未知的列表类型");
		}
		return paged(out, p.get("startLine"), p.get("maxResult"));
	}

	/** user/item/expert/{id}, user/item/pick/{id}, user/item/hit/{expertId}. */
	private Reply userItem(List<String> rest, Map<String, String> p) throws Exception {
		User u = auth(p, false);
		if (!nz(p.get("accessToken")).isEmpty() && auth(p, true) == null) {
			return err(LOGIN, "登录已失效，请重新登录");
		}
		String kind = rest.get(0), id = rest.size() > 1 ? rest.get(1) : nz(p.get("id"));
		if (kind.equals("pick")) {
			JSONObject pk = picks.get(id);
			return pk == null || pk.optBoolean("data") ? err(PARAM, "方案不存在") : ok(pickDetail(pk, u));
		}
		if (!experts.containsKey(id)) {
			return err(PARAM, "专家不存在");
		}
		if (kind.equals("hit")) {
			return ok(hitList(expertPicks(id)));
		}
		if (kind.equals("expert")) {
			JSONArray open = new JSONArray();
			for (JSONObject pk : openPicks(id)) {
				open.put(pickInfo(pk));
			}
			return ok(expertBean(id, u).put("picks", open).put("hitList", hitList(expertPicks(id))));
		}
		return err(PARAM, "未知的类型");
	}

	private Reply follow(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		String id = nz(p.get("expertId")), st = nz(p.get("state"));
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		if (!experts.containsKey(id) || !(st.equals("0") || st.equals("1"))) {
			return err(PARAM, "参数错误");
		}
		if (st.equals("1")) {
			u.follows.add(id);
		} else {
			u.follows.remove(id);
		}
		JSONObject e = expertBean(id, u);
		return ok(st.equals("1") ? "关注成功" : "已取消关注", new JSONObject().put("expertId", id).put("follow", st).put("fansCount", e.get("fansCount")));
	}

	// ---------------------------------------------------------------- data (AI) picks

	String channelTitle(String type) throws Exception {
		for (JSONObject c : list(seed, "channels")) {
			if (c.getString("type").equals(type)) {
				return c.getString("title");
			}
		}
		return "";
	}

	private JSONObject channelBean(String type) throws Exception {
		JSONObject c = null;
		for (JSONObject x : list(seed, "channels")) {
			c = x.getString("type").equals(type) ? x : c;
		}
		if (c == null) {
			return null;
		}
		int total = 0, right = 0;
		List<JSONObject> mine = dataPicks(type);
		for (JSONObject pk : mine) {
			String r = result(pk);
			total += r.isEmpty() ? 0 : 1;
			right += "1".equals(r) ? 1 : 0;
		}
		return new JSONObject().put("type", type).put("title", c.getString("title")).put("expertId", c.optString("expertId"))
				.put("total", String.valueOf(total)).put("right", String.valueOf(right))
				.put("prv", (total == 0 ? 0 : right * 100 / total) + "%").put("hitList", hitList(mine));
	}

	private List<JSONObject> dataPicks(String type) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject pk : picks.values()) {
			if (pk.optBoolean("data") && ("all".equals(type) || pk.getString("channel").equals(type))) {
				out.add(pk);
			}
		}
		out.sort(NEWEST);
		return out;
	}

	private Reply channel(Map<String, String> p) throws Exception {
		JSONObject c = channelBean(nz(p.get("part")));
		return c == null ? err(PARAM, "没有这个频道") : ok(c);
	}

	private Reply channelList(Map<String, String> p) throws Exception {
		String part = nz(p.get("part"));
		if (!"all".equals(part) && channelBean(part) == null) {
			return err(PARAM, "没有这个频道");
		}
		User u = auth(p, false);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject pk : dataPicks(part)) {
			out.add(dataItem(pk, u));
		}
		return paged(out, p.get("startLine"), p.get("maxResult"));
	}

	/** DataRecommendBean = MatchLiveData keys of the match + the pick's keys. */
	JSONObject dataItem(JSONObject pk, User u) throws Exception {
		JSONObject o = matches.matchItem(matches.find(pk.getString("event"), null), null, u);
		boolean show = num(pk.optString("payment", "0"), 0) == 0 || bought(u, pk.getString("recommendId")) || !result(pk).isEmpty();
		return o.put("recommendId", pk.getString("recommendId")).put("channel", pk.getString("channel")).put("recommendFlag", "1")
				.put("payment", pk.optString("payment", "0")).put("isReturn", pk.optString("isReturn", "0"))
				.put("predictpoint", show ? Matches.predictText(pk.getString("predict")) : "").put("shot", result(pk))
				.put("buyState", bought(u, pk.getString("recommendId")) ? "1" : "0").put("createTime", time(matches.at(pk.getInt("created"))));
	}

	/** The data pick shown in a match-list row, if any. */
	JSONObject dataPickFor(String event) throws Exception {
		for (JSONObject pk : picks.values()) {
			if (pk.optBoolean("data") && pk.getString("event").equals(event)) {
				return pk;
			}
		}
		return null;
	}

	int planCount(String event) throws Exception {
		int n = 0;
		for (JSONObject pk : picks.values()) {
			if (!pk.optBoolean("data")) {
				JSONArray ev = events(pk);
				for (int i = 0; i < ev.length(); i++) {
					n += ev.getString(i).equals(event) ? 1 : 0;
				}
			}
		}
		return n;
	}

	boolean showPredict(JSONObject pk, User u) throws Exception {
		return num(pk.optString("payment", "0"), 0) == 0 || bought(u, pk.getString("recommendId")) || !result(pk).isEmpty();
	}

	/** recommend/matchDetail/: matchDetailBean of a data pick (batchCode = its recommendId). */
	private Reply matchDetail(Map<String, String> p) throws Exception {
		JSONObject pk = picks.get(nz(p.get("batchCode")));
		if (pk == null || !pk.optBoolean("data")) {
			return err(PARAM, "批次不存在");
		}
		return ok(matches.matchDetail(pk, showPredict(pk, auth(p, false))));
	}

	private Reply eventPlans(Map<String, String> p) throws Exception {
		String ev = nz(p.get("eventId"));
		if (matches.find(ev, null) == null) {
			return err(PARAM, "比赛不存在");
		}
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject pk : expertPicks(null)) {
			JSONArray e = events(pk);
			for (int i = 0; i < e.length(); i++) {
				if (e.getString(i).equals(ev)) {
					all.add(pickInfo(pk));
				}
			}
		}
		return ok(page(all, p.get("startLine"), p.get("maxResult"), new JSONObject()));
	}

	private Reply matchList(Map<String, String> p) throws Exception {
		User u = auth(p, false);
		String state = nz(p.get("state")), date = nz(p.get("date"));
		Set<String> only = new HashSet<>();
		for (String e : nz(p.get("events")).split(",")) {
			if (!e.isEmpty()) {
				only.add(e);
			}
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject match : matches.sorted()) {
			JSONObject o = matches.matchItem(match, this, u);
			String s = o.getString("state");
			boolean keep = state.isEmpty() || (state.equals("live") && "123".contains(s)) || (state.equals("finished") && "47".contains(s))
					|| (state.equals("notStarted") && "056".contains(s));
			if (keep && (date.isEmpty() || date.equals(o.getString("date"))) && (only.isEmpty() || only.contains(o.getString("event")))) {
				out.add(o);
			}
		}
		return ok(new JSONArray(out));
	}

	// ---------------------------------------------------------------- buying and orders

	private Reply buy(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "请先登录");
		}
		JSONObject pk = picks.get(nz(p.get("recordNo")));
		if (pk == null) {
			return err(PARAM, "方案不存在");
		}
		String id = pk.getString("recommendId");
		long price = fen(pk.optString("payment", "0"));
		if (bought(u, id) || price == 0) {
			return ok(price == 0 ? "免费方案，无需购买" : "您已购买过该方案", detailOf(pk, u));
		}
		if (!open(pk)) {
			return err(CLOSED, "比赛已开始，方案已截止销售");
		}
		String amount = nz(p.get("amount"));
		if (!amount.isEmpty() && fen(amount) != price) {
			return err(PARAM, "方案价格已变更，请刷新后重试");
		}
		if (u.balance < price) {
			return err(NO_MONEY, "余额不足");
		}
		u.balance -= price;
		Order o = new Order();
		o.orderId = "O" + (System.currentTimeMillis() / 1000) + String.format("%03d", nextOrder++);
		o.userNo = u.userNo;
		o.pickId = id;
		o.amount = price;
		o.time = System.currentTimeMillis();
		orders.add(o);
		Rec r = new Rec();
		r.userNo = u.userNo;
		r.amt = -price;
		r.blsign = "2";
		r.blsignMemo = "消费";
		r.memo = "购买方案：" + (pk.optBoolean("data") ? channelTitle(pk.getString("channel")) : pk.getString("title"));
		r.time = o.time;
		records.add(r);
		return ok("购买成功", detailOf(pk, u).put("orderId", o.orderId).put("balance", yuan(u.balance)));
	}

	private JSONObject detailOf(JSONObject pk, User u) throws Exception {
		return pk.optBoolean("data") ? dataItem(pk, u) : pickDetail(pk, u);
	}

	/** OrderListItemBean keys. */
	private JSONObject orderItem(Order o) throws Exception {
		JSONObject pk = picks.get(o.pickId), out = new JSONObject();
		boolean data = pk.optBoolean("data");
		out.put("orderId", o.orderId).put("orderType", data ? "1" : "2").put("amount", yuan(o.amount)).put("createTime", time(o.time))
				.put("isReturn", pk.optString("isReturn", "0")).put("isRight", result(pk)).put("recommendId", pk.getString("recommendId"));
		if (data) {
			JSONObject c = channelBean(pk.getString("channel"));
			JSONObject match = matches.find(pk.getString("event"), null);
			out.put("expertName", c.getString("title")).put("expertIdentity", "智能推荐").put("expertHeadUrl", "")
					.put("week", matches.week(match) + match.getString("num")).put("leagueName", match.getString("league"))
					.put("homeTeam", match.getString("home")).put("guestTeam", match.getString("guest"));
		} else {
			JSONObject info = pickInfo(pk);
			out.put("expertName", info.get("expertName")).put("expertIdentity", info.get("expertIdentity")).put("expertHeadUrl", info.get("headpic"))
					.put("week", info.get("firstWeek")).put("leagueName", info.get("firstLeagueName")).put("homeTeam", info.get("firstHomeTeam"))
					.put("guestTeam", info.get("firstAwayTeam"));
			for (String k : new String[]{"Week", "LeagueName", "HomeTeam"}) {
				out.put("second" + k, info.optString("second" + k));
			}
			out.put("secondGuestTeam", info.optString("secondAwayTeam"));
		}
		return out;
	}

	private Reply orderList(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "登录已失效，请重新登录");
		}
		String type = nz(p.get("type"));
		List<Order> mine = new ArrayList<>();
		for (Order o : orders) {
			if (o.userNo.equals(u.userNo)) {
				mine.add(o);
			}
		}
		mine.sort((x, y) -> Long.compare(y.time, x.time));
		List<JSONObject> out = new ArrayList<>();
		for (Order o : mine) {
			JSONObject item = orderItem(o);
			if (type.isEmpty() || type.equals(item.getString("orderType"))) {
				out.add(item);
			}
		}
		if (out.isEmpty()) {
			return err(ERR, "暂无订单");
		}
		return paged(out, p.get("accountNo"), p.get("start"));
	}

	private Reply orderDetail(Map<String, String> p, boolean byPick) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "登录已失效，请重新登录");
		}
		String id = nz(p.get("recordId"));
		for (Order o : orders) {
			if (o.userNo.equals(u.userNo) && id.equals(byPick ? o.pickId : o.orderId)) {
				return ok(orderItem(o).put("detail", detailOf(picks.get(o.pickId), u)));
			}
		}
		return err(PARAM, "订单不存在");
	}

	/** type: "" all, "1" income, "2" spending. */
	private Reply accountRecords(Map<String, String> p) throws Exception {
		User u = auth(p, true);
		if (u == null) {
			return err(LOGIN, "登录已失效，请重新登录");
		}
		String type = nz(p.get("type"));
		List<Rec> mine = new ArrayList<>();
		for (Rec r : records) {
			if (r.userNo.equals(u.userNo) && (type.isEmpty() || type.equals(r.blsign))) {
				mine.add(r);
			}
		}
		mine.sort((x, y) -> Long.compare(y.time, x.time));
		List<JSONObject> out = new ArrayList<>();
		for (Rec r : mine) {
			out.add(new JSONObject().put("amt", (r.amt >= 0 ? "+" : "-") + Math.abs(r.amt)).put("blsign", r.blsign)
					.put("blsignMemo", r.blsignMemo).put("createTime", time(r.time)).put("memo", r.memo));
		}
		if (out.isEmpty()) {
			return err(ERR, "暂无记录");
		}
		return paged(out, p.get("accountNo"), p.get("start"));
	}

	// ---------------------------------------------------------------- helpers

	static List<JSONObject> list(JSONObject o, String key) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) {
			out.add(a.getJSONObject(i));
		}
		return out;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static int num(String s, int def) {
		try {
			return Integer.parseInt(nz(s).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static long fen(String yuan) {
		return new java.math.BigDecimal(nz(yuan).trim().isEmpty() ? "0" : yuan.trim()).movePointRight(2).longValue();
	}

	static String yuan(long fen) {
		return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
	}
}
