/*
 * Stand-in for the game's own score server (backend/submitscore.asp and
 * backend/globalhighscore.asp), which is not rebuilt here. It keeps in memory, from empty, the
 * scores submitted for each game and series. The emulator reaches it as its HTTP proxy, so it
 * answers absolute-URI requests as well as plain paths.
 *
 * Run: java stubs/ScoreServer.java PORT
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    /** Scores by "game/series", each entry a name and a score. */
    private final Map<String, List<Object[]>> scores = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ScoreServer server = new ScoreServer();
        try (ServerSocket socket = new ServerSocket(Integer.parseInt(args[0]))) {
            System.out.println("Score server on port " + socket.getLocalPort());
            while (true) {
                Socket client = socket.accept();
                new Thread(() -> server.serve(client)).start();
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] request = in.readLine().split(" ");
            while (!in.readLine().isEmpty()) {
                // the headers are not needed
            }
            URI uri = new URI(request[1]);
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String status = "200 OK";
            String body;
            String key = query.get("game") + "/" + query.get("series");
            if (uri.getPath().endsWith("/backend/submitscore.asp")) {
                body = submit(key, query.get("name"), Integer.parseInt(query.get("score")));
            } else if (uri.getPath().endsWith("/backend/globalhighscore.asp")) {
                body = top(key, Integer.parseInt(query.get("top")));
            } else {
                status = "404 Not Found";
                body = "Not found";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            System.out.println("Bad request: " + e);
        }
    }

    synchronized String submit(String key, String name, int score) {
        scores.computeIfAbsent(key, k -> new ArrayList<>()).add(new Object[]{name, score});
        return "Score " + score + " submitted for " + name + ".";
    }

    /** The top entries, highest first, as name~~score~~name~~score. */
    synchronized String top(String key, int count) {
        List<Object[]> list = new ArrayList<>(scores.getOrDefault(key, new ArrayList<>()));
        list.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < Math.min(count, list.size()); i++) {
            body.append(i == 0 ? "" : "~~").append(list.get(i)[0]).append("~~").append(list.get(i)[1]);
        }
        return body.toString();
    }
}
