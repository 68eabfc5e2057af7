package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the public stats web service that app.stats2.StatsApi reads (top players and
 * clans, a player or clan by tag), over the made-up players and clans in stubs/data/stats.json.
 * Rankings are sorted by the asked kind, filtered by location or legend season and paged by the
 * "after" cursor and "limit"; an unknown tag or path answers 404 in the service's error shape.
 * Start: StatsServer.start(0).url() is what -Dcocmaps.stats.url takes; main(port) serves on a port.
 */
public class StatsServer {

    private final HttpServer server;
    private final JsonObject data;

    private StatsServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Port 0 takes a free port. The data file is stubs/data/stats.json (or -Dstats.data=path). */
    public static StatsServer start(int port) throws IOException {
        Path file = Paths.get(System.getProperty("stats.data", "stubs/data/stats.json"));
        JsonObject data;
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StatsServer stats = new StatsServer(http, data);
        http.createContext("/", stats::handle);
        http.start();
        return stats;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StatsServer stats = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("stats stand-in at " + stats.url());
    }

    /**
     * No Authorization header is read; the public stats service answers 403 to a request without a
     * valid key.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject body = null;
        String[] parts = path.split("/");
        if (parts.length == 5 && parts[1].equals("coc") && parts[3].equals("bytag")) {
            if (parts[2].equals("players")) body = playerDetail(parts[4]);
            if (parts[2].equals("clans")) body = clanDetail(parts[4]);
        } else if (parts.length == 4 && parts[1].equals("coc")) {
            List<JsonObject> rows = null;
            if (parts[2].equals("top-players")) rows = topPlayers(parts[3], query);
            if (parts[2].equals("top-clans")) rows = topClans(parts[3], query.getOrDefault("location", "global"));
            if (rows != null) body = page(rows, query);
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = new JsonObject();
            body.addProperty("statusCode", 404);
            JsonObject error = new JsonObject();
            error.addProperty("reason", "notFound");
            error.addProperty("message", "Not found: " + path);
            body.add("error", error);
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- rankings ----

    /** kind trophies or versus (by location, "global" for all) or legend (by seasonId, none for the running season). */
    private List<JsonObject> topPlayers(String kind, Map<String, String> query) {
        String location = query.getOrDefault("location", "global");
        String seasonId = query.get("seasonId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("players")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = playerRow(p);
            if (kind.equals("trophies") || kind.equals("versus")) {
                if (!location.equals("global") && !location.equals(str(p, "location"))) continue;
                boolean versus = kind.equals("versus");
                row.addProperty(versus ? "versusTrophies" : "trophies", num(p, versus ? "versusTrophies" : "trophies"));
                row.addProperty("_previous", num(p, versus ? "previousVersusTrophies" : "previousTrophies"));
                if (versus) {
                    row.addProperty("versusBattleWins", num(p, "versusBattleWins"));
                } else {
                    row.addProperty("attackWins", num(p, "attackWins"));
                    row.addProperty("defenseWins", num(p, "defenseWins"));
                }
            } else if (kind.equals("legend")) {
                int trophies = legendTrophies(p, seasonId);
                if (trophies < 0) continue;
                row.addProperty("trophies", trophies);
                row.addProperty("attackWins", num(p, "attackWins"));
                row.addProperty("defenseWins", num(p, "defenseWins"));
            } else {
                return null;
            }
            rows.add(row);
        }
        rank(rows, kind.equals("versus") ? "versusTrophies" : "trophies");
        return rows;
    }

    private List<JsonObject> topClans(String kind, String location) {
        if (!kind.equals("trophies") && !kind.equals("versus")) return null;
        String points = kind.equals("versus") ? "clanVersusPoints" : "clanPoints";
        String previous = kind.equals("versus") ? "previousClanVersusPoints" : "previousClanPoints";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("clans")) {
            JsonObject c = e.getAsJsonObject();
            if (!location.equals("global") && !location.equals(str(c, "location"))) continue;
            JsonObject row = clanBrief(c);
            row.add("location", location(str(c, "location")));
            row.addProperty("members", members(str(c, "tag")).size());
            row.addProperty("clanLevel", num(c, "clanLevel"));
            row.addProperty(points, num(c, points));
            row.addProperty("_previous", num(c, previous));
            rows.add(row);
        }
        rank(rows, points);
        return rows;
    }

    /** Sorts by the field, highest first, and numbers rank; previousRank from the "_previous" values. */
    private static void rank(List<JsonObject> rows, String field) {
        List<JsonObject> before = new ArrayList<>(rows);
        before.sort(Comparator.comparingInt((JsonObject r) -> num(r, "_previous")).reversed());
        rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, field)).reversed());
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i);
            row.addProperty("rank", i + 1);
            if (row.has("_previous")) {
                if (num(row, "_previous") > 0) row.addProperty("previousRank", before.indexOf(row) + 1);
                row.remove("_previous");
            }
        }
    }

    /** The page after the cursor (an opaque base64 of the position), with the next cursor while rows remain. */
    private static JsonObject page(List<JsonObject> rows, Map<String, String> query) {
        int from = 0;
        if (query.get("after") != null) {
            String pos = new String(Base64.getUrlDecoder().decode(query.get("after")), StandardCharsets.UTF_8);
            from = Integer.parseInt(pos.replaceAll("\\D", ""));
        }
        int limit = query.get("limit") != null ? Integer.parseInt(query.get("limit")) : rows.size();
        int to = Math.min(rows.size(), from + limit);
        JsonArray items = new JsonArray();
        for (int i = from; i < to; i++) items.add(rows.get(i));
        JsonObject cursors = new JsonObject();
        if (to < rows.size()) {
            cursors.addProperty("after", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(("{\"pos\":" + to + "}").getBytes(StandardCharsets.UTF_8)));
        }
        JsonObject paging = new JsonObject();
        paging.add("cursors", cursors);
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.add("paging", paging);
        return body;
    }

    // ---- legend seasons ----

    /** The season id ("yyyy-MM") of the season that ended the given number of months ago. */
    private static String seasonId(int monthsAgo) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime());
    }

    /** The player's legend trophies in the season (none or empty: the running one); -1 when not in it. */
    private static int legendTrophies(JsonObject p, String seasonId) {
        JsonObject legend = p.getAsJsonObject("legend");
        if (legend == null) return -1;
        if (seasonId == null || seasonId.isEmpty()) return num(legend.getAsJsonObject("current"), "trophies");
        for (JsonElement s : legend.getAsJsonArray("seasons")) {
            if (seasonId(num(s.getAsJsonObject(), "monthsAgo")).equals(seasonId)) return num(s.getAsJsonObject(), "trophies");
        }
        return -1;
    }

    /** The player's rank in the legend ranking of the season. */
    private int legendRank(JsonObject player, String seasonId) {
        Map<String, String> query = new HashMap<>();
        if (seasonId != null) query.put("seasonId", seasonId);
        for (JsonObject row : topPlayers("legend", query)) {
            if (str(row, "tag").equals(str(player, "tag"))) return num(row, "rank");
        }
        return 0;
    }

    private JsonObject legendSeason(JsonObject player, String id) {
        JsonObject season = new JsonObject();
        if (id != null) season.addProperty("id", id);
        season.addProperty("rank", legendRank(player, id));
        season.addProperty("trophies", legendTrophies(player, id));
        return season;
    }

    // ---- details ----

    private JsonObject playerDetail(String tag) {
        JsonObject p = find("players", tag);
        if (p == null) return null;
        JsonObject out = p.deepCopy();
        for (String key : new String[]{"characterId", "location", "previousTrophies", "previousVersusTrophies", "legend"}) {
            out.remove(key);
        }
        for (String key : new String[]{"troops", "heroes", "spells", "achievements"}) {
            if (!out.has(key)) out.add(key, new JsonArray());
        }
        out.add("league", league(p));
        out.remove("clan");
        JsonObject clan = find("clans", str(p, "clan"));
        if (clan != null) {
            JsonObject brief = clanBrief(clan);
            brief.addProperty("clanLevel", num(clan, "clanLevel"));
            out.add("clan", brief);
        }
        JsonObject legend = p.getAsJsonObject("legend");
        if (legend != null) {
            JsonObject stats = new JsonObject();
            stats.addProperty("legendTrophies", num(legend, "legendTrophies"));
            stats.add("currentSeason", legendSeason(p, null));
            String best = null;
            int bestTrophies = -1;
            for (JsonElement s : legend.getAsJsonArray("seasons")) {
                int monthsAgo = num(s.getAsJsonObject(), "monthsAgo");
                if (monthsAgo == 1) stats.add("previousSeason", legendSeason(p, seasonId(1)));
                if (num(s.getAsJsonObject(), "trophies") > bestTrophies) {
                    bestTrophies = num(s.getAsJsonObject(), "trophies");
                    best = seasonId(monthsAgo);
                }
            }
            if (best != null) stats.add("bestSeason", legendSeason(p, best));
            out.add("legendStatistics", stats);
        }
        return out;
    }

    private JsonObject clanDetail(String tag) {
        JsonObject c = find("clans", tag);
        if (c == null) return null;
        JsonObject out = c.deepCopy();
        out.remove("previousClanPoints");
        out.remove("previousClanVersusPoints");
        out.add("location", location(str(c, "location")));
        out.add("badgeUrls", badges(str(c, "tag")));
        List<JsonObject> members = members(str(c, "tag"));
        List<JsonObject> before = new ArrayList<>(members);
        before.sort(Comparator.comparingInt((JsonObject m) -> num(m, "previousTrophies")).reversed());
        members.sort(Comparator.comparingInt((JsonObject m) -> num(m, "trophies")).reversed());
        JsonArray list = new JsonArray();
        for (int i = 0; i < members.size(); i++) {
            JsonObject p = members.get(i);
            JsonObject m = new JsonObject();
            for (String key : new String[]{"tag", "name", "role", "expLevel", "trophies", "versusTrophies", "donations", "donationsReceived"}) {
                m.add(key, p.get(key));
            }
            m.add("league", league(p));
            m.addProperty("clanRank", i + 1);
            m.addProperty("previousClanRank", before.indexOf(p) + 1);
            list.add(m);
        }
        out.addProperty("members", members.size());
        out.add("memberList", list);
        return out;
    }

    // ---- pieces ----

    private JsonObject playerRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"tag", "name", "expLevel", "characterId"}) row.add(key, p.get(key));
        row.add("league", league(p));
        row.add("location", location(str(p, "location")));
        JsonObject clan = find("clans", str(p, "clan"));
        if (clan != null) row.add("clan", clanBrief(clan));
        return row;
    }

    private JsonObject clanBrief(JsonObject c) {
        JsonObject brief = new JsonObject();
        brief.addProperty("tag", str(c, "tag"));
        brief.addProperty("name", str(c, "name"));
        brief.add("badgeUrls", badges(str(c, "tag")));
        return brief;
    }

    private static JsonObject badges(String tag) {
        JsonObject urls = new JsonObject();
        String name = tag.replace("#", "");
        for (String size : new String[]{"small", "medium", "large"}) {
            urls.addProperty(size, "https://img.example/badges/" + name + "-" + size + ".png");
        }
        return urls;
    }

    private List<JsonObject> members(String clanTag) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("players")) {
            if (clanTag.equals(str(e.getAsJsonObject(), "clan"))) members.add(e.getAsJsonObject());
        }
        return members;
    }

    private JsonElement league(JsonObject p) {
        for (JsonElement e : data.getAsJsonArray("leagues")) {
            if (num(e.getAsJsonObject(), "id") == num(p, "league")) return e.deepCopy();
        }
        return null;
    }

    private JsonElement location(String id) {
        for (JsonElement e : data.getAsJsonArray("locations")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.deepCopy();
        }
        return null;
    }

    /** A player or clan by tag, with or without its '#', in any case. */
    private JsonObject find(String list, String tag) {
        if (tag == null) return null;
        String wanted = tag.replace("#", "").toUpperCase(Locale.US);
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "tag").replace("#", "").equals(wanted)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
