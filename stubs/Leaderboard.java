/*
 * Stand-in for the game's online leaderboard server, which is not available here. Run it with
 * `java stubs/Leaderboard.java [port]` (port 8090 by default, where src/main/jad/cricket.jad points).
 * GET /scores?mode=1&name=NAME&score=N keeps the score; every request is answered with the ten
 * highest, highest first, as "name~~score~~name~~score~~", or "null~~null" while there are none.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboard {

    private static final int SHOWN = 10;

    private final List<String> names = new ArrayList<>();

    private final List<Integer> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Leaderboard board = new Leaderboard();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/scores", board::handle);
        server.start();
        System.out.println("leaderboard stand-in on port " + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String reply;
        synchronized (this) {
            if ("1".equals(query.get("mode")) && query.containsKey("name") && query.containsKey("score")) {
                add(query.get("name"), Integer.parseInt(query.get("score")));
            }
            reply = table();
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void add(String name, int score) {
        int at = 0;
        while (at < scores.size() && scores.get(at) >= score) {
            at++;
        }
        names.add(at, name);
        scores.add(at, score);
    }

    private String table() {
        if (names.isEmpty()) {
            return "null~~null";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.min(SHOWN, names.size()); i++) {
            out.append(names.get(i)).append("~~").append(scores.get(i)).append("~~");
        }
        return out.toString();
    }
}
