/*
 * Stand-in for the app's server (https://api.dictionary.example/), which cannot be had.
 *
 * One small HTTP server on 127.0.0.1 (JDK only) that answers every path of com.kk.dict.net.ApiService and
 * com.kk.dict.net.PhoneApi with the JSON that the app's beans read: status 200 for success, and the error
 * statuses that the callers handle. State lives in memory; data comes from the plain files in
 * stubs/server/data/ (words.tsv, packages.tsv, notices.tsv, config.properties).
 * - Sign-in is a plain stand-in: the SMS code it "sends" is random and written to its log (tests read it
 *   through lastSmsCode); every token it hands out (phone access token or session) names one user.
 * - It also answers WeChat's OAuth access-token request (sns/oauth2/access_token), which the app sends to
 *   the host that the setting dictsw.wx.base names.
 * - Billing is a plain stand-in: orders are created but stay unpaid, and no privilege is granted, unless a
 *   test calls markPaid itself.
 * Start it alone with:  java stubs/server/stubserver/StubServer.java [port]   (from the project root)
 * Tests start it in their own JVM with StubServer.start(0), which points ApiClient's base-URL setting at it.
 *
 * It also stands in for the resource server of the download library (com.lizi.down): resource/info answers a data
 * pack's metadata (data/packs.tsv) and resource/file/<name>.zip serves the pack's zip, resuming at a Range; the zips
 * are built by stubs/server/packs.py into target/stub-packs/ (the property dictsw.stub.packs names another folder).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class StubServer {
    /** The system property that com.kk.dict.net.ApiClient reads for its base URL. */
    public static final String BASE_URL_PROPERTY = "dictsw.api.base";
    /** The system property that com.lizi.down.ResourceInfoClient reads for the resource server. */
    public static final String RES_URL_PROPERTY = "dictsw.res.base";
    /** The system property that com.kk.dict.user.WXInstance reads for WeChat's API host. */
    public static final String WX_BASE_URL_PROPERTY = "dictsw.wx.base";
    private static final long DAY = 24L * 3600 * 1000;

    private final HttpServer http;
    private final String base;
    private final Map<String, String[]> words = new LinkedHashMap<>();
    private final List<String[]> packages;
    private final Map<String, String[]> packs = new LinkedHashMap<>();
    private final String packsDir = System.getProperty("dictsw.stub.packs", "target/stub-packs");
    private volatile int packChunk;
    private volatile int packDelay;
    private final List<String[]> notices;
    private final Properties config = new Properties();

    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> thirdPartyUsers = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<byte[]> portraits = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextKkid = 10001;

    static class User {
        int kkid;
        String phone = "";
        String password;
        String nickname;
        String avatar = "";
        String bindPhone = "";
        int gender;
        final Map<Integer, Privilege> privileges = new HashMap<>();
    }

    static class Privilege {
        long expire;
        String name;
        int discountFee;
        int billingCycle;
        boolean contract;
    }

    static class Order {
        String orderNo;
        int kkid;
        String[] pkg;
        long createTime;
        boolean paid;
    }

    private StubServer(int port, String dataDir) throws IOException {
        for (String[] w : table(dataDir, "words.tsv")) {
            words.put(w[0], w);
        }
        packages = table(dataDir, "packages.tsv");
        for (String[] pack : table(dataDir, "packs.tsv")) {
            packs.put(pack[0], pack);
        }
        notices = table(dataDir, "notices.tsv");
        config.load(Files.newBufferedReader(Paths.get(dataDir, "config.properties"), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) and points ApiClient at it. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, System.getProperty("dictsw.stub.data", "stubs/server/data"));
        server.http.start();
        System.setProperty(BASE_URL_PROPERTY, server.base);
        System.setProperty(RES_URL_PROPERTY, server.base);
        System.setProperty(WX_BASE_URL_PROPERTY, server.base);
        return server;
    }

    public void stop() {
        http.stop(0);
        if (base.equals(System.getProperty(BASE_URL_PROPERTY))) {
            System.clearProperty(BASE_URL_PROPERTY);
            System.clearProperty(RES_URL_PROPERTY);
            System.clearProperty(WX_BASE_URL_PROPERTY);
        }
    }

    public String baseUrl() {
        return base;
    }

    /** The last SMS code "sent" to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A payment arrives for the order: its package's privilege is granted (or extended). Tests only. */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        User user = users.get(order.kkid);
        if (order.paid || user == null) {
            return;
        }
        order.paid = true;
        String[] pkg = order.pkg;
        Privilege p = user.privileges.computeIfAbsent(Integer.parseInt(pkg[1]), t -> new Privilege());
        p.expire = Math.max(p.expire, System.currentTimeMillis()) + Long.parseLong(pkg[8]) * DAY;
        p.name = pkg[2];
        p.discountFee = Integer.parseInt(pkg[4]);
        p.billingCycle = Integer.parseInt(pkg[6]);
        p.contract = p.contract || "1".equals(pkg[5]);
    }

    /** The number of the last order created, or null. Tests only. */
    public synchronized String lastOrderNo() {
        String last = null;
        for (String orderNo : orders.keySet()) {
            last = orderNo;
        }
        return last;
    }

    /**
     * Gives the user signed in with token the privilege of a package (no contract) ending at expire (ms; a
     * time past makes it ended), as if bought before. Tests only.
     */
    public synchronized void setPrivilege(String token, int packageId, long expire) {
        for (String[] pkg : packages) {
            if (pkg[0].equals(String.valueOf(packageId))) {
                Privilege p = new Privilege();
                p.expire = expire;
                p.name = pkg[2];
                p.discountFee = Integer.parseInt(pkg[4]);
                p.billingCycle = Integer.parseInt(pkg[6]);
                users.get(tokens.get(token)).privileges.put(Integer.parseInt(pkg[1]), p);
            }
        }
    }

    /** Publishes a new version of a data pack (the same files). Tests only. */
    public synchronized void setPackVersion(String name, int version) {
        packs.get(name)[1] = String.valueOf(version);
    }

    /** Pack zips go out in pieces of bytes, one every millis, as over a slow line. Tests only. */
    public void throttlePacks(int bytes, int millis) {
        packChunk = bytes;
        packDelay = millis;
    }

    /** The reports received through api/pushAction (type, token, data, app), oldest first. */
    public synchronized List<Map<String, Object>> reports() {
        return new ArrayList<>(reports);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening at " + server.base);
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("resource/")) {
                pack(ex, path.substring(9), form(ex.getRequestURI().getRawQuery()));
                return;
            }
            if (path.startsWith("glyph/")) {
                String text = path.substring(6).replace(".svg", "");
                send(ex, 200, "image/svg+xml", glyph(text).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("page/") && words.containsKey(path.substring(5).replace(".html", ""))) {
                // a character's 说文 page: its text as a plain HTML page
                String[] w = words.get(path.substring(5).replace(".html", ""));
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + w[0] + "</h1><p>" + w[7]
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            Object reply;
            synchronized (this) {
                if (path.startsWith("portrait/")) {
                    int i = Integer.parseInt(path.substring(9).replace(".png", ""));
                    send(ex, 200, "image/png", portraits.get(i));
                    return;
                }
                reply = route(path, p, session(ex), type, body);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** resource/info?name= : the pack's metadata; resource/file/<name>.zip : its zip, from a Range's start. */
    private void pack(HttpExchange ex, String call, Map<String, String> p) throws Exception {
        String name = call.startsWith("file/") ? call.substring(5).replace(".zip", "") : p.get("name");
        String[] pack;
        synchronized (this) {
            pack = packs.get(name);
            pack = pack == null ? null : pack.clone();
        }
        java.nio.file.Path zip = Paths.get(packsDir, name + ".zip");
        if (pack == null || !Files.exists(zip)) {
            send(ex, 404, "text/plain", ("no such pack: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Files.readAllBytes(zip);
        if (call.equals("info")) {
            String md5 = String.format("%032x", new java.math.BigInteger(1,
                    java.security.MessageDigest.getInstance("MD5").digest(bytes)));
            send(ex, 200, "application/json; charset=utf-8", json(map("name", name,
                    "version", Integer.parseInt(pack[1]), "userVersion", pack[2], "support", Integer.parseInt(pack[3]),
                    "content", pack[4], "url", base + "resource/file/" + name + ".zip", "size", bytes.length,
                    "md5", md5)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        // Only the start of a Range is read, unlike the HTTP rule. "bytes=100-199" sends byte 100
        // through to the end, where HTTP would send bytes 100 to 199. A suffix range such as
        // "bytes=-500" does not match the pattern, so parseInt throws and handle answers 500,
        // where HTTP would send the last 500 bytes.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Content-Type", "application/zip");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            int chunk = packChunk > 0 ? packChunk : bytes.length;
            for (int i = from; i < bytes.length; i += chunk) {
                out.write(bytes, i, Math.min(chunk, bytes.length - i));
                out.flush();
                Thread.sleep(packChunk > 0 ? packDelay : 0);
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private User session(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("kkauth") && tokens.containsKey(kv[1])) {
                return users.get(tokens.get(kv[1]));
            }
        }
        return null;
    }

    private Object route(String path, Map<String, String> p, User user, String type, byte[] body) {
        switch (path) {
            // account
            case "api/getServerTime":
                return ok(map("time", System.currentTimeMillis()));
            case "oauth/auth.do":
                return sendCode(envelope(p));
            case "oauth/auth_phone.do":
                return checkCode(envelope(p));
            case "phone/loginWithPassword":
                return loginWithPassword(p);
            case "phone/register":
            case "phone/login":
                return setPassword(p, path.equals("phone/register"));
            case "api/loginWithAuthCode": {
                User u = byPhone(p.get("phone"));
                if (u == null) {
                    return fail(-404, "该手机号未注册");
                }
                Object wrong = wrongCode(p, -600);
                return wrong != null ? wrong : ok(newToken(u));
            }
            case "api/thirdPartyLogin":
                return thirdPartyLogin(p);
            case "sns/oauth2/access_token":
                return wxAccessToken(p);
            case "api/getUserInfo":
                return user == null ? expired() : ok(userJson(user));
            case "api/updateUserInfo":
                if (user == null) {
                    return expired();
                }
                if (p.containsKey("nickname")) {
                    user.nickname = p.get("nickname");
                }
                if (p.containsKey("gender")) {
                    user.gender = Integer.parseInt(p.get("gender"));
                }
                if (p.containsKey("avatar")) {
                    user.avatar = p.get("avatar");
                }
                return ok(null);
            case "api/uploadPortrait":
                return user == null ? expired() : uploadPortrait(type, body);
            case "api/auth/phoneBinding": {
                if (user == null) {
                    return expired();
                }
                Map<String, String> q = envelope(p);
                if (q == null) {
                    return fail(-400, "请求无法解析");
                }
                Object wrong = wrongCode(q, -600);
                if (wrong != null) {
                    return wrong;
                }
                user.bindPhone = q.get("phone");
                return ok(null);
            }
            case "api/eraseUser":
                if (user == null) {
                    return expired();
                }
                users.remove(user.kkid);
                tokens.values().removeIf(id -> id == user.kkid);
                thirdPartyUsers.values().removeIf(id -> id == user.kkid);
                return ok(null);
            // reports, notices, config
            case "api/pushAction":
                reports.add(map("type", p.get("type"), "token", p.get("token"), "data", p.get("data"), "app", p.get("app")));
                return ok(null);
            case "api/getNotices": {
                List<Object> list = new ArrayList<>();
                for (String[] n : notices) {
                    list.add(map("id", Integer.parseInt(n[0]), "promptCount", Integer.parseInt(n[1]),
                            "promptIntervalDay", Integer.parseInt(n[2]), "content", n[3], "imgUrl", n[4],
                            "targetType", Integer.parseInt(n[5]), "targetUrl", n[6]));
                }
                return ok(map("notices", list));
            }
            case "api/getConfig": {
                String value = config.getProperty(String.valueOf(p.get("key")));
                return value == null ? fail(-404, "没有该配置") : ok(map("key", Integer.parseInt(value.trim())));
            }
            // membership
            case "api/privilege/myPrivilegeList":
                return user == null ? expired() : ok(map("privileges", privileges(user)));
            case "api/getPrivilegePackages": {
                List<Object> list = new ArrayList<>();
                for (String[] k : packages) {
                    if (k[1].equals(p.get("type"))) {
                        list.add(map("id", Integer.parseInt(k[0]), "name", k[2], "fee", Integer.parseInt(k[3]),
                                "discountFee", Integer.parseInt(k[4]), "autoRenewal", Integer.parseInt(k[5]),
                                "billingCycle", Integer.parseInt(k[6]), "period", k[7]));
                    }
                }
                return ok(map("packages", list));
            }
            case "api/createPrivilegeOrder":
                return user == null ? expired() : createOrder(user, p);
            case "api/queryPrivilegeOrderStatus": {
                if (user == null) {
                    return expired();
                }
                Order o = orders.get(p.get("orderNo"));
                if (o == null || o.kkid != user.kkid) {
                    return fail(-404, "订单不存在");
                }
                Privilege pr = user.privileges.get(Integer.parseInt(o.pkg[1]));
                boolean contract = o.paid && "1".equals(o.pkg[5]) && pr != null && pr.contract;
                return ok(map("orderNo", o.orderNo, "status", o.paid ? 1 : 0, "contractStatus", contract ? 1 : 0));
            }
            case "api/getBuyPrivilegeHistory":
                return user == null ? expired() : history(user, p);
            case "api/cancelContract": {
                if (user == null) {
                    return expired();
                }
                Privilege pr = user.privileges.get(Integer.parseInt(p.get("type")));
                if (pr == null || !pr.contract) {
                    return fail(-404, "没有生效中的自动续费签约");
                }
                pr.contract = false;
                return ok(null);
            }
            // words
            case "api/getWordDetail":
            case "api/searchWord":
            case "api/getWordInfo":
            case "api/getKangxiWordDetail":
            case "api/getShuowenWordFantiDetail":
            case "api/getWordCalligraphyList":
            case "api/getWordZyzx":
            case "api/getWordStatus":
                return word(path.substring(4), words.get(p.get("word")), p);
            case "api/getBihuaIndex":
                return bihuaIndex(Integer.parseInt(p.get("strokeCount")));
            default:
                return null;
        }
    }

    private static Map<String, Object> ok(Object data) {
        return map("status", 200, "message", "", "data", data);
    }

    private static Map<String, Object> fail(int status, String message) {
        return map("status", status, "message", message);
    }

    private static Map<String, Object> expired() {
        return fail(-597, "登录已过期，请重新登录");
    }

    // ---------------------------------------------------------------------------------------------- sign-in

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User newUser() {
        User u = new User();
        u.kkid = nextKkid++;
        u.nickname = "用户" + u.kkid;
        users.put(u.kkid, u);
        return u;
    }

    private String newToken(User u) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.kkid);
        return token;
    }

    private static Map<String, Object> userJson(User u) {
        return map("kkid", u.kkid, "kknum", String.valueOf(u.kkid), "gender", u.gender, "birthday", "",
                "nickname", u.nickname, "avatar", u.avatar, "phone", u.phone, "bindPhone", u.bindPhone);
    }

    /** Sends an SMS code. type: 0 register, 1 reset password, 2 login, 3 bind (none: resend). */
    private Object sendCode(Map<String, String> p) {
        if (p == null) {
            return fail(-400, "请求无法解析");
        }
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(-400, "手机号码格式不正确");
        }
        String type = String.valueOf(p.get("type"));
        boolean registered = byPhone(phone) != null;
        if (type.equals("0") && registered) {
            return fail(-802, "该手机号已注册");
        }
        if ((type.equals("1") || type.equals("2")) && !registered) {
            return fail(-404, "该手机号未注册");
        }
        String code = String.valueOf(10000 + random.nextInt(90000));
        smsCodes.put(phone, code);
        log("SMS code for " + phone + ": " + code);
        return ok("true");
    }

    private Object checkCode(Map<String, String> p) {
        if (p == null) {
            return fail(-400, "请求无法解析");
        }
        Object wrong = wrongCode(p, -600);
        return wrong != null ? wrong : ok("true");
    }

    /** The reply for a missing or wrong SMS code (wrongStatus), or null when the code is right. */
    private Object wrongCode(Map<String, String> p, int wrongStatus) {
        String code = smsCodes.get(p.get("phone"));
        if (code == null) {
            return fail(-601, "请先获取验证码");
        }
        return code.equals(p.get("auth")) ? null : fail(wrongStatus, "验证码错误");
    }

    private Object loginWithPassword(Map<String, String> p) {
        User u = byPhone(p.get("phone"));
        if (u == null) {
            return fail(-404, "该手机号未注册");
        }
        if (!u.password.equals(p.get("passwd"))) {
            return fail(-401, "密码错误");
        }
        return ok(newToken(u));
    }

    /** Registers the phone, or sets a new password for it (reset); data is an access token. */
    private Object setPassword(Map<String, String> p, boolean register) {
        String phone = p.get("phone");
        User u = byPhone(phone);
        if (register && u != null) {
            return fail(-400, "该手机号已注册");
        }
        if (!register && u == null) {
            return fail(-404, "该手机号未注册");
        }
        if (wrongCode(p, -801) != null) {
            return fail(-801, "验证码错误或已失效");
        }
        String passwd = String.valueOf(p.get("passwd"));
        if (passwd.length() < 6 || passwd.length() > 18) {
            return fail(-400, "密码长度应为6到18位");
        }
        if (u == null) {
            u = newUser();
            u.phone = phone;
        }
        u.password = passwd;
        smsCodes.remove(phone);
        return ok(newToken(u));
    }

    private Object thirdPartyLogin(Map<String, String> p) {
        String thirdType = p.get("thirdType");
        String accessToken = p.get("accessToken");
        if (thirdType == null || accessToken == null || accessToken.isEmpty()) {
            return fail(-400, "缺少登录参数");
        }
        User u;
        if (thirdType.equals("kk")) {
            Integer kkid = tokens.get(accessToken);
            u = kkid == null ? null : users.get(kkid);
            if (u == null) {
                return fail(-401, "登录凭证无效");
            }
        } else {
            String id = p.get("thirdUserId");
            if (id == null || id.isEmpty()) {
                return fail(-400, "缺少登录参数");
            }
            Integer kkid = thirdPartyUsers.get(thirdType + ":" + id);
            u = kkid == null ? null : users.get(kkid);
            if (u == null) {
                u = newUser();
                thirdPartyUsers.put(thirdType + ":" + id, u.kkid);
            }
        }
        return ok(map("token", newToken(u)));
    }

    /** WeChat's OAuth step (the app's WeChat setting points here): a code names one WeChat user. */
    private Object wxAccessToken(Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        // WeChat's own endpoint checks the appid and secret and accepts each code once. This one
        // ignores both and turns any non-empty code into an openid made from the code's hash, so
        // the same code always names the same WeChat user. The access token it returns is random
        // and is never recorded.
        return map("access_token", Long.toHexString(random.nextLong()), "expires_in", 7200,
                "openid", "wx-" + Integer.toHexString(code.hashCode()), "scope", "snsapi_userinfo");
    }

    /** Reads the part named "avatar" of a multipart body and keeps it. */
    private Object uploadPortrait(String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return fail(-400, "没有上传文件");
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"avatar\"")) {
                String data = part.substring(head + 4, part.length() - 2);
                portraits.add(data.getBytes(StandardCharsets.ISO_8859_1));
                return ok(map("avatar", base + "portrait/" + (portraits.size() - 1) + ".png"));
            }
        }
        return fail(-400, "没有上传文件");
    }

    /**
     * The form params of a request: as sent, or inside the bind-phone payload (field "data": Base64 of the
     * JSON {url, method, param}). Null when the payload cannot be read.
     */
    private static Map<String, String> envelope(Map<String, String> p) {
        if (p.containsKey("phone") || !p.containsKey("data")) {
            return p;
        }
        try {
            String json = new String(Base64.getMimeDecoder().decode(p.get("data")), StandardCharsets.UTF_8);
            String param = jsonString(json, "param");
            return param == null ? null : form(param);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------------------------------------- billing

    private List<Object> privileges(User u) {
        List<Object> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, Privilege> e : u.privileges.entrySet()) {
            Privilege pr = e.getValue();
            list.add(map("type", e.getKey(), "status", pr.expire > now ? 1 : -1, "expire", pr.expire, "name", pr.name,
                    "discountFee", pr.discountFee, "autoRenewal", pr.contract ? 1 : 0, "billingCycle", pr.billingCycle));
        }
        return list;
    }

    private Object createOrder(User u, Map<String, String> p) {
        String[] pkg = null;
        for (String[] k : packages) {
            if (k[0].equals(p.get("packageId"))) {
                pkg = k;
            }
        }
        if (pkg == null) {
            return fail(-404, "套餐不存在");
        }
        String channel = String.valueOf(p.get("sourceType"));
        if (!channel.equals("weixin") && !channel.equals("alipay")) {
            return fail(-400, "不支持的支付方式");
        }
        Privilege pr = u.privileges.get(Integer.parseInt(pkg[1]));
        if ("1".equals(pkg[5]) && pr != null && pr.contract) {
            return fail(-900, "已经存在有效的自动续费签约");
        }
        Order o = new Order();
        o.createTime = System.currentTimeMillis();
        o.orderNo = "DS" + o.createTime + String.format("%04d", orders.size() + 1);
        o.kkid = u.kkid;
        o.pkg = pkg;
        orders.put(o.orderNo, o);
        String nonce = Long.toHexString(random.nextLong());
        Map<String, Object> payParam = channel.equals("weixin")
                ? map("paytype", "weixin", "prepayId", "wx" + o.orderNo, "nonceStr", nonce,
                        "timeStamp", String.valueOf(o.createTime / 1000), "paySign", Long.toHexString(random.nextLong()))
                : map("paytype", "alipay", "body", "out_trade_no=" + o.orderNo + "&total_amount=" + pkg[4]
                        + "&subject=" + pkg[2]);
        return ok(map("orderNo", o.orderNo, "payParam", payParam));
    }

    private Object history(User u, Map<String, String> p) {
        List<Object> paid = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.paid && o.kkid == u.kkid) {
                paid.add(0, map("createTime", o.createTime, "fee", Integer.parseInt(o.pkg[4]), "name", o.pkg[2],
                        "type", Integer.parseInt(o.pkg[1])));
            }
        }
        int size = Integer.parseInt(p.get("pageSize"));
        int from = Math.min(paid.size(), (Integer.parseInt(p.get("page")) - 1) * size);
        return ok(map("historys", paid.subList(from, Math.min(paid.size(), from + size))));
    }

    // ---------------------------------------------------------------------------------------------- words

    /**
     * w: zi, fanti, pinyin, bushou, zongbihua, buwaibihua, jiegou, swjz, swjz (simplified), zhujie, changyong, wuxing,
     * jixiong, xingmingxue, gycd. guhanyu and xiangjie, which the app does not read, stay empty.
     */
    private Object word(String call, String[] w, Map<String, String> p) {
        if (call.equals("getWordStatus")) {
            return ok(map("status", w == null ? 0 : 1));
        }
        if (w == null) {
            return fail(-200, "没有找到该字");
        }
        int strokes = Integer.parseInt(w[4]);
        int outside = Integer.parseInt(w[5]);
        switch (call) {
            case "getKangxiWordDetail":
                return ok(map("zi", map("bushou", w[3], "bushouBihua", strokes - outside, "zhongBihua", strokes,
                        "fanti", w[1], "pinyin", w[2], "zhujie", w[9], "changYong", w[10], "hanziWuxing", w[11],
                        "jixiong", w[12], "xingmingXue", w[13])));
            case "getShuowenWordFantiDetail":
                return ok(map("simplified", w[8].isEmpty() ? w[7] : w[8]));
            case "getWordCalligraphyList": {
                List<Object> list = new ArrayList<>();
                if (Integer.parseInt(p.get("pageIndex")) <= 1) {
                    list.add(map("author", "", "img", "", "svg", base + "glyph/" + encode(w[1]) + ".svg"));
                }
                return ok(map("handwritings", list));
            }
            case "getWordZyzx": {
                String type = String.valueOf(p.get("type"));
                List<Object> marks = new ArrayList<>();
                List<Object> items = new ArrayList<>();
                boolean variant = type.equals("异体字");
                if (!variant) {
                    marks.add("简体");
                    items.add(map("mark", "简体", "label", w[0], "type", type, "img", encode(w[0]) + ".svg"));
                }
                if (!w[1].equals(w[0])) {
                    marks.add("繁体");
                    items.add(map("mark", "繁体", "label", w[1], "type", type, "img", encode(w[1]) + ".svg"));
                }
                return ok(map("imgBase", base + "glyph/", "marks", marks, "zyzxs", items));
            }
            default: {
                List<Object> pinyins = new ArrayList<>();
                for (String py : w[2].split(",")) {
                    String[] plain = plain(py);
                    pinyins.add(map("pinyin", py, "voice", plain[0] + plain[1]));
                }
                return ok(map("zi", map("zi", w[0], "pinyins", pinyins, "bushou", w[3], "zongbihua", strokes,
                        "buwaibihua", outside, "jiegou", Integer.parseInt(w[6]), "swjz", w[7], "zhujie", w[9],
                        "swjzPage", base + "page/" + encode(w[0]) + ".html", "gycd", w[14], "guhanyu", "", "xiangjie", "", "wys", "")));
            }
        }
    }

    /** The characters of one stroke count, grouped by the first letter of their reading. */
    private Object bihuaIndex(int strokeCount) {
        Map<String, List<Object>> groups = new java.util.TreeMap<>();
        for (String[] w : words.values()) {
            if (Integer.parseInt(w[4]) == strokeCount) {
                String letter = plain(w[2].split(",")[0])[0].substring(0, 1).toUpperCase();
                groups.computeIfAbsent(letter, k -> new ArrayList<>())
                        .add(map("zi", w[0], "pinyins", List.of(w[2].split(","))));
            }
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((py, zis) -> list.add(map("py", py, "zis", zis)));
        return ok(map("groups", list));
    }

    /** A toned syllable as {toneless syllable (ü as v), tone digit ("5": neutral)}. */
    private static String[] plain(String toned) {
        String marks = "āáǎàēéěèīíǐìōóǒòūúǔùǖǘǚǜ";
        String vowels = "aeiouv";
        StringBuilder sb = new StringBuilder();
        String tone = "5";
        for (char c : toned.toCharArray()) {
            int i = marks.indexOf(c);
            if (i >= 0) {
                sb.append(vowels.charAt(i / 4));
                tone = String.valueOf(i % 4 + 1);
            } else {
                sb.append(c == 'ü' ? 'v' : c);
            }
        }
        return new String[]{sb.toString(), tone};
    }

    private static String glyph(String text) {
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\" viewBox=\"0 0 200 200\">"
                + "<text x=\"100\" y=\"165\" font-size=\"160\" text-anchor=\"middle\">" + text + "</text></svg>";
    }

    // ---------------------------------------------------------------------------------------------- plain formats

    private static List<String[]> table(String dir, String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dir, name), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    private static void writeJson(StringBuilder sb, Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') {
                    sb.append(',');
                }
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            for (Object item : (Collection<?>) o) {
                if (sb.charAt(sb.length() - 1) != '[') {
                    sb.append(',');
                }
                writeJson(sb, item);
            }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        }
    }

    /** The string value of a top-level key of a JSON object, or null. */
    private static String jsonString(String json, String key) {
        int i = json.indexOf("\"" + key + "\"");
        if (i < 0) {
            return null;
        }
        i = json.indexOf('"', json.indexOf(':', i + key.length() + 2)) + 1;
        StringBuilder sb = new StringBuilder();
        for (; i < json.length() && json.charAt(i) != '"'; i++) {
            char c = json.charAt(i);
            if (c == '\\') {
                char n = json.charAt(++i);
                if (n == 'u') {
                    sb.append((char) Integer.parseInt(json.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    sb.append(n == 'n' ? '\n' : n == 't' ? '\t' : n == 'r' ? '\r' : n);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
