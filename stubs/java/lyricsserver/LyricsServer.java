// Replacement for the app's lyrics web server (the two endpoints in controller.Global), written for
// this build: a small HTTP server on loopback, built on the JDK's com.sun.net.httpserver, over a JSON
// file of songs ({"songs":[{"id":…,"title":…,"body":…}]}, e.g. stubs/songs.json).
//   POST …/home/search       form field "search":  songs whose title contains it (case-insensitive),
//        {"num_result":"<n>","result":[{"i":"<id>","t":"<title>"}]}, or the plain body "nothing found"
//   POST …/home/search_song  form field "song_id": {"result":[{"song_title":…,"song_body":…}]},
//        or the plain body "no data"
// Any path ending in those two is accepted, so a URL like http://127.0.0.1:<port>/admin/index.php/home/search works.
// Run by itself: java -cp <classes>:<android-all jar> lyricsserver.LyricsServer <port> <songs.json>
package lyricsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LyricsServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** One song of the data file. */
    private static class Song {
        final String id;
        final String title;
        final String body;

        Song(String id, String title, String body) {
            this.id = id;
            this.title = title;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Song> songs;

    private LyricsServer(HttpServer server, List<Song> songs) {
        this.server = server;
        this.songs = songs;
    }

    /**
     * Loads the songs from dataFile and serves them on 127.0.0.1:port (0 picks a free port).
     * Throws IOException when the file can't be read or is not in the expected shape.
     */
    public static LyricsServer start(int port, File dataFile) throws IOException {
        List<Song> songs = load(dataFile);
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final LyricsServer lyricsServer = new LyricsServer(httpServer, songs);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    lyricsServer.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        // No executor: requests are served one at a time on the server's own thread.
        httpServer.setExecutor(null);
        httpServer.start();
        return lyricsServer;
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops serving at once. */
    public void stop() {
        server.stop(0);
    }

    private static List<Song> load(File dataFile) throws IOException {
        try {
            String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            JSONArray array = new JSONObject(text).getJSONArray("songs");
            List<Song> list = new ArrayList<Song>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new Song(o.getString("id"), o.getString("title"), o.getString("body")));
            }
            return Collections.unmodifiableList(list);
        } catch (JSONException e) {
            throw new IOException("bad song file " + dataFile + ": " + e.getMessage(), e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(readBody(exchange.getRequestBody()), StandardCharsets.UTF_8));
        try {
            if (path.endsWith("/home/search")) {
                search(exchange, form.get("search"));
            } else if (path.endsWith("/home/search_song")) {
                song(exchange, form.get("song_id"));
            } else {
                send(exchange, 404, TEXT, "not found");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void search(HttpExchange exchange, String query) throws IOException, JSONException {
        JSONArray result = new JSONArray();
        if (query != null) {
            String q = query.toLowerCase(Locale.ROOT);
            for (Song s : songs) {
                if (s.title.toLowerCase(Locale.ROOT).contains(q)) {
                    JSONObject item = new JSONObject();
                    item.put("i", s.id);
                    item.put("t", s.title);
                    result.put(item);
                }
            }
        }
        if (result.length() == 0) {
            send(exchange, 200, TEXT, "nothing found");
            return;
        }
        JSONObject answer = new JSONObject();
        answer.put("num_result", String.valueOf(result.length()));
        answer.put("result", result);
        send(exchange, 200, JSON, answer.toString());
    }

    private void song(HttpExchange exchange, String id) throws IOException, JSONException {
        for (Song s : songs) {
            if (s.id.equals(id)) {
                JSONObject item = new JSONObject();
                item.put("song_title", s.title);
                item.put("song_body", s.body);
                JSONObject answer = new JSONObject();
                answer.put("result", new JSONArray().put(item));
                send(exchange, 200, JSON, answer.toString());
                return;
            }
        }
        send(exchange, 200, TEXT, "no data");
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** application/x-www-form-urlencoded fields; the first of a repeated name wins. */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!form.containsKey(name)) {
                form.put(name, value);
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Usage: LyricsServer <port> <songs.json>; serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java lyricsserver.LyricsServer <port> <songs.json>");
            System.exit(2);
        }
        LyricsServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        String base = "http://127.0.0.1:" + s.port();
        System.out.println("Lyrics server on " + base);
        System.out.println("  URL_SEARCH           = " + base + "/home/search");
        System.out.println("  URL_GET_LYRICS_BY_ID = " + base + "/home/search_song");
    }
}
