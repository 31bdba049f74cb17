// Stand-in for the SDK server (a game's server, not rebuilt): a JDK HttpServer on loopback that
// answers /v2/init (an RSA public key, and an update when updateUrl is set), /v2/login (state 1
// and regFlag 1 on a user's first login, state 0 without a user), /v2/charge and /v2/log, serves
// the entry page "/" as one redirect to /game.html, and the files a run puts in "files".
// Every request is kept in "calls", with lower-case header names.
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class SdkServer {
    public static final class Call {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        Call(String path) { this.path = path; }
    }

    public static final BlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    public static final Map<String, String> files = new ConcurrentHashMap<>();
    public static volatile String updateUrl = "";
    private static final Set<String> users = ConcurrentHashMap.newKeySet();
    private static String publicKey;
    private static HttpServer server;

    public static synchronized void start(int port) throws IOException, NoSuchAlgorithmException {
        if (server != null) return;
        if (publicKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        }
        files.putIfAbsent("/game.html", "<html><body>game</body></html>");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Call call = new Call(ex.getRequestURI().getPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        calls.add(call);
        try {
            JSONObject answer = new JSONObject().put("state", 1);
            switch (call.path) {
                case "/":
                    ex.getResponseHeaders().add("Location", "http://" + call.headers.get("host") + "/game.html");
                    ex.sendResponseHeaders(302, -1);
                    ex.close();
                    return;
                case "/v2/init":
                    answer.put("publicKey", publicKey);
                    if (!updateUrl.isEmpty()) answer.put("updateUrl", updateUrl);
                    break;
                case "/v2/login":
                    String user = call.params.containsKey("userToken") ? call.params.get("userToken") : call.params.get("openId");
                    if (user == null || user.isEmpty()) {
                        answer.put("state", 0).put("msg", "no user");
                    } else {
                        answer.put("userID", Integer.toHexString(user.hashCode())).put("regFlag", users.add(user) ? 1 : 0);
                    }
                    break;
                case "/v2/charge":
                case "/v2/log":
                    break;
                default:
                    String file = files.get(call.path);
                    send(ex, file == null ? 404 : 200, file == null ? "not found" : file);
                    return;
            }
            send(ex, 200, answer.toString());
        } catch (JSONException e) {
            send(ex, 500, e.toString());
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
