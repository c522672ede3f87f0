// Stand-in for the app's backend, NOT the real server: the web pages that the app's web views load
// (the decrypt list's page/*, the analysis 直播 tab's live?, adverts and news), plain HTML built
// from the seed in stubs/server/data.json and the clock.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Pages {

	private final Backend backend;

	Pages(Backend backend) {
		this.backend = backend;
	}

	/** live?event= or page/{name}[/{id}] as HTML, or null when there is no such page. */
	String page(List<String> seg, Map<String, String> p) throws Exception {
		String name = seg.get(0).equals("live") ? "live" : seg.get(1), id = seg.size() > 2 ? seg.get(2) : "";
		JSONObject titles = backend.seed.optJSONObject("pages");
		String title = titles == null ? "" : titles.optString(name);
		StringBuilder out = new StringBuilder();
		if (name.equals("live")) {
			JSONObject match = backend.matches.find(p.get("event"), p.get("lottid"));
			if (match == null) {
				return null;
			}
			title = match.getString("home") + " VS " + match.getString("guest");
			match(match, out);
		} else if (name.equals("news") || name.equals("advert")) {
			JSONObject item = name.equals("news") ? item(id, "news") : item(id, "resourceAdvert", "alerts");
			if (item == null) {
				return null;
			}
			title = item.getString("title");
			String pic = backend.matches.img(item.optString("imageUrl", item.optString("pictureUrl")));
			if (item.has("created")) {
				out.append("<p>").append(Backend.time(backend.matches.at(item.getInt("created")))).append("</p>");
			}
			if (!pic.isEmpty()) {
				out.append("<img src=\"").append(esc(pic)).append("\">");
			}
			if (item.has("summary")) {
				out.append("<p>").append(esc(item.getString("summary"))).append("</p>");
			}
		} else if (title.isEmpty()) {
			return null;
		} else if (name.equals("leagueList")) { // standings of every league
			Set<String> leagues = new LinkedHashSet<>();
			for (JSONObject match : backend.matches.sorted()) {
				leagues.add(match.getString("league"));
			}
			for (String league : leagues) {
				out.append("<h2>").append(esc(league)).append("</h2><table><tr><th>排名</th><th>球队</th><th>赛</th><th>胜</th><th>平</th><th>负</th><th>进/失</th><th>积分</th></tr>");
				JSONArray t = backend.matches.table(league, "all");
				for (int i = 0; i < t.length(); i++) {
					JSONObject r = t.getJSONObject(i);
					out.append("<tr>");
					for (String k : new String[]{"rank", "team", "played", "win", "draw", "lose", "goalsFor", "points"}) {
						out.append("<td>").append(esc(r.getString(k) + (k.equals("goalsFor") ? "/" + r.getString("goalsAgainst") : ""))).append("</td>");
					}
					out.append("</tr>");
				}
				out.append("</table>");
			}
		} else if (name.equals("leagueVideo") || name.equals("videoRecording")) { // matches in play, or finished
			for (JSONObject match : backend.matches.sorted()) {
				String state = backend.matches.live(match)[0];
				if (name.equals("leagueVideo") ? "123".contains(state) : Matches.FINISHED.equals(state)) {
					match(match, out);
				}
			}
		} else if (name.equals("caipiaoClass")) { // the settled expert picks and their reasoning
			for (JSONObject pk : backend.expertPicks(null)) {
				JSONObject info = backend.pickInfo(pk);
				if (!info.getString("result").isEmpty()) {
					out.append("<h2>").append(esc(info.getString("title"))).append("</h2><p>")
							.append(esc(info.getString("expertName") + "（" + info.getString("expertIdentity") + "） "
									+ ("1".equals(info.getString("result")) ? "命中" : "未中")))
							.append("</p><p>").append(esc(pk.optString("content"))).append("</p>");
				}
			}
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1>" + out + "</body></html>";
	}

	/** One match: score, state and its events so far (those of data/scoreLive). */
	private void match(JSONObject match, StringBuilder out) throws Exception {
		JSONObject live = backend.matches.liveBean(match);
		String score = live.getString("score"), minute = live.getString("progressedTime");
		out.append("<h2>").append(esc(live.getString("leagueName") + " " + live.getString("homeName") + " " + (score.isEmpty() ? "VS" : score)
				+ " " + live.getString("awayName"))).append("</h2><p>")
				.append(esc(live.getString("matchTime") + " " + live.getString("stateMemo") + (minute.isEmpty() ? "" : " " + minute + "'")))
				.append("</p><ul>");
		JSONArray events = live.getJSONArray("events");
		for (int i = 0; i < events.length(); i++) {
			JSONObject e = events.getJSONObject(i);
			out.append("<li>").append(esc(e.getString("minute") + "' " + e.getString("score") + " " + e.getString("player") + "（"
					+ live.getString("1".equals(e.getString("side")) ? "homeName" : "awayName") + "）")).append("</li>");
		}
		out.append("</ul>");
	}

	private JSONObject item(String id, String... lists) throws Exception {
		for (String l : lists) {
			for (JSONObject o : Backend.list(backend.seed, l)) {
				if (o.getString("id").equals(id)) {
					return o;
				}
			}
		}
		return null;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
