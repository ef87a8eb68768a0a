package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API server and for DyStar's config server (neither can be had here), on
 * 127.0.0.1:8888, where the proxy settings bring every request of the app with its absolute URL.
 * Under /wzqapi/: getTjList (the categories marked "tj"), getTjVideoList (the most viewed videos),
 * getList (the videos of the posted pid; with no pid, an error reply without datas), addFeedBack
 * (kept in feedback), all from videos.json.
 * A POST to any other path is the config server: config.json as JSON, XORed with the posted "pd",
 * then base64. Anything else: 404.
 */
public class ApiStandIn {
    public static final int PORT = 8888;
    private static final String DIR = "stubs/api/";
    private static ApiStandIn running;

    private final JSONObject data;
    /** The settings the config server hands out; a test may change them. */
    public JSONObject config;
    /** The feedback texts received, in order. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();
    private HttpServer server;

    private ApiStandIn() throws IOException {
        data = read("videos.json");
    }

    private static JSONObject read(String name) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8));
    }

    /**
     * Starts the server unless it runs, with config.json's settings and no feedback.
     */
    public static synchronized ApiStandIn start() throws IOException {
        if (running == null) {
            running = new ApiStandIn();
        }
        running.config = read("config.json");
        running.feedback.clear();
        if (running.server == null) {
            running.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 16);
            running.server.createContext("/", running::handle);
            running.server.start();
        }
        return running;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = null;
            if (path.startsWith("/wzqapi/")) {
                reply = api(path.substring("/wzqapi/".length()), form);
            } else if (exchange.getRequestMethod().equals("POST")) {
                reply = config(form);
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private byte[] api(String name, Map<String, String> form) {
        JSONArray datas = new JSONArray();
        switch (name) {
            case "getTjList":
                for (Object category : data.getJSONArray("categories")) {
                    if (((JSONObject) category).getBooleanValue("tj")) {
                        datas.add(category);
                    }
                }
                break;
            case "getTjVideoList":
                List<JSONObject> all = new ArrayList<>();
                for (Object videos : data.getJSONObject("videos").values()) {
                    ((JSONArray) videos).forEach(video -> all.add((JSONObject) video));
                }
                all.sort((a, b) -> b.getIntValue("vCount") - a.getIntValue("vCount"));
                datas.addAll(all.subList(0, Math.min(6, all.size())));
                break;
            case "getList":
                if (!form.containsKey("pid")) {
                    return "{\"code\":1,\"msg\":\"no pid\"}".getBytes(StandardCharsets.UTF_8);
                }
                JSONArray videos = data.getJSONObject("videos").getJSONArray(form.get("pid"));
                if (videos != null) {
                    datas.addAll(videos);
                }
                break;
            case "addFeedBack":
                feedback.add(form.getOrDefault("content", ""));
                return "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
        JSONObject reply = new JSONObject();
        reply.put("datas", datas);
        return reply.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] config(Map<String, String> form) {
        byte key = (byte) Integer.parseInt(form.getOrDefault("pd", "0"));
        byte[] bytes = config.toJSONString().getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        return Base64.getEncoder().encode(bytes);
    }
}
