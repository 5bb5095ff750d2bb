// A local stand-in for the app's images API, its image host and the ad service's API,
// used by the tests and the README's example runs. Plain JDK HttpServer + Gson; every answer
// is computed from <data>/catalog.json and the PNG files in <data>/images
// (<data> = system property "stub.data", else "stubs/data" under the working directory).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public final class StubServer {
    private static final String API = "/_ah/api/";
    private static final int IMAGE_PAGE = 20, APP_PAGE = 5;
    private static final Gson GSON = new Gson();

    static final class Category { int catId; String catName; }
    static final class Image { String id; int catId; String file; String added; transient byte[] png; transient BufferedImage pixels; }
    static final class App { String packageName; String appName; int isNew; int[] adtypes; String bannerImage; String iconImage; }
    static final class Catalog { List<Category> categories; List<Image> images; List<App> apps; }

    private final Catalog catalog;
    private final Map<String, Image> byId = new HashMap<>();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final HttpServer server;

    private StubServer(Path data, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(data.resolve("catalog.json"), StandardCharsets.UTF_8)) {
            catalog = GSON.fromJson(r, Catalog.class);
        }
        Map<String, Image> files = new HashMap<>();   // several images may share one file
        for (Image img : catalog.images) {
            Image f = files.get(img.file);
            if (f == null) {
                f = img;
                img.png = Files.readAllBytes(data.resolve("images").resolve(img.file));
                img.pixels = ImageIO.read(new ByteArrayInputStream(img.png));
                if (img.pixels == null) throw new IOException("not an image: " + img.file);
                files.put(img.file, img);
            }
            img.png = f.png;
            img.pixels = f.pixels;
            byId.put(img.id, img);
        }
        catalog.images.sort((a, b) -> b.added.compareTo(a.added) != 0 ? b.added.compareTo(a.added) : b.id.compareTo(a.id));
        for (App app : catalog.apps)
            if (!byId.containsKey(app.bannerImage) || !byId.containsKey(app.iconImage)) throw new IOException("bad image id in app " + app.packageName);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(Paths.get(System.getProperty("stub.data", "stubs/data")), port);
    }

    public String root() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    public int clicks(String packageName) { return clicks.getOrDefault(packageName, 0); }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.root());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean get = "GET".equals(method);
            if (get && path.equals(API + "categoriesDataApi/v1/categoriesData")) json(ex, 200, categories());
            else if (get && path.equals(API + "imagesDataApi/v1/imagesDataBycatid")) images(ex, q);
            else if (get && path.startsWith("/img/")) image(ex, path.substring(5));
            else if (get && path.equals(API + "applicationDataApi/v1/applicationDataByPkgName")) apps(ex, q);
            else if ("POST".equals(method) && path.equals("/ibox_adservice/updatecount.php")) click(ex);
            else send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> categories() {
        List<Object> items = new ArrayList<>();
        for (Category c : catalog.categories) {
            List<Image> imgs = inCategory(c.catId);
            if (imgs.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("catId", c.catId);
            m.put("catName", c.catName);
            m.put("count", imgs.size());
            m.put("catImageUrl", root() + "/img/" + imgs.get(0).id);               // newest
            m.put("backUrl", root() + "/img/" + imgs.get(imgs.size() - 1).id);    // oldest
            items.add(m);
        }
        return Collections.singletonMap("items", items);
    }

    private List<Image> inCategory(int catId) {   // newest first; catId 0 = all
        List<Image> out = new ArrayList<>();
        for (Image img : catalog.images) if (catId == 0 || img.catId == catId) out.add(img);
        return out;
    }

    private void images(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> all = new ArrayList<>();
        for (Image img : inCategory(intOr(q.getOrDefault("catId", "0"), -1))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", img.id);
            m.put("catId", img.catId);
            m.put("url", root() + "/img/" + img.id);
            m.put("imageWidth", img.pixels.getWidth());
            m.put("imageHeight", img.pixels.getHeight());
            all.add(m);
        }
        page(ex, all, q.get("cursor"), IMAGE_PAGE);
    }

    private void apps(HttpExchange ex, Map<String, String> q) throws IOException {
        List<Object> all = new ArrayList<>();
        for (App app : catalog.apps) {
            if (app.packageName.equals(q.get("pkgname"))) continue;
            boolean promoted = false;
            for (int t : app.adtypes) promoted |= String.valueOf(t).equals(q.get("adtype"));
            if (!promoted) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("packageName", app.packageName);
            m.put("appName", app.appName);
            m.put("isNew", app.isNew);
            m.put("bannerImage", root() + "/img/" + app.bannerImage);
            m.put("iconImage", root() + "/img/" + app.iconImage);
            all.add(m);
        }
        page(ex, all, q.get("cursor"), APP_PAGE);
    }

    // cursor = offset of the page's first item. Like a datastore cursor, every page with items
    // hands out the cursor after it, the last page too; that cursor then gives {} (no items).
    private void page(HttpExchange ex, List<Object> all, String cursor, int size) throws IOException {
        int from = cursor == null || cursor.isEmpty() ? 0 : intOr(cursor, -1);
        if (from < 0 || from > all.size()) { json(ex, 400, Collections.singletonMap("error", "unknown cursor")); return; }
        Map<String, Object> out = new LinkedHashMap<>();
        int to = Math.min(all.size(), from + size);
        if (to > from) {   // nothing matched: {}
            out.put("items", all.subList(from, to));
            out.put("nextPageToken", String.valueOf(to));
        }
        json(ex, 200, out);
    }

    private void image(HttpExchange ex, String spec) throws IOException {
        int eq = spec.indexOf("=s");
        Image img = byId.get(eq < 0 ? spec : spec.substring(0, eq));
        int h = eq < 0 ? 0 : intOr(spec.substring(eq + 2), -1);
        if (img == null || (eq >= 0 && (h < 1 || h > 4096))) { send(ex, 404, "text/plain; charset=utf-8", "no such image".getBytes(StandardCharsets.UTF_8)); return; }
        if (eq < 0) { send(ex, 200, "image/png", img.png); return; }
        int w = Math.max(1, (int) Math.round((double) img.pixels.getWidth() * h / img.pixels.getHeight()));
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img.pixels, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(scaled, "jpg", jpeg);
        send(ex, 200, "image/jpeg", jpeg.toByteArray());
    }

    private void click(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        String pkg = null;
        try {
            JsonElement e = JsonParser.parseString(new String(body.toByteArray(), StandardCharsets.UTF_8));
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (o != null && o.has("clickpkg") && o.get("clickpkg").isJsonPrimitive()) pkg = o.get("clickpkg").getAsString();
        } catch (JsonParseException | IllegalStateException ignored) { }
        if (pkg == null || pkg.isEmpty()) { json(ex, 400, Collections.singletonMap("error", "expected {\"clickpkg\":...}")); return; }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("status", 1);
        out.put("count", clicks.merge(pkg, 1, Integer::sum));
        json(ex, 200, out);
    }

    private static int intOr(String s, int fallback) {
        try { return Integer.parseInt(s); } catch (NumberFormatException e) { return fallback; }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
