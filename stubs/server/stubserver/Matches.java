// Stand-in for the app's backend, NOT the real server: match clock, scores, standings, head-to-head,
// odds and Betfair figures, all computed from the seed in stubs/server/data.json and the clock.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Matches {

	/**
	 * State codes (the app's MatchStates must use the same): 0 not started, 1 first half, 2 half
	 * time, 3 second half, 4 finished, 5 postponed, 6 cancelled; 7 (ended otherwise) is never produced.
	 */
	static final String NOT_STARTED = "0", FIRST_HALF = "1", HALF_TIME = "2", SECOND_HALF = "3", FINISHED = "4",
			POSTPONED = "5", CANCELLED = "6";

	private final JSONObject seed;
	private final long t0;
	private final List<JSONObject> all = new ArrayList<>();
	/** Base URL the current request came in on; seed image paths are relative to it. */
	String base = "http://127.0.0.1:8960/";

	Matches(JSONObject seed, long t0) throws Exception {
		this.seed = seed;
		this.t0 = t0;
		all.addAll(Backend.list(seed, "matches"));
	}

	/** Seed times are minutes relative to the server's start. */
	long at(int minutes) {
		return t0 + minutes * 60000L;
	}

	long kickoff(JSONObject m) throws Exception {
		return at(m.getInt("kickoff"));
	}

	JSONObject find(String event, String lottid) throws Exception {
		for (JSONObject m : all) {
			if ((event != null && event.equals(m.getString("event"))) || (lottid != null && !lottid.isEmpty() && (event == null || event.isEmpty())
					&& lottid.equals(m.optString("lottid")))) {
				return m;
			}
		}
		return null;
	}

	List<JSONObject> sorted() throws Exception {
		List<JSONObject> out = new ArrayList<>(all);
		out.sort((a, b) -> Integer.compare(a.optInt("kickoff"), b.optInt("kickoff")));
		return out;
	}

	/** {state, stateMemo, progressedTime, homeScore, guestScore, minute} from the clock. */
	String[] live(JSONObject m) throws Exception {
		String status = m.optString("status");
		if (status.equals("postponed")) {
			return new String[]{POSTPONED, "推迟", "", "", "", "0"};
		}
		if (status.equals("cancelled")) {
			return new String[]{CANCELLED, "取消", "", "", "", "0"};
		}
		long e = (System.currentTimeMillis() - kickoff(m)) / 60000;
		if (e < 0) {
			return new String[]{NOT_STARTED, "未开赛", "", "", "", "0"};
		}
		int minute;
		String state, memo;
		if (e < 45) {
			minute = (int) Math.max(1, e);
			state = FIRST_HALF;
			memo = "上半场";
		} else if (e < 60) {
			minute = 45;
			state = HALF_TIME;
			memo = "中场";
		} else if (e < 105) {
			minute = (int) e - 14;
			state = SECOND_HALF;
			memo = "下半场";
		} else {
			minute = 90;
			state = FINISHED;
			memo = "完场";
		}
		int[] sc = score(m, minute);
		boolean playing = state.equals(FIRST_HALF) || state.equals(HALF_TIME) || state.equals(SECOND_HALF);
		return new String[]{state, memo, playing ? String.valueOf(minute) : "", String.valueOf(sc[0]), String.valueOf(sc[1]), String.valueOf(minute)};
	}

	private int[] score(JSONObject m, int minute) throws Exception {
		int[] s = new int[2];
		JSONArray g = m.optJSONArray("goals");
		for (int i = 0; g != null && i < g.length(); i++) {
			JSONArray x = g.getJSONArray(i);
			if (x.getInt(0) <= minute) {
				s["h".equals(x.getString(1)) ? 0 : 1]++;
			}
		}
		return s;
	}

	/** "3" home win, "1" draw, "0" away win once finished, else "". */
	String outcome(JSONObject m) throws Exception {
		String[] l = live(m);
		if (!l[0].equals(FINISHED)) {
			return "";
		}
		int h = Integer.parseInt(l[3]), g = Integer.parseInt(l[4]);
		return h > g ? "3" : h == g ? "1" : "0";
	}

	static String predictText(String code) {
		return "3".equals(code) ? "主胜" : "1".equals(code) ? "平局" : "0".equals(code) ? "客胜" : code;
	}

	String week(JSONObject m) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(kickoff(m));
		return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
	}

	private String fmt(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/** Seed images are paths like "img/team/T01.png", served by the stand-in itself. */
	String img(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? Backend.nz(path) : base + path;
	}

	private JSONObject team(String name) {
		JSONObject t = seed.optJSONObject("teams") == null ? null : seed.optJSONObject("teams").optJSONObject(name);
		return t == null ? new JSONObject() : t;
	}

	/** MatchLiveData keys; with b, also the expert-plan count and the match's data pick. */
	JSONObject matchItem(JSONObject m, Backend b, Backend.User u) throws Exception {
		String[] l = live(m);
		JSONArray let = m.optJSONArray("let");
		long ko = kickoff(m);
		JSONObject o = new JSONObject().put("event", m.getString("event")).put("lottid", m.optString("lottid")).put("radarId", m.optString("radarId"))
				.put("leagueName", m.getString("league")).put("week", week(m)).put("teamId", m.getString("num")).put("date", fmt("yyyy-MM-dd", ko))
				.put("matchTime", fmt("HH:mm", ko)).put("homeTeam", m.getString("home")).put("guestTeam", m.getString("guest"))
				.put("homeLogo", img(team(m.getString("home")).optString("logo"))).put("guestLogo", img(team(m.getString("guest")).optString("logo")))
				.put("state", l[0]).put("stateMemo", l[1]).put("progressedTime", l[2]).put("homeScore", l[3]).put("guestScore", l[4])
				.put("letBall", let == null ? "" : let.getString(0)).put("winOdds", let == null ? "" : let.getString(1))
				.put("equalOdds", let == null ? "" : let.getString(2)).put("loseOdds", let == null ? "" : let.getString(3))
				.put("changeExplain", m.optString("changeExplain"));
		if (b != null) {
			int plans = b.planCount(m.getString("event"));
			o.put("palnAmount", plans == 0 ? "" : String.valueOf(plans));
			JSONObject pk = b.dataPickFor(m.getString("event"));
			o.put("recommendFlag", pk == null ? "0" : "1").put("payment", pk == null ? "" : pk.optString("payment", "0"))
					.put("isReturn", pk == null ? "" : pk.optString("isReturn", "0")).put("shot", pk == null ? "" : b.result(pk))
					.put("predictpoint", pk != null && b.showPredict(pk, u) ? predictText(pk.getString("predict")) : "");
		}
		return o;
	}

	/** ZqLiveBean. */
	JSONObject liveBean(JSONObject m) throws Exception {
		String[] l = live(m);
		JSONObject a = against(m);
		JSONArray events = new JSONArray(), g = m.optJSONArray("goals");
		int h = 0, v = 0;
		for (int i = 0; g != null && i < g.length() && !l[3].isEmpty(); i++) {
			JSONArray x = g.getJSONArray(i);
			if (x.getInt(0) <= Integer.parseInt(l[5])) {
				boolean home = "h".equals(x.getString(1));
				h += home ? 1 : 0;
				v += home ? 0 : 1;
				events.put(new JSONObject().put("minute", x.getString(0)).put("side", home ? "1" : "2").put("type", "goal")
						.put("player", x.optString(2)).put("score", h + ":" + v));
			}
		}
		JSONObject o = new JSONObject().put("mid", m.getString("event")).put("matchTime", fmt("yyyy-MM-dd HH:mm:ss", kickoff(m)))
				.put("state", l[0]).put("stateMemo", l[1]).put("progressedTime", l[2]).put("score", l[3].isEmpty() ? "" : l[3] + ":" + l[4])
				.put("events", events).put("technic", new JSONObject());
		for (String k : new String[]{"homeName", "awayName", "homeLogo", "awayLogo", "homeRank", "awayRank", "homeHomeRank", "awayAwayRank",
				"leagueName", "season", "round", "group"}) {
			o.put(k, a.get(k));
		}
		return o.put("leagueId", m.getString("league"));
	}

	// ---------------------------------------------------------------- results and tables

	/**
	 * Past results: seed history [league, home, guest, "h:g", daysAgo] plus finished matches. With
	 * a league, only this season's (settings.seasonDays) results of that league.
	 */
	private List<Object[]> results(String league) throws Exception {
		List<Object[]> out = new ArrayList<>();
		JSONArray h = seed.optJSONArray("history");
		for (int i = 0; h != null && i < h.length(); i++) {
			JSONArray x = h.getJSONArray(i);
			String[] sc = x.getString(3).split(":");
			out.add(new Object[]{x.getString(0), x.getString(1), x.getString(2), Integer.parseInt(sc[0]), Integer.parseInt(sc[1]),
					t0 - x.getInt(4) * 86400000L});
		}
		for (JSONObject m : all) {
			String[] l = live(m);
			if (l[0].equals(FINISHED)) {
				out.add(new Object[]{m.getString("league"), m.getString("home"), m.getString("guest"), Integer.parseInt(l[3]),
						Integer.parseInt(l[4]), kickoff(m)});
			}
		}
		long from = t0 - seed.getJSONObject("settings").optLong("seasonDays", 150) * 86400000L;
		out.removeIf(r -> league != null && (!league.equals(r[0]) || (Long) r[5] < from));
		out.sort((a, b) -> Long.compare((Long) b[5], (Long) a[5]));
		return out;
	}

	private List<Object[]> of(List<Object[]> rs, String team, int max) {
		List<Object[]> out = new ArrayList<>();
		for (Object[] r : rs) {
			if ((team.equals(r[1]) || team.equals(r[2])) && out.size() < max) {
				out.add(r);
			}
		}
		return out;
	}

	/** Standings; mode all, home (home games only), guest (away games only), six (last six games). */
	JSONArray table(String league, String mode) throws Exception {
		Map<String, int[]> t = new LinkedHashMap<>(); // played, win, draw, lose, for, against
		JSONObject teams = seed.optJSONObject("teams");
		for (Iterator<String> it = teams == null ? new ArrayList<String>().iterator() : teams.keys(); it.hasNext(); ) {
			String name = it.next();
			if (league.equals(teams.getJSONObject(name).optString("league"))) {
				t.put(name, new int[6]);
			}
		}
		for (Object[] r : results(league)) {
			for (int side = 1; side <= 2; side++) {
				if ((mode.equals("home") && side == 2) || (mode.equals("guest") && side == 1)) {
					continue;
				}
				int[] row = t.computeIfAbsent((String) r[side], k -> new int[6]);
				if (mode.equals("six") && row[0] >= 6) {
					continue;
				}
				int gf = (Integer) r[side == 1 ? 3 : 4], ga = (Integer) r[side == 1 ? 4 : 3];
				row[0]++;
				row[gf > ga ? 1 : gf == ga ? 2 : 3]++;
				row[4] += gf;
				row[5] += ga;
			}
		}
		List<Map.Entry<String, int[]>> rows = new ArrayList<>(t.entrySet());
		rows.sort((a, b) -> {
			int[] x = a.getValue(), y = b.getValue();
			int d = (y[1] * 3 + y[2]) - (x[1] * 3 + x[2]);
			return d != 0 ? d : (y[4] - y[5]) - (x[4] - x[5]) != 0 ? (y[4] - y[5]) - (x[4] - x[5]) : y[4] - x[4];
		});
		JSONArray out = new JSONArray();
		for (Map.Entry<String, int[]> e : rows) {
			int[] x = e.getValue();
			out.put(new JSONObject().put("rank", String.valueOf(out.length() + 1)).put("team", e.getKey()).put("played", String.valueOf(x[0]))
					.put("win", String.valueOf(x[1])).put("draw", String.valueOf(x[2])).put("lose", String.valueOf(x[3]))
					.put("goalsFor", String.valueOf(x[4])).put("goalsAgainst", String.valueOf(x[5])).put("goalDiff", String.valueOf(x[4] - x[5]))
					.put("points", String.valueOf(x[1] * 3 + x[2])));
		}
		return out;
	}

	private String rank(String league, String team, String mode) throws Exception {
		JSONArray t = table(league, mode);
		for (int i = 0; i < t.length(); i++) {
			if (team.equals(t.getJSONObject(i).getString("team"))) {
				return t.getJSONObject(i).getString("rank");
			}
		}
		return "";
	}

	private static JSONObject chart(String title, String home, String away, Object[][] items) throws Exception {
		JSONArray a = new JSONArray();
		for (Object[] it : items) {
			JSONObject o = new JSONObject().put("name", it[0]);
			if (it.length == 2) {
				o.put("value", String.valueOf(it[1]));
			} else {
				o.put("home", String.valueOf(it[1])).put("away", String.valueOf(it[2]));
			}
			a.put(o);
		}
		return new JSONObject().put("chartTitle", title).put("homeName", home).put("awayName", away).put("items", a);
	}

	private JSONArray records(List<Object[]> rs, String team) throws Exception {
		JSONArray a = new JSONArray();
		for (Object[] r : rs) {
			int gf = (Integer) r[team.equals(r[1]) ? 3 : 4], ga = (Integer) r[team.equals(r[1]) ? 4 : 3];
			a.put(new JSONObject().put("date", fmt("yyyy-MM-dd", (Long) r[5])).put("leagueName", r[0]).put("homeTeam", r[1]).put("guestTeam", r[2])
					.put("score", r[3] + ":" + r[4]).put("result", gf > ga ? "胜" : gf == ga ? "平" : "负"));
		}
		return a;
	}

	private int[] wdl(List<Object[]> rs, String team) {
		int[] x = new int[5]; // win, draw, lose, for, against
		for (Object[] r : rs) {
			int gf = (Integer) r[team.equals(r[1]) ? 3 : 4], ga = (Integer) r[team.equals(r[1]) ? 4 : 3];
			x[gf > ga ? 0 : gf == ga ? 1 : 2]++;
			x[3] += gf;
			x[4] += ga;
		}
		return x;
	}

	/** AgainstDataBean: header, head-to-head and recent form, computed from results. */
	JSONObject against(JSONObject m) throws Exception {
		String lg = m.getString("league"), a = m.getString("home"), b = m.getString("guest");
		List<Object[]> every = results(null), h2h = new ArrayList<>();
		for (Object[] r : every) {
			if ((a.equals(r[1]) && b.equals(r[2])) || (b.equals(r[1]) && a.equals(r[2]))) {
				h2h.add(r);
			}
		}
		int[] ha = wdl(h2h, a), ra = wdl(of(every, a, 6), a), rb = wdl(of(every, b, 6), b);
		int na = Math.max(1, of(every, a, 6).size()), nb = Math.max(1, of(every, b, 6).size());
		int round = 1;
		JSONArray t = table(lg, "all");
		for (int i = 0; i < t.length(); i++) {
			round = Math.max(round, t.getJSONObject(i).getInt("played") + 1);
		}
		return new JSONObject().put("homeId", team(a).optString("id")).put("awayId", team(b).optString("id")).put("homeName", a).put("awayName", b)
				.put("leagueName", lg).put("homeLogo", img(team(a).optString("logo"))).put("awayLogo", img(team(b).optString("logo")))
				.put("homeRank", rank(lg, a, "all")).put("homeHomeRank", rank(lg, a, "home")).put("awayRank", rank(lg, b, "all"))
				.put("awayAwayRank", rank(lg, b, "guest")).put("season", seed.getJSONObject("settings").optString("season"))
				.put("round", String.valueOf(round)).put("group", m.optString("group")).put("neutrality", m.optString("neutral", "0"))
				.put("homeAway", chart("历史交锋", a, b, new Object[][]{{"胜", ha[0], ha[2]}, {"平", ha[1], ha[1]}, {"负", ha[2], ha[0]}}))
				.put("recentResult", chart("近期战绩", a, b, new Object[][]{{"胜", ra[0], rb[0]}, {"平", ra[1], rb[1]}, {"负", ra[2], rb[2]}}))
				.put("recentTech", chart("近期攻防", a, b, new Object[][]{{"场均进球", avg(ra[3], na), avg(rb[3], nb)}, {"场均失球", avg(ra[4], na), avg(rb[4], nb)}}))
				.put("record", records(h2h, a)).put("homeRecent", records(of(every, a, 6), a)).put("awayRecent", records(of(every, b, 6), b))
				.put("homeLineup", team(a).optJSONArray("lineup")).put("awayLineup", team(b).optJSONArray("lineup"));
	}

	private static String avg(int x, int n) {
		return String.format(Locale.US, "%.1f", x / (double) n);
	}

	/** MatchDataBean: league shape charts and four standings tables. */
	JSONObject league(JSONObject m) throws Exception {
		String lg = m.getString("league");
		List<Object[]> rs = results(lg);
		int[] spf = new int[3];
		int hg = 0, ag = 0;
		Map<String, Integer> scores = new HashMap<>();
		for (Object[] r : rs) {
			int h = (Integer) r[3], a = (Integer) r[4];
			spf[h > a ? 0 : h == a ? 1 : 2]++;
			hg += h;
			ag += a;
			scores.merge(h + ":" + a, 1, Integer::sum);
		}
		int n = Math.max(1, rs.size());
		List<Map.Entry<String, Integer>> common = new ArrayList<>(scores.entrySet());
		common.sort((x, y) -> y.getValue() - x.getValue() != 0 ? y.getValue() - x.getValue() : x.getKey().compareTo(y.getKey()));
		Object[][] top = new Object[Math.min(3, common.size())][];
		for (int i = 0; i < top.length; i++) {
			top[i] = new Object[]{common.get(i).getKey(), common.get(i).getValue() + "场"};
		}
		return new JSONObject().put("leagueName", lg)
				.put("spf", chart("", "", "", new Object[][]{{"主胜", spf[0] * 100 / n + "%"}, {"平", spf[1] * 100 / n + "%"}, {"客胜", spf[2] * 100 / n + "%"}}))
				.put("goal", chart("", "", "", new Object[][]{{"主队", avg(hg, n)}, {"客队", avg(ag, n)}, {"全场", avg(hg + ag, n)}}))
				.put("other", chart("", "", "", top))
				.put("all", table(lg, "all")).put("home", table(lg, "home")).put("guest", table(lg, "guest")).put("six", table(lg, "six"));
	}

	// ---------------------------------------------------------------- odds

	private static final String[][] ODDS_KEYS = {
			{"euro", "ouPei", "firstWin", "firstDraw", "firstLose", "win", "draw", "lose"},
			{"asia", "handicap", "firstHome", "firstLine", "firstAway", "home", "line", "away"},
			{"size", "bigSmall", "firstOver", "firstLine", "firstUnder", "over", "line", "under"}};

	private JSONObject oddsRow(String[] k, JSONArray r) throws Exception {
		JSONObject o = new JSONObject().put("cid", r.getString(0)).put("company", seed.getJSONObject("companies").optString(r.getString(0)));
		for (int i = 1; i <= 6; i++) {
			o.put(k[i + 1], val(r, i));
		}
		if (k[0].equals("euro")) {
			double w = r.getDouble(4), d = r.getDouble(5), l = r.getDouble(6), ret = 1 / (1 / w + 1 / d + 1 / l);
			o.put("returnRate", String.format(Locale.US, "%.2f%%", ret * 100));
		}
		return o;
	}

	/** Odds as "2.10"; text values (handicap lines) as given. */
	static String val(JSONArray r, int i) throws Exception {
		Object v = r.get(i);
		return v instanceof Number ? String.format(Locale.US, "%.2f", ((Number) v).doubleValue()) : String.valueOf(v);
	}

	private static String pct(double x) {
		return String.format(Locale.US, "%.1f%%", x * 100);
	}

	/** AnalysisOddsBean: ouPei, handicap, bigSmall lists and the Betfair table (profitLoss). */
	JSONObject odds(JSONObject m) throws Exception {
		JSONObject o = new JSONObject();
		for (String[] k : ODDS_KEYS) {
			JSONArray rows = m.optJSONArray(k[0]), out = new JSONArray();
			for (int i = 0; rows != null && i < rows.length(); i++) {
				out.put(oddsRow(k, rows.getJSONArray(i)));
			}
			o.put(k[1], out);
		}
		return o.put("profitLoss", betfair(m));
	}

	/** One company's odds history: the opening line two days before kick-off, then the current line. */
	Backend.Reply oddsDetail(JSONObject m, String kind, String cid, Backend b) throws Exception {
		String[] k = kind.equals("euro") ? ODDS_KEYS[0] : kind.equals("asia") ? ODDS_KEYS[1] : ODDS_KEYS[2];
		JSONArray rows = m.optJSONArray(kind);
		for (int i = 0; rows != null && i < rows.length(); i++) {
			JSONArray r = rows.getJSONArray(i);
			if (r.getString(0).equals(cid)) {
				long ko = kickoff(m), open = Math.min(System.currentTimeMillis(), ko - 2 * 86400000L), last = Math.min(System.currentTimeMillis(), ko);
				JSONArray list = new JSONArray().put(point(k, r, 4, last)).put(point(k, r, 1, open)); // newest first
				return b.ok(new JSONObject().put("cid", cid).put("company", seed.getJSONObject("companies").optString(cid)).put("list", list));
			}
		}
		return b.err(Backend.PARAM, "暂无该公司数据");
	}

	private JSONObject point(String[] k, JSONArray r, int src, long ms) throws Exception { // src 4 = current, 1 = opening
		return new JSONObject().put("time", fmt("MM-dd HH:mm", ms)).put(k[5], val(r, src)).put(k[6], val(r, src + 1)).put(k[7], val(r, src + 2));
	}

	/** Betfair table: per outcome price, traded volume, share and the book's profit if it wins. */
	JSONObject betfair(JSONObject m) throws Exception {
		JSONObject bf = m.optJSONObject("betfair");
		JSONArray items = new JSONArray();
		if (bf == null) {
			return new JSONObject().put("total", "0").put("items", items);
		}
		JSONArray price = bf.getJSONArray("price"), vol = bf.getJSONArray("vol");
		long total = 0;
		for (int i = 0; i < 3; i++) {
			total += vol.getLong(i);
		}
		String[] names = {"主胜", "平局", "客胜"};
		for (int i = 0; i < 3; i++) {
			items.put(new JSONObject().put("name", names[i]).put("price", val(price, i)).put("volume", vol.getString(i))
					.put("percent", pct(total == 0 ? 0 : vol.getLong(i) / (double) total))
					.put("profit", String.valueOf(Math.round(total - vol.getLong(i) * price.getDouble(i)))));
		}
		return new JSONObject().put("total", String.valueOf(total)).put("items", items);
	}

	/** Big trades so far, ranked by volume, and by the trader's profit or loss at the current score. */
	JSONObject betfairRanking(JSONObject m) throws Exception {
		JSONArray tr = m.optJSONArray("trades");
		String[] l = live(m);
		String now = l[3].isEmpty() ? "" : Integer.parseInt(l[3]) > Integer.parseInt(l[4]) ? "3" : l[3].equals(l[4]) ? "1" : "0";
		List<JSONObject> trades = new ArrayList<>();
		for (int i = 0; tr != null && i < tr.length(); i++) {
			JSONArray t = tr.getJSONArray(i);
			long when = kickoff(m) + t.getInt(0) * 60000L;
			if (when > System.currentTimeMillis()) {
				continue;
			}
			long vol = t.getLong(2);
			long pl = now.isEmpty() ? 0 : now.equals(t.getString(1)) ? Math.round(vol * (t.getDouble(3) - 1)) : -vol;
			trades.add(new JSONObject().put("time", fmt("MM-dd HH:mm", when)).put("option", predictText(t.getString(1))).put("volume", t.getString(2))
					.put("price", val(t, 3)).put("profit", String.valueOf(pl)));
		}
		JSONArray byVol = rankBy(trades, "volume", 1), profit = rankBy(trades, "profit", 1), loss = rankBy(trades, "profit", -1);
		return new JSONObject().put("transRanking", byVol).put("profitRanking", profit).put("deficitRanking", loss).put("score", l[3].isEmpty() ? "" : l[3] + ":" + l[4]);
	}

	private static JSONArray rankBy(List<JSONObject> in, String key, int sign) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : in) {
			if (!key.equals("profit") || Long.parseLong(o.getString("profit")) * sign > 0) {
				l.add(new JSONObject(o.toString()));
			}
		}
		l.sort((a, b) -> Long.compare(Long.parseLong(b.optString(key)) * sign, Long.parseLong(a.optString(key)) * sign));
		JSONArray out = new JSONArray();
		for (JSONObject o : l) {
			out.put(o.put("rank", String.valueOf(out.length() + 1)));
		}
		return out;
	}

	// ---------------------------------------------------------------- team news, AI batch

	/** AnalysisTeamInfoBean: good and bad news per side from the seed's teams. */
	Backend.Reply teamInfo(String home, String guest, String league, Backend b) throws Exception {
		JSONObject h = team(Backend.nz(home)), g = team(Backend.nz(guest));
		if (!h.has("good") && !h.has("bad") && !g.has("good") && !g.has("bad")) {
			return b.err(Backend.ERR, "暂无情报");
		}
		return b.ok(new JSONObject().put("leagueName", Backend.nz(league))
				.put("home", new JSONObject().put("name", home).put("good", arr(h, "good")).put("bad", arr(h, "bad")))
				.put("guest", new JSONObject().put("name", guest).put("good", arr(g, "good")).put("bad", arr(g, "bad"))));
	}

	private static JSONArray arr(JSONObject o, String k) {
		return o.optJSONArray(k) == null ? new JSONArray() : o.optJSONArray(k);
	}

	/** matchDetailBean of a data pick: first (and second) match with odds, prediction and result. */
	JSONObject matchDetail(JSONObject pk, boolean show) throws Exception {
		JSONObject o = new JSONObject();
		JSONArray ev = Backend.events(pk), pr = Backend.preds(pk);
		String[] pre = {"first", "second"};
		for (int i = 0; i < Math.min(2, ev.length()); i++) {
			JSONObject m = find(ev.getString(i), null);
			String p = pre[i], res = outcome(m);
			String[] l = live(m);
			JSONArray let = m.optJSONArray("let"), eu = m.optJSONArray("euro") == null ? null : m.getJSONArray("euro").optJSONArray(0);
			String letRes = "";
			if (!res.isEmpty() && let != null) {
				int d = Integer.parseInt(l[3]) + Integer.parseInt(let.getString(0)) - Integer.parseInt(l[4]);
				letRes = d > 0 ? "3" : d == 0 ? "1" : "0";
			}
			o.put(p + "HomeTeam", m.getString("home")).put(p + "AwayTeam", m.getString("guest")).put(p + "Week", week(m) + m.getString("num"))
					.put(p + "LeagueName", m.getString("league")).put(p + "MatchTime", fmt("yyyy-MM-dd HH:mm", kickoff(m))).put(p + "State", l[0])
					.put(p + "FinalScore", l[3].isEmpty() ? "" : l[3] + ":" + l[4]).put(p + "Result", res).put(p + "SpfResult", predictText(res))
					.put(p + "ResultLet", letRes).put(p + "SpfLetResult", predictText(letRes))
					.put(p + "Predict", show ? predictText(pr.optString(i)) : "").put(p + "PredictLet", "")
					.put(p + "IsRight", res.isEmpty() ? "" : res.equals(pr.optString(i)) ? "1" : "0")
					.put(p + "LetNum", let == null ? "" : let.getString(0)).put(p + "LetWin", let == null ? "" : let.getString(1))
					.put(p + "letEqual", let == null ? "" : let.getString(2)).put(p + "LetLose", let == null ? "" : let.getString(3))
					.put(p + "Win", eu == null ? "" : val(eu, 4)).put(p + "Equal", eu == null ? "" : val(eu, 5)).put(p + "Lose", eu == null ? "" : val(eu, 6))
					.put(p + "HomeLogoUrl", img(team(m.getString("home")).optString("logo"))).put(p + "AwayLogoUrl", img(team(m.getString("guest")).optString("logo")));
		}
		return o.put("batchCode", pk.getString("recommendId"));
	}
}
