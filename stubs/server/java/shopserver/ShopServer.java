// A stand-in for the shop's server, which cannot be had here: answers every path the app's
// ApiService calls, in the BaseBean envelope {"code":200,"msg":"ok","data":...} (failure: another
// code and a msg), on http://127.0.0.1:18090/ (Constant.BASE_URL).
//
// - State lives in memory, seeded from stubs/server/shop-data.json (system property "shop.data",
//   else "stubs/server/shop-data.json", else "../stubs/server/shop-data.json" from the working
//   directory). Pictures are stubs/server/img/NAME.png, served at /img/NAME.png; the pages of the
//   OUTER banners and "me" ads at /page/NAME; each /video/ address the ads name answers one
//   placeholder clip, img/placeholder.mp4 (a second of one plain colour).
// - The SMS code of user/getValidateCode is written to System.out ("SMS code for <phone>: <code>")
//   and readable by tests through lastCode(phone).
// - Nothing reachable over HTTP makes a member paid or an order paid: wxpay/pay and alipay/pay only
//   answer pay parameters (made from the order id and the order's own total, not the amount sent).
//   Only the back-office methods (makeMember, markPaid, setOrderStatus), for test code, do that and
//   move orders on to delivery.
// - start() starts one server per class loader. If the port is already held (by another process,
//   or by this class in another class loader) it is taken as running and start() returns null.
// Run alone from the project root: java -cp <gson-2.8.1.jar>:<classes> shopserver.ShopServer
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public class ShopServer {
    public static final int PORT = 18090;
    public static final String ADDRESS = "http://127.0.0.1:" + PORT;
    static final int PAGE_SIZE = 6;
    /** Minutes an unpaid order stays open; "expire" counts up to it. */
    static final int PAY_MINUTES = 30;

    private static ShopServer sRunning;

    private final Gson mGson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random mRandom = new SecureRandom();
    private final File mDataFile;
    private final Seed mSeed;
    private final Map<String, Seed.User> mUsers = new LinkedHashMap<>();
    private final Map<String, Seed.User> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, Seed.Order> mOrders = new LinkedHashMap<>();
    private int mSeq = 1000;
    private HttpServer mHttp;
    private ExecutorService mExecutor;

    /** Starts the server once; answers the running one, or null when another instance holds the port. */
    public static synchronized ShopServer start() {
        if (sRunning != null) {
            return sRunning;
        }
        ShopServer server = new ShopServer(findData());
        try {
            server.mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        });
        server.mHttp.setExecutor(server.mExecutor);
        server.mHttp.createContext("/", server::handle);
        server.mHttp.start();
        sRunning = server;
        return server;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mHttp.stop(0);
            sRunning.mExecutor.shutdownNow();
            sRunning = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start();
        if (server == null) {
            System.out.println("Port " + PORT + " is taken: is a shop server already running?");
            System.exit(1);
        }
        System.out.println("Shop server stand-in at " + ADDRESS + "/ (data " + server.mDataFile + ")");
        Thread.currentThread().join();
    }

    static File findData() {
        String prop = System.getProperty("shop.data");
        String[] paths = prop != null ? new String[]{prop}
                : new String[]{"stubs/server/shop-data.json", "../stubs/server/shop-data.json"};
        for (String p : paths) {
            File f = new File(p);
            if (f.isFile()) {
                return f.getAbsoluteFile();
            }
        }
        throw new IllegalStateException("shop-data.json not found (tried " + String.join(", ", paths)
                + " from " + new File("").getAbsolutePath() + "; set -Dshop.data=PATH)");
    }

    ShopServer(File dataFile) {
        mDataFile = dataFile;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            mSeed = mGson.fromJson(in, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- back office, for tests only

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastCode(String phone) {
        return mCodes.get(phone);
    }

    /** Makes the user of this phone (created if new) a paid member: unexpired true. */
    public synchronized void makeMember(String phone) {
        Seed.User u = userByPhone(phone);
        (u != null ? u : newUser(phone)).member = true;
    }

    /** Marks an order paid: status 1, payType 1 Alipay / 2 WeChat, with a trade number. */
    public synchronized void markPaid(String orderId, int payType) {
        Seed.Order o = orderOrThrow(orderId);
        o.payType = payType;
        o.tradeNo = (payType == 1 ? "2088" : "4200") + o.id;
        moveTo(o, 1);
    }

    /** Moves an order on: 2 awaiting delivery, 3 delivering, 4 done (or any other status). */
    public synchronized void setOrderStatus(String orderId, int status) {
        moveTo(orderOrThrow(orderId), status);
    }

    private Seed.Order orderOrThrow(String orderId) {
        Seed.Order o = mOrders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A failed answer: envelope code and msg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int mCode;

        Fail(int code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    /** One request: path without the leading slash, query parameters, JSON body, token header. */
    static final class Req {
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, Object> body;
        final String token;

        Req(String path, String rawQuery, Map<String, Object> body, String token) throws UnsupportedEncodingException {
            this.path = path;
            this.body = body;
            this.token = token;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
        }

        String q(String name) {
            return query.get(name);
        }

        int qInt(String name, int def) {
            return toInt(q(name), def, name);
        }

        String b(String name) {
            return str(body.get(name));
        }

        Integer bInt(String name) {
            String v = b(name);
            return v == null || v.isEmpty() ? null : toInt(v, 0, name);
        }
    }

    static String str(Object v) {
        if (v instanceof Double) {
            double d = (Double) v;
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return v == null ? null : v.toString();
    }

    static int toInt(String v, int def, String name) {
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误：" + name);
        }
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("img/")) {
                sendFile(ex, path.substring(4));
            } else if (path.startsWith("page/")) {
                sendPage(ex, path);
            } else if (path.startsWith("video/")) {
                sendVideo(ex, "/" + path);
            } else {
                int http = 200;
                Map<String, Object> answer;
                try {
                    Req r = new Req(path, ex.getRequestURI().getRawQuery(), readBody(ex),
                            ex.getRequestHeaders().getFirst("token"));
                    Object data;
                    synchronized (this) {
                        data = route(r);
                    }
                    answer = obj("code", 200, "msg", "ok", "data", data);
                } catch (Fail f) {
                    answer = obj("code", f.mCode, "msg", f.getMessage(), "data", null);
                    http = f.mCode == 404 ? 404 : 200;
                }
                send(ex, http, "application/json; charset=utf-8", mGson.toJson(answer));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8",
                        mGson.toJson(obj("code", 500, "msg", "服务器错误：" + e, "data", null)));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readBody(HttpExchange ex) throws IOException {
        try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            Object body = mGson.fromJson(in, Object.class);
            if (body == null || body instanceof Map) {
                return body == null ? new HashMap<>() : (Map<String, Object>) body;
            }
        } catch (JsonSyntaxException e) {
            // answered below
        }
        throw new Fail(400, "请求内容不是JSON对象");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        File f = new File(mDataFile.getParentFile(), "img/" + name);
        if (!name.matches("[A-Za-z0-9_-]+\\.png") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "no picture " + name);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
    }

    private void sendVideo(HttpExchange ex, String path) throws IOException {
        if (first(mSeed.meAds, a -> path.equals(a.video)) == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no video " + path);
            return;
        }
        send(ex, 200, "video/mp4", Files.readAllBytes(new File(mDataFile.getParentFile(), "img/placeholder.mp4").toPath()));
    }

    private void sendPage(HttpExchange ex, String path) throws IOException {
        Seed.Page page = mSeed.pages.get(path.substring(5));
        if (page == null) {
            send(ex, 404, "text/html; charset=utf-8", "<html><body>没有这个页面</body></html>");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + html(page.title) + "</title></head><body><h1>" + html(page.title) + "</h1><p>" + html(page.body)
                + "</p></body></html>");
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- routing

    private Object route(Req r) {
        String p = r.path;
        switch (p) {
            // catalogue (no sign-in)
            case "app/liangpin/awproduct/getModuleProduct": {
                int module = r.qInt("moduleId", 0);
                return page(products(x -> x.modules != null && x.modules.contains(module)), r.qInt("pageNo", 1), this::listProduct);
            }
            case "app/liangpin/awproduct/getProductByCL2":
                return page(products(x -> x.kindId.equals(r.q("categoryId"))), r.qInt("pageNo", 1), this::listProduct);
            case "product/getProductByName": {
                String name = r.q("name") == null ? "" : r.q("name").trim();
                return map(products(x -> x.name.contains(name)), this::listProduct);
            }
            case "app/liangpin/awproduct/getMemberProductList":
                return map(mSeed.memberPlans, m -> obj("id", m.id, "mpcontent", m.mpcontent, "price", m.price));
            case "app/liangpin/homepic/homeAdvList":
                return map(mSeed.banners, b -> obj("title", b.title, "pic", url(b.pic), "targettype", b.targettype,
                        "targetinfo", "OUTER".equals(b.targettype) ? url(b.targetinfo) : b.targetinfo));
            case "category/getAllCL1":
                return obj("list", map(mSeed.categories, c -> obj("id", c.id, "name", c.name, "iconUrl", c.iconUrl)));
            case "app/liangpin/mevideo/meAdvList":
                return page(mSeed.meAds, r.qInt("pageNo", 1), a -> obj("pic", a.pic, "content", a.content,
                        "targetinfo", url(a.targetinfo), "video", url(a.video)));
            case "address/getAllVillage":
                return obj("list", map(mSeed.areas, a -> obj("name", a.name, "villages", map(a.villages, this::named))));
            case "serviceTime/getServiceTime":
                return obj("list", map(mSeed.serviceTimes, s -> obj("id", s.id, "time", s.time)));
            // sign-in
            case "user/getValidateCode":
                return validateCode(r.q("phone"));
            case "user/login":
                return login(r.b("phone"), r.b("code"));
            case "user/wx/login":
                return wxLogin(r.b("unionid"), r.b("nickname"), r.b("headImg"));
            case "user/logout":
                user(r);
                mTokens.remove(r.token);
                return empty();
            case "user/getUserInfo": {
                Seed.User u = user(r);
                return obj("photo", u.photo, "nickname", u.nickname, "phone", u.phone, "unexpired", u.member);
            }
            case "user/updUserInfo":
                return updUserInfo(user(r), r);
            // cart
            case "shoppingcart/addProduct":
                return addToCart(user(r), r.b("productId"), r.bInt("number"));
            case "app/liangpin/awshoppingcart/getProduct":
                return obj("list", map(new ArrayList<>(user(r).cart.values()), this::cartLine));
            case "shoppingcart/updShoppingCartProduct":
                return updCartLine(user(r), r);
            case "order/preOrder":
                return preOrder(user(r));
            // addresses
            case "address/getRecAddress":
                return map(user(r).addresses, this::address);
            case "address/addRecAddress":
                return addAddress(user(r), r);
            case "address/updRecAddress":
                return updAddress(user(r), r);
            // orders and payment
            case "order/add":
                return addOrder(user(r), r);
            case "app/liangpin/aworder/getUserOrder":
                return userOrders(user(r), r.q("status"), r.qInt("pageNo", 1));
            case "order/getGroupStatus":
                return groupStatus(user(r));
            case "order/updOrderStatus":
                return cancelOrder(user(r), r.q("id"), r.qInt("status", 0));
            case "app/liangpin/aworder/expressInfoByOrderId":
                return logistics(userOrder(user(r), r.q("orderId")));
            case "wxpay/pay":
                return wxPay(unpaidOrder(user(r), r.q("orderId")));
            case "alipay/pay":
                return aliPay(unpaidOrder(user(r), r.q("outtradeno")));
            default:
                break;
        }
        String id;
        if ((id = tail(p, "app/liangpin/awproduct/getDetailById/")) != null) {
            return detailProduct(productOrFail(id));
        }
        if ((id = tail(p, "app/liangpin/awproduct/getdetailPicList/")) != null) {
            return detailPictures(productOrFail(id));
        }
        if ((id = tail(p, "category/getAllCL2ByCL1/")) != null) {
            String pid = id;
            Seed.Category c = first(mSeed.categories, x -> x.id.equals(pid));
            if (c == null) {
                throw new Fail(400, "没有这个分类");
            }
            return map(c.kinds, this::named);
        }
        if ((id = tail(p, "shoppingcart/updAllProductCheckState/")) != null) {
            int state = toInt(id, 0, "checkedState") == 1 ? 1 : 0;
            for (Seed.CartLine line : user(r).cart.values()) {
                line.checked = state;
            }
            return empty();
        }
        if ((id = tail(p, "shoppingcart/delProduct/")) != null) {
            if (user(r).cart.remove(id) == null) {
                throw new Fail(400, "购物车中没有此商品");
            }
            return empty();
        }
        if ((id = tail(p, "address/delRecAddress/")) != null) {
            Seed.User u = user(r);
            u.addresses.remove(addressOrFail(u, id));
            keepOneDefault(u);
            return empty();
        }
        if ((id = tail(p, "app/liangpin/aworder/getOrderById/")) != null) {
            return orderDetail(userOrder(user(r), id));
        }
        throw new Fail(404, "没有这个接口：" + p);
    }

    private static String tail(String path, String prefix) {
        return path.startsWith(prefix) && path.length() > prefix.length() ? path.substring(prefix.length()) : null;
    }

    private Seed.User user(Req r) {
        Seed.User u = r.token == null ? null : mTokens.get(r.token);
        if (u == null) {
            throw new Fail(401, "请先登录");
        }
        return u;
    }

    // ---------------------------------------------------------------- JSON helpers

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> empty() {
        return new LinkedHashMap<>();
    }

    static <T> List<Object> map(List<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        if (items != null) {
            for (T t : items) {
                out.add(f.apply(t));
            }
        }
        return out;
    }

    /** One page of a list: {list, totalPage}; pageNo counts from 1, totalPage is at least 1. */
    static <T> Map<String, Object> page(List<T> all, int pageNo, Function<T, Object> f) {
        int totalPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int from = Math.min(all.size(), (Math.max(pageNo, 1) - 1) * PAGE_SIZE);
        return obj("list", map(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)), f), "totalPage", totalPage);
    }

    /** Paths of the data file ("/page/x", "/video/y.mp4") as full addresses. */
    static String url(String path) {
        return path != null && path.startsWith("/") ? ADDRESS + path : path;
    }

    static <T> T first(List<T> items, Predicate<T> which) {
        if (items != null) {
            for (T t : items) {
                if (which.test(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    private Object named(Seed.Named n) {
        return obj("id", n.id, "name", n.name);
    }

    private String next() {
        return String.valueOf(++mSeq);
    }

    private static String now() {
        return time(System.currentTimeMillis());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---------------------------------------------------------------- catalogue

    private List<Seed.Product> products(Predicate<Seed.Product> which) {
        List<Seed.Product> out = new ArrayList<>();
        for (Seed.Product p : mSeed.products) {
            if (which.test(p)) {
                out.add(p);
            }
        }
        return out;
    }

    private Seed.Product productOrFail(String id) {
        Seed.Product p = first(mSeed.products, x -> x.id.equals(id));
        if (p == null) {
            throw new Fail(400, "商品不存在");
        }
        return p;
    }

    private static Object activity(Seed.Product p) {
        return p.activityPrice == null ? null : obj("price", p.activityPrice);
    }

    /** HomeBean.ListBean: pictures comma-separated. */
    private Object listProduct(Seed.Product p) {
        return obj("id", p.id, "name", p.name, "descr", p.descr, "pictures", String.join(",", p.pictures),
                "online", p.online, "price", p.price, "unit", p.unit, "amount", p.amount, "maxCount", p.max_count,
                "activityMap", activity(p));
    }

    /** ProductBean: pictures a list. */
    private Object detailProduct(Seed.Product p) {
        return obj("id", p.id, "name", p.name, "descr", p.descr, "price", p.price, "unit", p.unit,
                "amount", p.amount, "online", p.online, "max_count", p.max_count, "pictures", p.pictures,
                "activityMap", activity(p));
    }

    /** [ProductImageDetailItemBean]. */
    private Object detailPictures(Seed.Product p) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < p.detailPictures.size(); i++) {
            String path = p.detailPictures.get(i);
            String file = path.substring(path.lastIndexOf('/') + 1);
            out.add(obj("ids", p.id + "-" + (i + 1), "extids", p.id, "name", p.name, "originalfilename", file,
                    "osskey", path, "ossurl", url(path), "type", "detail", "picord", i + 1, "typeord", 1));
        }
        return out;
    }

    // ---------------------------------------------------------------- sign-in and user

    private Object validateCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(400, "请输入正确的手机号");
        }
        String code = String.format("%04d", mRandom.nextInt(10000));
        mCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return empty();
    }

    private Object login(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(mCodes.get(phone))) {
            throw new Fail(400, "验证码错误");
        }
        mCodes.remove(phone);
        Seed.User u = userByPhone(phone);
        if (u == null) {
            u = newUser(phone);
        }
        return session(u);
    }

    /** WeChat sign-in: the user of this unionid, or a new one (not a member) with the WeChat name and picture. */
    private Object wxLogin(String unionid, String nickname, String headImg) {
        if (unionid == null || unionid.isEmpty()) {
            throw new Fail(400, "微信授权信息不全");
        }
        Seed.User u = first(new ArrayList<>(mUsers.values()), x -> unionid.equals(x.unionid));
        if (u == null) {
            u = new Seed.User();
            u.id = next();
            u.unionid = unionid;
            u.nickname = nickname;
            u.photo = headImg;
            mUsers.put(u.id, u);
        }
        return session(u);
    }

    private Object session(Seed.User u) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, u);
        return obj("token", token, "id", u.id, "unexpired", u.member);
    }

    private Seed.User userByPhone(String phone) {
        return first(new ArrayList<>(mUsers.values()), u -> phone.equals(u.phone));
    }

    private Seed.User newUser(String phone) {
        Seed.User u = new Seed.User();
        u.id = next();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.photo = "/img/avatar.png";
        mUsers.put(u.id, u);
        return u;
    }

    private Object updUserInfo(Seed.User u, Req r) {
        String phone = r.b("phone");
        if (phone != null && !phone.isEmpty() && !phone.equals(u.phone)) {
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(400, "手机号不合法");
            }
            if (userByPhone(phone) != null) {
                throw new Fail(400, "手机号已被使用");
            }
            u.phone = phone;
        }
        u.nickname = given(r.b("nickname"), u.nickname);
        u.photo = given(r.b("photo"), u.photo);
        return empty();
    }

    // ---------------------------------------------------------------- cart

    private Object addToCart(Seed.User u, String productId, Integer number) {
        Seed.Product p = productOrFail(productId);
        int n = number == null ? 1 : number;
        if (n < 1) {
            throw new Fail(400, "数量不正确");
        }
        Seed.CartLine line = first(new ArrayList<>(u.cart.values()), c -> c.product == p);
        if (line == null) {
            line = new Seed.CartLine();
            line.id = next();
            line.product = p;
            u.cart.put(line.id, line);
        }
        line.number += n;
        line.checked = 1;
        return empty();
    }

    /** ShippingCartProductBean.ListBean; price is what the shopper pays (activity price when there is one). */
    private Object cartLine(Seed.CartLine line) {
        Seed.Product p = line.product;
        return obj("cartproductid", line.id, "cartproductnum", line.number, "checked_state", line.checked,
                "product", obj("id", p.id, "name", p.name, "pictures", p.firstPicture(), "unit", p.unit,
                        "amount", p.amount, "price", p.payPrice(), "online", p.online, "max_count", p.max_count));
    }

    /** Body {id, checkedState} or {id, number}: changes whichever is present. */
    private Object updCartLine(Seed.User u, Req r) {
        Seed.CartLine line = u.cart.get(r.b("id"));
        if (line == null) {
            throw new Fail(400, "购物车中没有此商品");
        }
        Integer checked = r.bInt("checkedState");
        Integer number = r.bInt("number");
        if (checked == null && number == null) {
            throw new Fail(400, "没有要修改的内容");
        }
        if (number != null && number < 1) {
            throw new Fail(400, "数量不正确");
        }
        if (checked != null) {
            line.checked = checked == 1 ? 1 : 0;
        }
        if (number != null) {
            line.number = number;
        }
        return empty();
    }

    private Object preOrder(Seed.User u) {
        List<Object> items = new ArrayList<>();
        for (Seed.CartLine line : u.cart.values()) {
            Seed.Product p = line.product;
            if (line.checked == 1 && p.online == 1) {
                items.add(obj("product", obj("id", p.id, "name", p.name, "pictures", p.firstPicture(),
                        "price", p.price, "online", p.online, "activityMap", activity(p)), "cartProductNum", line.number));
            }
        }
        Seed.Address def = first(u.addresses, a -> a.isDefault == 1);
        return obj("orderProduct", items, "defAddress", def == null ? null : address(def));
    }

    // ---------------------------------------------------------------- addresses

    private Object address(Seed.Address a) {
        return obj("id", a.id, "name", a.name, "phone", a.phone, "villageName", a.villageName, "brand", a.brand,
                "isDefault", a.isDefault);
    }

    private Seed.Address addressOrFail(Seed.User u, String id) {
        Seed.Address a = first(u.addresses, x -> x.id.equals(id));
        if (a == null) {
            throw new Fail(400, "地址不存在");
        }
        return a;
    }

    private Object addAddress(Seed.User u, Req r) {
        Seed.Address a = new Seed.Address();
        a.id = next();
        a.name = r.b("name");
        a.phone = r.b("phone");
        a.villageName = r.b("villageName");
        a.brand = r.b("brand");
        for (String s : new String[]{a.name, a.phone, a.villageName, a.brand}) {
            if (s == null || s.trim().isEmpty()) {
                throw new Fail(400, "请填写完整的收货地址");
            }
        }
        u.addresses.add(a);
        setDefault(u, a, r.bInt("isDefault"));
        return empty();
    }

    private Object updAddress(Seed.User u, Req r) {
        Seed.Address a = addressOrFail(u, r.b("id"));
        a.name = given(r.b("name"), a.name);
        a.phone = given(r.b("phone"), a.phone);
        a.villageName = given(r.b("villageName"), a.villageName);
        a.brand = given(r.b("brand"), a.brand);
        setDefault(u, a, r.bInt("isDefault"));
        return empty();
    }

    /** The new value when one is given (non-empty), else the old. */
    static String given(String value, String old) {
        return value == null || value.trim().isEmpty() ? old : value.trim();
    }

    /** isDefault 1 makes this the only default, 0 unsets it; then keepOneDefault. */
    private static void setDefault(Seed.User u, Seed.Address a, Integer isDefault) {
        if (isDefault != null && isDefault == 1) {
            for (Seed.Address other : u.addresses) {
                other.isDefault = 0;
            }
            a.isDefault = 1;
        } else if (isDefault != null) {
            a.isDefault = 0;
        }
        keepOneDefault(u);
    }

    /** A user with addresses has exactly one default; without a marked one the first becomes it. */
    private static void keepOneDefault(Seed.User u) {
        for (Seed.Address a : u.addresses) {
            if (a.isDefault == 1) {
                return;
            }
        }
        if (!u.addresses.isEmpty()) {
            u.addresses.get(0).isDefault = 1;
        }
    }

    // ---------------------------------------------------------------- orders

    private Object addOrder(Seed.User u, Req r) {
        Seed.Address a = first(u.addresses, x -> x.id.equals(r.b("addressId")));
        if (a == null) {
            throw new Fail(400, "请选择收货地址");
        }
        Seed.Slot slot = first(mSeed.serviceTimes, x -> x.id.equals(r.b("serviceTimeId")));
        if (slot == null) {
            throw new Fail(400, "请选择配送时间");
        }
        Object items = r.body.get("products");
        if (!(items instanceof List) || ((List<?>) items).isEmpty()) {
            throw new Fail(400, "请选择要购买的商品");
        }
        long created = System.currentTimeMillis();
        Seed.Order o = new Seed.Order();
        o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(created)) + next();
        o.user = u;
        o.created = created;
        o.recname = a.name;
        o.recaddress = a.villageName + a.brand;
        o.sertime = slot.time;
        for (Object item : (List<?>) items) {
            Map<?, ?> m = item instanceof Map ? (Map<?, ?>) item : Collections.emptyMap();
            Seed.Product p = productOrFail(str(m.get("productId")));
            if (p.online != 1) {
                throw new Fail(400, p.name + "已下架");
            }
            Seed.Line line = new Seed.Line();
            line.product = p;
            line.price = p.payPrice();
            line.number = toInt(str(m.get("number")), 1, "number");
            if (line.number < 1) {
                throw new Fail(400, "数量不正确");
            }
            o.lines.add(line);
        }
        o.history.add(new Seed.Step(created, 0));
        mOrders.put(o.id, o);
        for (Seed.Line line : o.lines) {
            u.cart.values().removeIf(c -> c.product == line.product);
        }
        return obj("id", o.id);
    }

    /** An unpaid order closes by itself once PAY_MINUTES have passed. */
    private void expire(Seed.Order o) {
        long closeAt = o.created + PAY_MINUTES * 60_000L;
        if (o.status == 0 && System.currentTimeMillis() >= closeAt) {
            o.status = -1;
            o.history.add(new Seed.Step(closeAt, -1));
        }
    }

    private void moveTo(Seed.Order o, int status) {
        o.status = status;
        o.history.add(new Seed.Step(System.currentTimeMillis(), status));
    }

    private List<Seed.Order> ordersOf(Seed.User u) {
        List<Seed.Order> out = new ArrayList<>();
        for (Seed.Order o : mOrders.values()) {
            if (o.user == u) {
                expire(o);
                out.add(0, o);
            }
        }
        return out;
    }

    private Seed.Order userOrder(Seed.User u, String id) {
        Seed.Order o = id == null ? null : mOrders.get(id);
        if (o == null || o.user != u) {
            throw new Fail(400, "订单不存在");
        }
        expire(o);
        return o;
    }

    private Seed.Order unpaidOrder(Seed.User u, String id) {
        Seed.Order o = userOrder(u, id);
        if (o.status != 0) {
            throw new Fail(400, "订单不是待付款状态");
        }
        return o;
    }

    private static String total(Seed.Order o) {
        BigDecimal sum = new BigDecimal("0.00");
        for (Seed.Line line : o.lines) {
            sum = sum.add(lineTotal(line));
        }
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal lineTotal(Seed.Line line) {
        return new BigDecimal(line.price).multiply(new BigDecimal(line.number)).setScale(2, RoundingMode.HALF_UP);
    }

    /** OrderStatusBean: here a product's tradePrice is its line total (the list sums them as the amount paid). */
    private Object userOrders(Seed.User u, String status, int pageNo) {
        int wanted = toInt(status, -2, "status");
        List<Seed.Order> orders = ordersOf(u);
        orders.removeIf(o -> wanted != -2 && o.status != wanted);
        String serverTime = now();
        return page(orders, pageNo, o -> obj("id", o.id, "status", o.status, "createTime", time(o.created),
                "serverTime", serverTime, "products", map(o.lines, line -> obj("productId", line.product.id,
                        "name", line.product.name, "pictures", line.product.firstPicture(),
                        "tradePrice", lineTotal(line).toPlainString(), "tradeNumber", line.number))));
    }

    private Object groupStatus(Seed.User u) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (Seed.Order o : ordersOf(u)) {
            counts.merge(o.status, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            out.add(obj("status", e.getKey(), "count", String.valueOf(e.getValue())));
        }
        return out;
    }

    /** OrderDetailBean: here tradePrice is the unit price (the detail page multiplies it by tradeNumber). */
    private Object orderDetail(Seed.Order o) {
        String expire = o.status == 0 ? String.valueOf((System.currentTimeMillis() - o.created) / 60_000L) : "";
        return obj("id", o.id, "status", o.status, "expire", expire, "createtime", time(o.created),
                "payType", o.payType, "tradeNo", o.tradeNo, "recname", o.recname, "recaddress", o.recaddress,
                "sertime", o.sertime, "products", map(o.lines, line -> obj("productId", line.product.id,
                        "name", line.product.name, "pictures", line.product.firstPicture(),
                        "tradePrice", line.price, "tradeNumber", line.number)));
    }

    /** The user may only cancel (-1) an unpaid order. */
    private Object cancelOrder(Seed.User u, String id, int status) {
        Seed.Order o = userOrder(u, id);
        if (status != -1 || o.status != 0) {
            throw new Fail(400, "只能取消待付款的订单");
        }
        moveTo(o, -1);
        return empty();
    }

    private static String stepText(int status) {
        switch (status) {
            case -1: return "订单已关闭";
            case 0: return "订单已提交，等待付款";
            case 1: return "订单已付款，正在采购";
            case 2: return "商品已备好，等待配送";
            case 3: return "配送员正在为您配送";
            case 4: return "订单已送达，感谢您的惠顾";
            default: return "订单状态更新为 " + status;
        }
    }

    /** LogisticsBean, newest step first. */
    private Object logistics(Seed.Order o) {
        List<Object> steps = new ArrayList<>();
        for (Seed.Step s : o.history) {
            steps.add(0, obj("time", time(s.at), "context", stepText(s.status)));
        }
        return obj("showapi_res_body", obj("data", steps));
    }

    // ---------------------------------------------------------------- payment (never confirmed here)

    private Object wxPay(Seed.Order o) {
        String prepayid = "wx" + hash("prepay:" + o.id + ":" + total(o)).substring(0, 28);
        String noncestr = hash(UUID.randomUUID().toString()).substring(0, 32);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Here the sign is the first 32 hex digits of an unkeyed SHA-256, uppercased, unlike a
        // WeChat Pay app-pay sign, which is an MD5 or HMAC-SHA256 digest that takes in the
        // merchant's API key and which WeChat checks.
        String sign = hash("appid=" + mSeed.wxAppId + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid="
                + mSeed.wxPartnerId + "&prepayid=" + prepayid + "&timestamp=" + timestamp).substring(0, 32).toUpperCase();
        return obj("appid", mSeed.wxAppId, "partnerid", mSeed.wxPartnerId, "prepayid", prepayid,
                "noncestr", noncestr, "timestamp", timestamp, "sign", sign);
    }

    private Object aliPay(Seed.Order o) {
        String order = "app_id=" + mSeed.alipayAppId + "&biz_content={\"out_trade_no\":\"" + o.id
                + "\",\"total_amount\":\"" + total(o) + "\",\"subject\":\"良品大宗订单" + o.id
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        // Here the sign is a hex SHA-256 digest of the order string, unlike sign_type RSA2, which
        // Alipay defines as a Base64 RSA signature over SHA-256 made with the app's private key.
        return obj("aliPay", order + "&sign=" + hash(order));
    }

    private static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
