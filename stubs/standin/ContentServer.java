// Stand-in for the content web service the lists read (app.units.UnitApi: guides_all, designs,
// units; app.mapviews.MapViewCountTask: map/update-view-count), whose host can't be reached here.
// Serves those paths from the small made-up data set in stubs/data/content.json: filters units
// by cat/type and guides by cat, picks designs by their path (town or builder hall, category,
// funny, wallpapers) and sorts them by the sort key (new, down, like, view), and counts each
// posted view/like/report/down per id so later lists show it. A web guide's url
// (/api/mobile/guide/d/NAME) gives a page made from that guide's name and des. /img/NAME.png is a
// plain coloured square, the picture the data's image paths name; so is every /images/... picture
// of the image host (-Dcocmaps.image.url=<url>/images/coc/). Runs on the JDK alone:
//     java -cp target/classes standin.ContentServer 8080
// and the app is pointed at it with -Dcocmaps.content.url=http://127.0.0.1:8080
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ContentServer {
    private final HttpServer server;
    private final Map<String, Object> data;
    /** id -> counter name (viewCount, likeCount, downCount, reportCount) -> posted count */
    private final Map<String, Map<String, Long>> counts = new HashMap<>();

    @SuppressWarnings("unchecked")
    private ContentServer(int port) throws IOException {
        data = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get("stubs/data/content.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static ContentServer start(int port) {
        try {
            return new ContentServer(port);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("content stand-in at " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/img/") || path.startsWith("/images/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/api/mobile/units")) {
                sendJson(ex, select("units", "cat", q.get("cat"), q.get("type")));
            } else if (path.equals("/api/mobile/guides_all")) {
                sendJson(ex, select("guides", "cat", q.get("cat"), null));
            } else if (path.startsWith("/api/mobile/guide/d/")) {
                String page = guidePage(path);
                if (page == null) sendJson(ex, 404, Map.of("status", "not found"));
                else send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/mobile/designs/")) {
                sendJson(ex, designs(path.substring("/api/mobile/designs/".length()), q.get("sort")));
            } else if (path.equals("/api/mobile/map/update-view-count") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String id = form.get("id"), fc = form.get("fc");
                if (id == null || fc == null) {
                    sendJson(ex, 400, Map.of("status", "id and fc are needed"));
                    return;
                }
                long now;
                synchronized (counts) {
                    now = counts.computeIfAbsent(id, k -> new HashMap<>()).merge(fc, 1L, Long::sum);
                }
                sendJson(ex, 200, Map.of("status", "ok", "id", id, fc, now));
            } else {
                sendJson(ex, 404, Map.of("status", "not found"));
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, Map.of("status", String.valueOf(e)));
        }
    }

    /** Items of a kind whose catId is cat (when given) and whose typeId or catIds hold type (when given). */
    @SuppressWarnings("unchecked")
    private List<Object> select(String kind, String catKey, String cat, String type) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<Object>) data.get(kind)) {
            Map<String, Object> item = (Map<String, Object>) o;
            if (cat != null && !cat.isEmpty() && !cat.equals(item.get("catId"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(item.get("typeId"))
                    && !(item.get("catIds") instanceof List && ((List<Object>) item.get("catIds")).contains(type))) continue;
            out.add(withCounts(item));
        }
        return out;
    }

    /**
     * A design matches a path that is its type ("builder-hall-9", "clash-of-clans-wallpapers"),
     * its category ("funny-base": all funny maps), or its type and category joined with "-"
     * ("town-hall-12-war-base"); a town hall joined with a name that is no design's category
     * ("town-hall-12-Type_Root_Maps_th") gives all of that town hall's designs. An empty path gives all.
     */
    @SuppressWarnings("unchecked")
    private List<Object> designs(String path, String sort) {
        List<Map<String, Object>> all = (List<Map<String, Object>>) (List<?>) data.get("designs");
        List<Object> cats = new ArrayList<>();
        for (Map<String, Object> d : all) cats.add(d.get("catId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : all) {
            String type = (String) d.get("typeId"), cat = (String) d.get("catId");
            boolean match = path.isEmpty() || path.equals(type) || path.equals(cat) || path.equals(type + "-" + cat)
                    || (path.startsWith(type + "-") && !cats.contains(path.substring(type.length() + 1)));
            if (match) out.add(withCounts(d));
        }
        String key = sort == null ? "new" : sort;
        Comparator<Map<String, Object>> order;
        if (key.equals("down")) order = byNumber("downCount");
        else if (key.equals("like")) order = byNumber("likeCount");
        else if (key.equals("view")) order = byNumber("viewCount");
        else order = Comparator.comparing(d -> String.valueOf(d.get("date")));
        out.sort(order.reversed());
        return new ArrayList<>(out);
    }

    /**
     * The web page a guide's url names: the guide's name as title and heading (escaped), then its
     * des, which the data holds as HTML. Null when no guide has that url.
     */
    @SuppressWarnings("unchecked")
    private String guidePage(String path) {
        for (Object o : (List<Object>) data.get("guides")) {
            Map<String, Object> guide = (Map<String, Object>) o;
            if (!path.equals(guide.get("url"))) continue;
            String name = escape(String.valueOf(guide.get("name")));
            return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>\n<body><h1>" + name
                    + "</h1>\n" + (guide.get("des") == null ? "" : guide.get("des")) + "\n</body></html>\n";
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Comparator<Map<String, Object>> byNumber(String field) {
        return Comparator.comparingLong(d -> d.get(field) instanceof Number ? ((Number) d.get(field)).longValue() : 0L);
    }

    /** A copy of the item with the counts posted for its id added to its own. */
    private Map<String, Object> withCounts(Map<String, Object> item) {
        Map<String, Object> copy = new LinkedHashMap<>(item);
        synchronized (counts) {
            Map<String, Long> posted = counts.get(String.valueOf(item.get("_id")));
            if (posted != null) {
                for (Map.Entry<String, Long> e : posted.entrySet()) {
                    Object base = copy.get(e.getKey());
                    copy.put(e.getKey(), (base instanceof Number ? ((Number) base).longValue() : 0L) + e.getValue());
                }
            }
        }
        return copy;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
            else map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A 48x48 square in a colour taken from the picture's name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        sendJson(ex, 200, body);
    }

    private static void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
