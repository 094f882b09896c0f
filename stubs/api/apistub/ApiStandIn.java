// Stand-in for the shopping API, which the app cannot reach here. The tests and the start use it:
// it serves the app's router calls on 127.0.0.1, computing every answer from the request and the
// small catalogue in /apistub/catalogue.json, plus the placeholder images and goods pages it links to.
package apistub;

import com.aldeto.beans.Comparams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import javax.imageio.ImageIO;

public final class ApiStandIn {
    private static final int E_NO_SIGN = 20001, E_BAD_SIGN = 20002, E_TYPE = 20003, E_PARAM = 20004,
            E_GOODS = 20005, E_THEME = 20006, E_MALL = 20007;
    private static final String TEXT = "text/plain; charset=utf-8";
    /** Seeded from the clock so pids stay unique across instances and restarts. */
    private static final AtomicLong PID_SEQ = new AtomicLong(System.currentTimeMillis());

    private static final class Shop { String id, name; List<Object> coupons = new ArrayList<>(); List<Goods> goods = new ArrayList<>(); }
    private static final class Goods { long id, price, coupon, sold, remain, total; double score; String name; Shop shop; }
    private static final class Theme { long id; String name; List<Goods> goods = new ArrayList<>(); }
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }
    private interface Page { void serve(HttpExchange ex) throws Exception; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Shop> shops = new ArrayList<>();
    private final List<Goods> goods = new ArrayList<>();
    private final List<Theme> themes = new ArrayList<>();
    private final Map<String, Shop> shopById = new HashMap<>();
    private final Map<Long, Goods> goodsById = new HashMap<>();
    private final Map<Long, Theme> themeById = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final int port;

    private ApiStandIn(int port) throws IOException {
        loadCatalogue();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "api-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/api/router", ex -> guard(ex, this::router));
        server.createContext("/goods", ex -> guard(ex, this::goodsPage));
        server.createContext("/img/", ex -> guard(ex, this::image));
        this.port = server.getAddress().getPort();
    }

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts serving. */
    public static ApiStandIn start(int port) {
        try {
            ApiStandIn s = new ApiStandIn(port);
            s.server.start();
            return s;
        } catch (IOException e) { // the port is taken, or the catalogue is missing or bad
            throw new UncheckedIOException(e);
        }
    }

    public String routerUrl() { return base() + "/api/router"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    private String base() { return "http://127.0.0.1:" + port; }

    private String img(String name) { return base() + "/img/" + name + ".png"; }

    // ---- catalogue ----

    private void loadCatalogue() throws IOException {
        JsonObject root;
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/apistub/catalogue.json")) {
            if (in == null) throw new IOException("resource /apistub/catalogue.json is not on the class path");
            root = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        for (JsonElement e : root.getAsJsonArray("shops")) {
            JsonArray a = e.getAsJsonArray();
            Shop s = new Shop();
            s.id = a.get(0).getAsString(); s.name = a.get(1).getAsString();
            for (JsonElement ce : a.get(2).getAsJsonArray()) {
                JsonArray c = ce.getAsJsonArray();
                s.coupons.add(map("coupon_id", c.get(0).getAsString(), "discount", c.get(1).getAsString(), "mall_id", s.id,
                        "coupon_remain_quantity", c.get(2).getAsString(), "coupon_quantity", c.get(3).getAsString(),
                        "min_order_amount", c.get(4).getAsString()));
            }
            shops.add(s);
            shopById.put(s.id, s);
        }
        for (JsonElement e : root.getAsJsonArray("goods")) {
            JsonArray a = e.getAsJsonArray();
            Goods g = new Goods();
            g.id = a.get(0).getAsLong(); g.shop = shopById.get(a.get(1).getAsString()); g.name = a.get(2).getAsString();
            g.price = a.get(3).getAsLong(); g.coupon = a.get(4).getAsLong(); g.sold = a.get(5).getAsLong();
            g.score = a.get(6).getAsDouble(); g.remain = a.get(7).getAsLong(); g.total = a.get(8).getAsLong();
            if (g.shop == null) throw new IOException("catalogue: goods " + g.id + " names an unknown shop");
            g.shop.goods.add(g);
            goods.add(g);
            goodsById.put(g.id, g);
        }
        for (JsonElement e : root.getAsJsonArray("themes")) {
            JsonArray a = e.getAsJsonArray();
            Theme t = new Theme();
            t.id = a.get(0).getAsLong(); t.name = a.get(1).getAsString();
            for (JsonElement id : a.get(2).getAsJsonArray()) {
                Goods g = goodsById.get(id.getAsLong());
                if (g == null) throw new IOException("catalogue: theme " + t.id + " names an unknown goods " + id);
                t.goods.add(g);
            }
            themes.add(t);
            themeById.put(t.id, t);
        }
    }

    // ---- HTTP plumbing ----

    private void guard(HttpExchange ex, Page page) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) send(ex, 405, TEXT, "GET only");
            else page.serve(ex);
        } catch (ApiError e) {
            send(ex, 400, TEXT, e.getMessage());
        } catch (Exception e) {
            send(ex, 500, TEXT, "stand-in failure: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, Object text) throws IOException {
        byte[] body = text instanceof byte[] ? (byte[]) text : String.valueOf(text).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Splits the raw query on '&' then on the first '=', URL-decoding names and values as UTF-8. */
    private static List<String[]> parseQuery(String raw) throws ApiError {
        List<String[]> pairs = new ArrayList<>();
        if (raw == null) return pairs;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            pairs.add(new String[] {decode(eq < 0 ? part : part.substring(0, eq)), eq < 0 ? "" : decode(part.substring(eq + 1))});
        }
        return pairs;
    }

    private static String decode(String s) throws ApiError {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            throw new ApiError(E_PARAM, "malformed query text: " + s);
        }
    }

    private void router(HttpExchange ex) throws IOException {
        if (!"/api/router".equals(ex.getRequestURI().getPath())) { send(ex, 404, TEXT, "not found"); return; }
        Object body;
        try {
            body = answer(parseQuery(ex.getRequestURI().getRawQuery()));
        } catch (ApiError e) {
            body = map("error_response", map("error_code", e.code, "error_msg", e.getMessage()));
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    // ---- the router ----

    private Object answer(List<String[]> pairs) throws ApiError, IOException {
        Map<String, String> p = new HashMap<>();
        List<String[]> signed = new ArrayList<>();
        String sign = null;
        for (String[] kv : pairs) {
            if ("sign".equals(kv[0])) { if (sign == null) sign = kv[1]; continue; }
            signed.add(kv);
            if (!p.containsKey(kv[0])) p.put(kv[0], kv[1]);
        }
        if (sign == null || sign.isEmpty()) throw new ApiError(E_NO_SIGN, "missing sign");
        Collections.sort(signed, (a, b) -> a[0].compareTo(b[0]));
        StringBuilder text = new StringBuilder(Comparams.CLIENT_SECRET);
        for (String[] kv : signed) text.append(kv[0]).append(kv[1]);
        text.append(Comparams.CLIENT_SECRET);
        if (!md5Hex(text.toString()).equals(sign)) throw new ApiError(E_BAD_SIGN, "sign does not match the parameters");

        String type = p.get("type");
        switch (type == null ? "" : type) {
            case Comparams.URL_SEARCH_TYPE: return search(p);
            case Comparams.URL_DETAIL_TYPE: return detail(p);
            case Comparams.URL_PID_TYPE: return pids(p);
            case Comparams.URL_PID_URL_TYPE: return promotionUrls(p);
            case Comparams.URL_THEME_TYPE: return themeList(p);
            case Comparams.URL_THEME_GOODS_TYPE: return themeGoods(p);
            case Comparams.URL_MALL_TYPE: return merchants(p);
            case Comparams.URL_MALL_GOODS_TYPE: return mallGoods(p);
            default: throw new ApiError(E_TYPE, "unknown type: " + type);
        }
    }

    private Object search(Map<String, String> p) throws ApiError {
        String keyword = p.get("keyword");
        boolean withCoupon = "true".equalsIgnoreCase(p.get("with_coupon"));
        List<Goods> hits = new ArrayList<>();
        for (Goods g : goods) {
            if ((keyword == null || g.name.contains(keyword)) && (!withCoupon || g.coupon > 0)) hits.add(g);
        }
        int sort = num(p, "sort_type", 0, 0, 100);
        Comparator<Goods> order;
        switch (sort) {
            case 0: order = null; break;
            case 3: order = Comparator.comparingLong((Goods g) -> g.price); break;
            case 4: order = Comparator.comparingLong((Goods g) -> g.price).reversed(); break;
            case 6: order = Comparator.comparingLong((Goods g) -> g.sold).reversed(); break;
            case 16: order = Comparator.comparingDouble((Goods g) -> g.score).reversed(); break;
            default: throw new ApiError(E_PARAM, "unsupported sort_type: " + sort);
        }
        if (order != null) Collections.sort(hits, order);
        List<Goods> page = page(hits, p, "page");
        return map("goods_search_response", map("goods_list", goodsJson(page, false), "total_count", hits.size()));
    }

    private Object detail(Map<String, String> p) throws ApiError {
        return map("goods_detail_response", map("goods_details", goodsJson(goodsList(p), true)));
    }

    private Object pids(Map<String, String> p) throws ApiError {
        int number = num(p, "number", 1, 1, 100);
        List<String> names = p.containsKey("p_id_name_list") ? list(p, "p_id_name_list") : null;
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < (names == null ? number : names.size()); i++) {
            out.add(map("p_id", "1_" + PID_SEQ.incrementAndGet(), "p_id_name", names == null ? "" : names.get(i)));
        }
        return map("p_id_generate_response", map("p_id_list", out));
    }

    private Object promotionUrls(Map<String, String> p) throws ApiError, IOException {
        String pid = p.get("p_id");
        if (pid == null || pid.isEmpty()) throw new ApiError(E_PARAM, "missing parameter: p_id");
        List<Object> out = new ArrayList<>();
        for (Goods g : goodsList(p)) {
            out.add(map("mobile_url", base() + "/goods?goods_id=" + g.id + "&pid=" + URLEncoder.encode(pid, "UTF-8")));
        }
        return map("goods_promotion_url_generate_response", map("goods_promotion_url_list", out));
    }

    private Object themeList(Map<String, String> p) throws ApiError {
        List<Object> out = new ArrayList<>();
        for (Theme t : page(themes, p, "page")) {
            out.add(map("id", t.id, "name", t.name, "image_url", img("theme-" + t.id)));
        }
        return map("theme_list_get_response", map("theme_list", out, "total", themes.size()));
    }

    private Object themeGoods(Map<String, String> p) throws ApiError {
        Theme t = themeById.get((long) num(p, "theme_id", -1, 0, Integer.MAX_VALUE));
        if (t == null) throw new ApiError(E_THEME, "unknown theme id: " + p.get("theme_id"));
        return map("theme_list_get_response", map("goods_list", goodsJson(t.goods, false)));
    }

    private Object merchants(Map<String, String> p) throws ApiError {
        String flag = p.get("has_coupon");
        boolean hasCoupon = "1".equals(flag) || "true".equalsIgnoreCase(flag);
        List<Shop> hits = new ArrayList<>();
        for (Shop s : shops) if (!hasCoupon || !s.coupons.isEmpty()) hits.add(s);
        List<Object> out = new ArrayList<>();
        for (Shop s : page(hits, p, "page_number")) {
            out.add(map("mall_id", s.id, "mall_name", s.name, "img_url", img("mall-" + s.id), "goods_num", String.valueOf(s.goods.size()),
                    "goods_detail_vo_list", goodsJson(s.goods, false), "mall_coupon_info_list", s.coupons));
        }
        return map("merchant_list_response", map("mall_search_info_vo_list", out, "total", hits.size()));
    }

    private Object mallGoods(Map<String, String> p) throws ApiError {
        Shop s = shopById.get(p.get("mall_id"));
        if (s == null) throw new ApiError(E_MALL, "unknown mall id: " + p.get("mall_id"));
        List<Goods> page = page(s.goods, p, "page_number");
        return map("goods_info_list_response", map("goods_list", goodsJson(page, false)));
    }

    // ---- helpers ----

    private List<Object> goodsJson(List<Goods> list, boolean detail) {
        List<Object> out = new ArrayList<>();
        for (Goods g : list) {
            Map<String, Object> m = map("goods_id", g.id, "goods_name", g.name, "goods_thumbnail_url", img("goods-" + g.id),
                    "goods_image_url", img("goods-" + g.id + "-big"), "min_group_price", g.price, "coupon_discount", g.coupon,
                    "sold_quantity", g.sold, "goods_eval_score", g.score, "coupon_remain_quantity", g.remain,
                    "coupon_total_quantity", g.total, "mall_id", g.shop.id, "mall_name", g.shop.name);
            if (detail) {
                List<String> gallery = new ArrayList<>();
                // The gallery holds two or three placeholder image links, chosen by whether the
                // goods id is even or odd, and the description below is built from the name, shop
                // and sold count, where the real service returns the pictures and text stored for
                // the goods.
                for (int i = 1; i <= 2 + g.id % 2; i++) gallery.add(img("goods-" + g.id + "-" + i));
                m.put("goods_gallery_urls", gallery);
                m.put("goods_desc", g.name + "，" + g.shop.name + "发货，已售" + g.sold + "件。");
            }
            out.add(m);
        }
        return out;
    }

    /** Reads a JSON-ish list such as [12,13] or ["a"] and returns its items without quotes. */
    private static List<String> list(Map<String, String> p, String name) throws ApiError {
        String raw = p.get(name) == null ? "" : p.get(name).trim();
        if (!raw.startsWith("[") || !raw.endsWith("]") || raw.length() < 3) throw new ApiError(E_PARAM, "invalid parameter: " + name);
        List<String> items = new ArrayList<>();
        for (String item : raw.substring(1, raw.length() - 1).split(",")) items.add(item.trim().replace("\"", ""));
        return items;
    }

    private List<Goods> goodsList(Map<String, String> p) throws ApiError {
        List<Goods> out = new ArrayList<>();
        for (String id : list(p, "goods_id_list")) {
            if (!id.matches("\\d{1,18}")) throw new ApiError(E_PARAM, "invalid parameter: goods_id_list");
            Goods g = goodsById.get(Long.parseLong(id));
            if (g == null) throw new ApiError(E_GOODS, "unknown goods id: " + id);
            out.add(g);
        }
        return out;
    }

    /** An integer parameter; def when absent (a negative def makes it required). */
    private static int num(Map<String, String> p, String name, int def, int min, int max) throws ApiError {
        String v = p.get(name);
        if (v == null && def >= 0) return def;
        long n = v != null && v.trim().matches("-?\\d{1,10}") ? Long.parseLong(v.trim()) : Long.MIN_VALUE;
        if (n >= min && n <= max) return (int) n;
        throw new ApiError(E_PARAM, "invalid parameter: " + name);
    }

    /** The page named by pageName (1-based, default 1) with page_size items (default 10, at most 100). */
    private static <T> List<T> page(List<T> all, Map<String, String> p, String pageName) throws ApiError {
        int size = num(p, "page_size", 10, 1, 100);
        long from = (long) (num(p, pageName, 1, 1, Integer.MAX_VALUE) - 1) * size;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5Hex(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the pages the answers link to ----

    private void goodsPage(HttpExchange ex) throws IOException, ApiError {
        Map<String, String> q = new HashMap<>();
        for (String[] kv : parseQuery(ex.getRequestURI().getRawQuery())) q.putIfAbsent(kv[0], kv[1]);
        String id = q.get("goods_id");
        Goods g = id != null && id.matches("\\d{1,18}") ? goodsById.get(Long.parseLong(id)) : null;
        if (!"/goods".equals(ex.getRequestURI().getPath()) || g == null) { send(ex, 404, TEXT, "no such goods"); return; }
        // The promotion link opens this small page, which shows only the goods name, shop, price
        // and pid. Prices are stored in cents, so a price of 1990 shows as ￥19.90. The real
        // service opens its own goods page instead.
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(g.name)
                + "</title></head><body><h1>" + esc(g.name) + "</h1><p>" + esc(g.shop.name) + "</p><p>￥"
                + String.format("%.2f", g.price / 100.0) + "</p><p>pid: " + esc(String.valueOf(q.get("pid"))) + "</p></body></html>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid square whose colour comes from the file name. */
    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) { send(ex, 404, TEXT, "no such image"); return; }
        int side = 120;
        int[] pixels = new int[side * side];
        // Each image is one flat colour, taken from the hash of the file name, so the same name
        // always gives the same square. The real service serves actual pictures.
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.9f));
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, side, side, pixels, 0, side);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }
}
