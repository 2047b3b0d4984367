/*
 * Stand-in for the app's news server (the PHP backend under news_app/ and demo_news/, which can't
 * be had here). It runs on the JDK's com.sun.net.httpserver on a free port of 127.0.0.1 and is
 * reached as the JVM's http proxy, so every request arrives with the app's absolute URL. One store
 * serves both folders: seeded from data.json beside this file and held in memory while it runs.
 * Every reply is computed from the store and the request; any other path answers 404. Times come
 * from new Date(): Robolectric replaces System.currentTimeMillis() in the classes that it loads.
 */
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsApiServer {
    private static final int PAGE_SIZE = 15;

    private final HttpServer server;
    private final JSONObject data;
    /** News items, oldest first; each holds its id, fields, counts and published time. */
    private final List<JSONObject> news = new ArrayList<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public final List<Map<String, String>> ratings = new ArrayList<>();
    public final List<Map<String, String>> messages = new ArrayList<>();

    /** Starts the server on a free port of 127.0.0.1 and makes it the JVM's http proxy. */
    public static NewsApiServer start() throws IOException, JSONException {
        NewsApiServer api = new NewsApiServer();
        api.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(api.port()));
        return api;
    }

    private NewsApiServer() throws IOException, JSONException {
        try (InputStream in = NewsApiServer.class.getResourceAsStream("data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        long now = new Date().getTime();
        JSONArray seed = data.getJSONArray("news");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject item = seed.getJSONObject(i);
            item.put("published", now - item.getLong("age_minutes") * 60_000);
            news.add(item);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The request URIs received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Publishes a new item now, so that it is the newest; returns its id. */
    public synchronized int addNews(String headline, String category) throws JSONException {
        int id = news.get(news.size() - 1).getInt("id") + 1;
        JSONObject item = new JSONObject(news.get(news.size() - 1).toString());
        item.put("id", id).put("headline", headline).put("cat_name", category)
                .put("like_count", 0).put("share_count", 0)
                .put("link", "http://news-api.example/news/" + id + ".html")
                .put("published", new Date().getTime());
        news.add(item);
        return id;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri.toString());
        String[] path = uri.getPath().replaceFirst("^/", "").split("/");
        String reply = null;
        if (path.length == 2 && (path[0].equals("news_app") || path[0].equals("demo_news"))) {
            try {
                reply = answer(path[1], query(uri.getRawQuery()));
            } catch (JSONException e) {
                reply = null;
            }
        }
        byte[] body = (reply == null ? "Not found" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply != null && (reply.startsWith("{") || reply.startsWith("[")) ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's parameters; the empty parameter of the app's "&&" is skipped. */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private synchronized String answer(String endpoint, Map<String, String> params) throws JSONException {
        switch (endpoint) {
            case "getForceUpdate.php":
                return version(params.get("version")) < minVersion(params.get("package")) ? "update" : "no";
            case "getUserId.php":
                String device = params.get("deviceid");
                if (!userIds.containsKey(device)) {
                    userIds.put(device, String.valueOf(userIds.size() + 1));
                }
                return userIds.get(device);
            case "getAllnews.php":
                return page(params.get("category"), intParam(params, "offset"), params.get("userid")).toString();
            case "getAllLikednews.php":
                JSONArray liked = new JSONArray();
                for (JSONObject item : newestFirst()) {
                    if (likesOf(params.get("userid")).contains(item.getInt("id"))) {
                        liked.put(render(item, params.get("userid")));
                    }
                }
                return liked.toString();
            case "getNewsById.php":
                JSONObject item = find(intParam(params, "id"));
                return item == null ? null : render(item, params.get("userid")).toString();
            case "getAllCategory.php":
                return data.getJSONArray("categories").toString();
            case "getLatestNews.php":
                return new JSONObject().put("id", newestFirst().get(0).getInt("id")).toString();
            case "getLatestNews2.php":
                JSONObject newest = newestFirst().get(0);
                return new JSONObject().put("headline", newest.getString("headline"))
                        .put("image_url", newest.getString("image_url")).put("link", newest.getString("link")).toString();
            case "setFavouriteNews.php":
                return toggleLike(params.get("userid"), intParam(params, "newsid"));
            case "setSharedNews.php":
                return count(intParam(params, "quoteid"), "share_count");
            case "setClickedNews.php":
                return count(intParam(params, "quoteid"), "click_count");
            case "setRating.php":
                ratings.add(params);
                return new JSONObject().put("success", true).toString();
            case "sendContactUs.php":
                messages.add(params);
                return new JSONObject().put("success", true).toString();
            case "getNewsPapers.php":
                return data.getJSONArray("newspapers").toString();
            case "getLiveList.php":
                return data.getJSONArray("live").toString();
            case "getRashiList.php":
                return data.getJSONArray("rashi").toString();
            default:
                return null;
        }
    }

    /** The minimum version for the package; the system property newsapi.minVersion can raise it. */
    private long minVersion(String appPackage) throws JSONException {
        long min = data.getJSONObject("min_version").optLong(appPackage == null ? "" : appPackage, 0);
        return Math.max(min, Long.getLong("newsapi.minVersion", 0));
    }

    private static long version(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intParam(Map<String, String> params, String name) {
        return (int) version(params.get(name));
    }

    private JSONArray page(String category, int offset, String userId) throws JSONException {
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject item : newestFirst()) {
            if ("all".equals(category) || item.getString("cat_name").equals(category)) {
                matching.add(item);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < Math.min(offset + PAGE_SIZE, matching.size()); i++) {
            page.put(render(matching.get(i), userId));
        }
        return page;
    }

    private List<JSONObject> newestFirst() throws JSONException {
        List<JSONObject> sorted = new ArrayList<>(news);
        sorted.sort(Comparator.comparingLong((JSONObject item) -> item.optLong("published"))
                .thenComparingInt(item -> item.optInt("id")).reversed());
        return sorted;
    }

    private JSONObject find(int id) throws JSONException {
        for (JSONObject item : news) {
            if (item.getInt("id") == id) {
                return item;
            }
        }
        return null;
    }

    /** An item as the app reads it. news_time is in UTC, the server's clock. */
    private JSONObject render(JSONObject item, String userId) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject out = new JSONObject();
        for (String field : new String[]{"id", "headline", "description", "image_url", "like_count",
                "cat_name", "news_source", "share_count", "link"}) {
            out.put(field, item.get(field));
        }
        out.put("news_time", format.format(new Date(item.getLong("published"))));
        out.put("isliked", likesOf(userId).contains(item.getInt("id")));
        return out;
    }

    private Set<Integer> likesOf(String userId) {
        return likes.computeIfAbsent(userId, id -> new HashSet<>());
    }

    private String toggleLike(String userId, int newsId) throws JSONException {
        JSONObject item = find(newsId);
        if (item == null) {
            return null;
        }
        Set<Integer> liked = likesOf(userId);
        boolean nowLiked = liked.add(newsId);
        if (!nowLiked) {
            liked.remove(newsId);
        }
        item.put("like_count", item.getInt("like_count") + (nowLiked ? 1 : -1));
        return new JSONObject().put("isFavourite", nowLiked).toString();
    }

    private String count(int newsId, String counter) throws JSONException {
        JSONObject item = find(newsId);
        if (item == null) {
            return null;
        }
        item.put(counter, item.optInt(counter) + 1);
        return new JSONObject().put(counter, item.getInt(counter)).toString();
    }
}
