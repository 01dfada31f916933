/* Stand-in for the app's remote servers (app API, image API, config/report API): one small loopback-only program used by the tests and the README's start run. */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Set<String> IMAGE_ENDPOINTS =
            Set.of("style_trans", "selfie_anime", "colourize", "dehaze", "contrast_enhance");
    private static final double[] TINT_SCALE = {1.0, 0.9, 0.7}, TINT_ADD = {40, 20, 0};

    // Settings, changeable by tests at any time.
    public volatile boolean adsOn = true;
    public volatile int switchCode = 200;
    public volatile int latestVersionCode = 2;

    // What the server received.
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> activations = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> feedbacks = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> switchRequests = new CopyOnWriteArrayList<>();
    public final List<String> imageRequests = new CopyOnWriteArrayList<>();

    private final AtomicLong logId = new AtomicLong(1000);
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    public static StandInServer start(int port) {
        try { return new StandInServer(port); }
        catch (IOException e) { throw new UncheckedIOException("cannot bind 127.0.0.1:" + port, e); }
    }

    public int port() { return server.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            try {
                answer(ex, ex.getRequestMethod().toUpperCase() + " " + path, path, body);
            } catch (JsonParseException e) {
                json(ex, 400, obj("code", 400, "message", "bad json", "data", null));
            } catch (RuntimeException e) {
                json(ex, 500, obj("code", 500, "message", String.valueOf(e), "data", null));
            }
        }
    }

    private void answer(HttpExchange ex, String route, String path, String body) throws IOException {
        switch (route) {
            case "GET /app/agreement" -> {
                List<Object> list = new ArrayList<>();
                for (int t : new int[] {1, 2, 3, 7, 8}) {
                    list.add(obj("protocolType", t, "protocolUrl", url() + "agreement/" + t));
                }
                json(ex, 200, obj("code", 200, "message", "ok", "data", list));
            }
            case "POST /app/feedback" -> {
                Map<String, Object> m = parse(body);
                feedbacks.add(m);
                Object content = m.get("content");
                json(ex, 200, content == null || content.toString().isBlank()
                        ? obj("code", 400, "message", "empty feedback", "data", null)
                        : obj("code", 200, "message", "ok", "data", "feedback received: " + content));
            }
            case "POST /app/update" -> {
                Object v = parse(body).get("versionCode");
                int current = v instanceof Number n ? n.intValue()
                        : v == null ? 0 : (int) Double.parseDouble(v.toString().trim());
                int latest = latestVersionCode;
                json(ex, 200, latest > current
                        ? obj("code", 200, "message", "ok", "data", obj("versionCode", latest,
                                "versionName", "1." + latest, "downloadUrl", url() + "apk/" + latest,
                                "content", "New version 1." + latest))
                        : obj("code", 201, "message", "already latest", "data", null));
            }
            case "POST /y/switch" -> {
                switchRequests.add(parse(body));
                int code = switchCode;
                boolean ads = adsOn;
                List<Object> positions = List.of(
                        obj("positionId", "a1f3c9", "positionName", "interstitial", "luckId", "luck_interstitial"),
                        obj("positionId", "b7e2d4", "positionName", "fullvideo", "luckId", "luck_fullvideo"),
                        obj("positionId", "c5d8e1", "positionName", "native", "luckId", "luck_native"));
                json(ex, 200, code != 200 ? obj("code", code, "msg", "switch error", "data", null)
                        : obj("code", 200, "msg", "ok", "data",
                                obj("isShow", ads, "tag", ads, "marker", true, "positions", positions)));
            }
            case "POST /y/report", "POST /y/active" -> {
                (route.endsWith("report") ? reports : activations).add(parse(body));
                json(ex, 200, obj("code", 200, "msg", "ok", "data", null));
            }
            default -> {
                String tail = path.substring(path.indexOf('/', 1) + 1);
                if (route.startsWith("GET /agreement/") && tail.matches("\\d+")) {
                    send(ex, 200, "text/html; charset=utf-8", "<html><body>Agreement " + tail + "</body></html>");
                } else if (route.startsWith("POST /image/") && IMAGE_ENDPOINTS.contains(tail)) {
                    image(ex, tail, body);
                } else {
                    json(ex, 404, obj("code", 404, "message", "not found", "data", null));
                }
            }
        }
    }

    private void image(HttpExchange ex, String name, String body) throws IOException {
        imageRequests.add(name);
        Map<String, String> form = new HashMap<>();
        BufferedImage in = null;
        try { // a malformed form, Base64 text or image all end as "image format error"
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] bytes = Base64.getDecoder().decode(form.getOrDefault("image", "").trim());
            in = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) { /* in stays null */ }
        if (in == null) {
            json(ex, 400, obj("error_code", 400, "error_msg", "image format error"));
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(transform(name, form.get("option"), in), "jpg", out);
        String b64 = Base64.getEncoder().encodeToString(out.toByteArray());
        json(ex, 200, obj("log_id", logId.getAndIncrement(), "image", b64));
    }

    /** Applies the endpoint's own per-pixel effect to the input pixels. */
    static BufferedImage transform(String name, String option, BufferedImage in) {
        int w = in.getWidth(), h = in.getHeight();
        int[] px = in.getRGB(0, 0, w, h, null, 0, w);
        int[] min = {255, 255, 255}, max = {0, 0, 0};
        double meanLum = 0;
        for (int p : px) {
            int[] c = rgb(p);
            for (int i = 0; i < 3; i++) { min[i] = Math.min(min[i], c[i]); max[i] = Math.max(max[i], c[i]); }
            meanLum += lum(c);
        }
        meanLum /= px.length;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] c = rgb(px[y * w + x]);
                double l = lum(c);
                double[] o = new double[3];
                for (int i = 0; i < 3; i++) {
                    o[i] = switch (name) {
                        case "style_trans" -> c[i] / 64 * 85;
                        case "selfie_anime" -> l + (c[i] - l) * 1.6 + 15;
                        case "colourize" -> l * TINT_SCALE[i] + TINT_ADD[i];
                        case "dehaze" -> (max[i] == min[i] ? c[i] : (c[i] - min[i]) * 255.0 / (max[i] - min[i])) - 10;
                        default -> (c[i] - meanLum) * 1.5 + meanLum; // contrast_enhance
                    };
                }
                if (name.equals("style_trans") && "cartoon".equals(option) && x + 1 < w
                        && Math.abs(l - lum(rgb(px[y * w + x + 1]))) > 40) {
                    o = new double[3];
                }
                out.setRGB(x, y, (clamp(o[0]) << 16) | (clamp(o[1]) << 8) | clamp(o[2]));
            }
        }
        return out;
    }

    private static int[] rgb(int p) { return new int[] {(p >> 16) & 255, (p >> 8) & 255, p & 255}; }

    private static double lum(int[] c) { return 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2]; }

    private static int clamp(double v) { return (int) Math.max(0, Math.min(255, Math.round(v))); }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parse(String body) {
        Map<String, Object> m = body.isBlank() ? null : GSON.fromJson(body, LinkedHashMap.class);
        return m == null ? new LinkedHashMap<>() : m;
    }

    /** Ordered map from key/value pairs; values may be null. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void json(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(value));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
