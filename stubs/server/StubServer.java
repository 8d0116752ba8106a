// Stand-in server for the remote hosts the app calls (the Likee feed, the Noizz video API and
// short links, the TikTok feeds and aweme detail) and for the video files and covers, which can't
// be reached here. run.sh starts it on this machine's ports 80 and 443, with the app's host names
// pointed at 127.0.0.1; each answer is computed from the request and the catalogue file.
//   java StubServer.java catalogue.tsv server.jks

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads the tab-separated catalogue at start-up, skipping blank lines and lines starting with #.
 * Column 0 is used as the numeric id, 1 as the share code, 2 as the nickname and 3 as the like
 * count. It then serves one handler on loopback ports 80 and 443, with TLS keys from the JKS file.
 * handle picks a reply by path, and by host for share links. Each reply is built by concatenating
 * strings from catalogue columns, with no JSON escaping. A RuntimeException, such as a missing
 * query parameter or a number that does not parse, becomes a 400 reply carrying the exception
 * text. An empty catalogue makes the TikTok feeds divide by zero, so they also answer 400.
 */
public class StubServer {
    static final String MEDIA = "http://videos.test";
    static final List<String[]> videos = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) videos.add(line.split("\t"));
        }
        InetAddress local = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(args[1])) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("listening on 80 and 443");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
            System.out.println(ex.getRequestMethod() + " " + host + ex.getRequestURI());
            if (path.endsWith("/getSquareVideos")) {
                squareVideos(ex, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } else if (path.endsWith("/getVideoViewByResids")) {
                String[] video = byId(param(query, "resids"));
                json(ex, "{\"code\":0,\"data\":[" + (video == null ? ""
                        : "{\"videoBasicInfoDto\":{\"resId\":" + video[0] + ",\"resUrl\":\"" + videoUrl(video) + "\"}}") + "]}");
            } else if (path.startsWith("/node/video/feed") || path.startsWith("/aweme/v1/feed")) {
                awemeList(ex, Integer.parseInt(param(query, "count")));
            } else if (path.startsWith("/aweme/v1/aweme/detail")) {
                String[] video = byId(param(query, "aweme_id"));
                if (video == null) send(ex, 404, "application/json", "{\"status_code\":2053}".getBytes(StandardCharsets.UTF_8));
                else json(ex, "{\"status_code\":0,\"aweme_detail\":" + aweme(video) + "}");
            } else if (path.matches("/videos/\\d+\\.mp4") && byId(number(path)) != null) {
                video(ex, Integer.parseInt(number(path)));
            } else if (path.matches("/covers/\\d+\\.png")) {
                cover(ex, Integer.parseInt(number(path)));
            } else if ((host.equals("noizz.app") || host.contains("biugoing")) && byShareCode(path) != null) {
                ex.getResponseHeaders().set("Location", "https://www.biugoing.com/share/video?resid=" + byShareCode(path)[0] + "&from=share");
                send(ex, 302, "text/html", new byte[0]);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The Likee feed: the slice startNum..startNum+fetchNum of the catalogue. */
    static void squareVideos(HttpExchange ex, String body) throws IOException {
        int start = Integer.parseInt(field(body, "startNum"));
        int count = Integer.parseInt(field(body, "fetchNum"));
        StringBuilder list = new StringBuilder();
        for (int i = start; i < Math.min(videos.size(), start + count); i++) {
            String[] v = videos.get(i);
            if (list.length() > 0) list.append(',');
            list.append("{\"postId\":\"").append(v[0]).append("\",\"nickname\":\"").append(v[2])
                    .append("\",\"likeCount\":").append(v[3])
                    .append(",\"videoUrl\":\"").append(MEDIA).append("/videos/").append(v[0]).append("_4.mp4\"")
                    .append(",\"coverUrl\":\"").append(MEDIA).append("/covers/").append(v[0]).append(".png\"}");
        }
        json(ex, "{\"code\":0,\"message\":\"ok\",\"data\":{\"videoList\":[" + list + "]}}");
    }

    /** The TikTok feeds: count items, going round the catalogue. */
    static void awemeList(HttpExchange ex, int count) throws IOException {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) list.append(',');
            list.append(aweme(videos.get(i % videos.size())));
        }
        json(ex, "{\"status_code\":0,\"has_more\":1,\"min_cursor\":0,\"max_cursor\":" + count + ",\"aweme_list\":[" + list + "]}");
    }

    static String aweme(String[] v) {
        return "{\"aweme_id\":\"" + v[0] + "\",\"author\":{\"nickname\":\"" + v[2] + "\",\"uniqueId\":\"" + v[2]
                + "\"},\"statistics\":{\"aweme_id\":\"" + v[0] + "\",\"digg_count\":" + v[3]
                + "},\"video\":{\"play_addr\":{\"uri\":\"" + v[0] + "\",\"url_list\":[\"" + videoUrl(v)
                + "\"]},\"download_addr\":{\"uri\":\"" + v[0] + "\",\"url_list\":[\"" + videoUrl(v)
                + "\"]},\"origin_cover\":{\"uri\":\"" + v[0] + "\",\"url_list\":[\"" + MEDIA + "/covers/" + v[0] + ".png\"]}}}";
    }

    /** Bytes made from the id, honouring a "bytes=N-" Range so that downloads can resume. */
    static void video(HttpExchange ex, int id) throws IOException {
        byte[] data = videoBytes(id);
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the open-ended form bytes=N- is honoured here. Any other Range, such as bytes=0-99,
        // gets the whole body with 200, whereas a server following HTTP range rules would send
        // just those bytes with 206.
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            stream(ex, 206, data, from);
        } else {
            stream(ex, 200, data, 0);
        }
    }

    /** Sends data from an offset in 8 KB pieces, 15 ms apart, as a slow network would. */
    static void stream(HttpExchange ex, int status, byte[] data, int from) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(status, data.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = from; at < data.length; at += 8192) {
                out.write(data, at, Math.min(8192, data.length - at));
                out.flush();
                Thread.sleep(15);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static byte[] videoBytes(int id) {
        byte[] data = new byte[100_000 + id * 1_000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31 + id);
        return data;
    }

    static void cover(HttpExchange ex, int id) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(id / 7f, 0.6f, 0.9f);
        for (int x = 0; x < 90; x++) for (int y = 0; y < 160; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    static String videoUrl(String[] v) {
        return MEDIA + "/videos/" + v[0] + ".mp4";
    }

    static String[] byId(String id) {
        for (String[] v : videos) if (v[0].equals(id)) return v;
        return null;
    }

    static String[] byShareCode(String path) {
        for (String[] v : videos) if (path.endsWith("/" + v[1])) return v;
        return null;
    }

    /** The number in a path such as /videos/12.mp4. */
    static String number(String path) {
        return path.replaceAll("^\\D*(\\d+).*$", "$1");
    }

    static String param(String query, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(String.valueOf(query));
        if (!m.find()) throw new IllegalArgumentException("no " + name);
        return m.group(1);
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\\d+)").matcher(json);
        if (!m.find()) throw new IllegalArgumentException("no " + name);
        return m.group(1);
    }

    static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
