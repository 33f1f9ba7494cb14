/*
 * Stand-in for the app's backend (the real server can't be had): a small HTTP server that listens on
 * 127.0.0.1 only and does the work of each endpoint the app calls, on the data kept in Store.
 * POST /service/<action> takes the app's JSON envelope {"request":{"common":{..},"content":{..}}} or a
 * form / multipart post, and answers {"response":{"info":{"code","msg"},"content":..}}; code 100000 is
 * success, 100001 a refused request, 100002 a missing or wrong session, 100003 too few coins, horns or income.
 * POST /service/upload stores the posted files; GET /files/<name> serves them and the bundled pages.
 * Run: java -cp target/classes:<gson jar> backend.StubServer [port]   (default 8080)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store.Album;
import backend.Store.Comment;
import backend.Store.Order;
import backend.Store.Post;
import backend.Store.User;

public class StubServer {
    static final int OK = 100000, REFUSED = 100001, LOGIN = 100002, SHORT = 100003;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 20;

    private final HttpServer http;
    private final Random random = new Random();
    public final Store store;

    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Part {
        String name, filename;
        byte[] data;
    }

    private StubServer(HttpServer http) throws IOException {
        this.http = http;
        store = Store.load("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/service/", this::service);
        http.createContext("/files/", this::file);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
        s.http.start();
        return s;
    }

    /** The base address the app joins action names to. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/service/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend at " + s.url() + " (files at " + s.url().replace("service/", "files/") + ")");
    }

    private void service(HttpExchange ex) throws IOException {
        String action = ex.getRequestURI().getPath().substring("/service/".length());
        Map<String, String> c = new HashMap<>();
        List<Part> files = new ArrayList<>();
        Map<String, Object> reply;
        try {
            read(ex, c, files);
            String host = ex.getRequestHeaders().getFirst("Host");
            synchronized (store) {
                reply = reply(OK, "ok", handle(action, c, files, host != null ? "http://" + host : url().replace("/service/", "")));
            }
        } catch (Refused r) {
            reply = reply(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            reply = reply(REFUSED, "bad request: " + e, null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
        }
        InputStream in = data != null || name.contains("/") ? null : StubServer.class.getResourceAsStream("/files/" + name);
        if (in != null) {
            data = Store.readAll(in);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    /** Fills c with the request's fields (JSON content, form or multipart fields) and files with its files. */
    private static void read(HttpExchange ex, Map<String, String> c, List<Part> files) throws IOException {
        byte[] body = Store.readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), c, files);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    c.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
        } else if (body.length > 0) {
            JsonObject content = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("request").getAsJsonObject("content");
            for (Map.Entry<String, JsonElement> e : content.entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    c.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> c, List<Part> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            p.name = param(head, "name");
            p.filename = param(head, "filename");
            p.data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (p.filename != null) {
                files.add(p);
            } else if (p.name != null) {
                c.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String param(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> reply(int code, String msg, Object content) {
        return map("response", map("info", map("code", code, "msg", msg), "content", content));
    }

    static String need(Map<String, String> c, String key) {
        String v = c.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused(REFUSED, key + " is missing");
        }
        return v.trim();
    }

    static int num(Map<String, String> c, String key, int dflt) {
        String v = c.get(key);
        return v == null || v.trim().isEmpty() ? dflt : (int) Double.parseDouble(v.trim());
    }

    static Double coord(String v, Double dflt) {
        return v == null || v.trim().isEmpty() ? dflt : Double.valueOf(v.trim());
    }

    static <T> List<T> page(List<T> list, Map<String, String> c) {
        int from = (Math.max(1, num(c, "page", 1)) - 1) * PAGE;
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    /** The logged-in user the request speaks for: the id under key, with a usertoken that is its session. */
    private User auth(Map<String, String> c, String key) {
        Integer id = store.sessions.get(c.get("usertoken"));
        if (id == null || !String.valueOf(id).equals(c.get(key))) {
            throw new Refused(LOGIN, "not logged in");
        }
        return store.user(id);
    }

    /** Requests name the caller as userid, or as id when they send no userid. */
    private User me(Map<String, String> c) {
        return auth(c, c.containsKey("userid") ? "userid" : "id");
    }

    /** Another existing user named by key. */
    private User other(Map<String, String> c, String key, User me) {
        User u = store.user(need(c, key));
        if (u == null || u == me) {
            throw new Refused(REFUSED, "no such other user");
        }
        return u;
    }

    private Map<String, Object> session(User u) {
        String usertoken = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(usertoken, u.id);
        u.activetime = Store.now();
        Map<String, Object> m = store.view(u);
        m.put("state", 1);
        m.put("phone", u.phone);
        m.put("token", "im_zhixiu_" + u.id);
        m.put("usertoken", usertoken);
        return m;
    }

    private boolean codeOk(String phone, String code) {
        if (code != null && code.equals(store.codes.get(phone))) {
            store.codes.remove(phone);
            return true;
        }
        return false;
    }

    private String keep(List<Map<String, String>> list, Map<String, String> c, User me) {
        Map<String, String> row = new HashMap<>(c);
        row.remove("usertoken");
        row.put("userid", String.valueOf(me.id));
        row.put("creattime", Store.now());
        list.add(row);
        return String.valueOf(list.size());
    }

    /** Other users the caller may meet: not the caller, not blocked by them, of the sex asked for. */
    private List<User> discover(User me, Map<String, String> c) {
        List<User> out = new ArrayList<>();
        for (User u : store.users) {
            if (u != me && !Store.has(store.blacks, me.id, u.id)
                    && (!c.containsKey("sex") || "0".equals(c.get("sex")) || String.valueOf(u.sex).equals(c.get("sex")))) {
                out.add(u);
            }
        }
        return out;
    }

    private List<Map<String, Object>> views(List<User> users) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users) {
            out.add(store.view(u));
        }
        return out;
    }

    /** Views of the users on the other side of me's pairs in rel, newest pair first, with its time. */
    private List<Map<String, Object>> related(Map<String, String> rel, User me, boolean mine) {
        List<Map.Entry<String, String>> pairs = new ArrayList<>(rel.entrySet());
        pairs.sort(Map.Entry.<String, String>comparingByValue().reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, String> e : pairs) {
            String[] k = e.getKey().split(":");
            User u = store.user(k[mine ? 1 : 0]);
            if (k[mine ? 0 : 1].equals(String.valueOf(me.id)) && u != null) {
                Map<String, Object> m = store.view(u);
                m.put("creattime", e.getValue());
                out.add(m);
            }
        }
        return out;
    }

    /** Views with "distance" from (lng, lat), nearest first, those with no known place last. */
    private List<Map<String, Object>> nearest(List<User> users, Double lng, Double lat, boolean decimal) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : users) {
            Map<String, Object> m = store.view(u);
            double d = Store.metres(lng, lat, u.lng, u.lat);
            if (d >= 0) {
                m.put("distance", decimal ? (Object) (double) Math.round(d) : (Object) Math.round(d));
            }
            out.add(m);
        }
        out.sort(Comparator.comparingDouble(m -> m.containsKey("distance") ? ((Number) m.get("distance")).doubleValue() : Double.MAX_VALUE));
        return out;
    }

    private Album ownAlbum(Map<String, String> c, User me) {
        Album a = Store.find(store.albums, need(c, "id"));
        if (a == null || a.userid != me.id) {
            throw new Refused(REFUSED, "no such album of yours");
        }
        return a;
    }

    private Map<String, Object> postView(Post p, User me) {
        Map<String, Object> m = store.view(store.user(p.userid));
        int comments = 0;
        for (Comment k : store.comments) {
            comments += k.publishid == p.id ? 1 : 0;
        }
        m.put("id", p.id);
        m.put("userid", p.userid);
        m.put("content", p.content);
        m.put("imagelist", p.imagelist);
        m.put("creattime", p.creattime);
        m.put("goodnum", Store.count(store.goods, 1, "p" + p.id));
        m.put("isgood", Store.has(store.goods, me.id, "p" + p.id) ? 1 : 0);
        m.put("cnum", comments);
        m.put("islike", Store.has(store.postLikes, me.id, p.id) ? 1 : 0);
        return m;
    }

    private List<Map<String, Object>> posts(User me, Map<String, String> c, Integer author, Double lng, Double lat) {
        List<Post> list = new ArrayList<>();
        for (Post p : store.posts) {
            if ((author == null || p.userid == author) && !Store.has(store.blacks, me.id, p.userid)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Post p) -> p.creattime).thenComparingInt(p -> p.id).reversed());
        if (lng != null && lat != null) {
            list.sort(Comparator.comparingDouble(p -> {
                User u = store.user(p.userid);
                double d = Store.metres(lng, lat, u.lng, u.lat);
                return d < 0 ? Double.MAX_VALUE : d;
            }));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : page(list, c)) {
            out.add(postView(p, me));
        }
        return out;
    }

    private Order order(Map<String, String> c, User me, String tag, String platform) {
        JsonObject product = store.product(tag);
        if (product == null) {
            throw new Refused(REFUSED, "no such product " + tag);
        }
        Order o = new Order();
        o.id = Store.nextId(store.orders);
        o.userid = me.id;
        o.body = tag;
        o.platform = platform;
        o.amount = product.get("price").getAsDouble();
        o.creattime = Store.now();
        store.orders.add(o);
        return o;
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object handle(String action, Map<String, String> c, List<Part> files, String base) throws IOException {
        Store st = store;
        User me;
        User u;
        switch (action) {
            // ---- files
            case "upload": {
                if (files.isEmpty()) {
                    throw new Refused(REFUSED, "no file");
                }
                Map<String, Object> urls = new LinkedHashMap<>();
                for (Part p : files) {
                    String name = (st.uploads.size() + 1) + "_" + (p.filename.isEmpty() ? "file" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
                    st.uploads.put(name, p.data);
                    urls.put(p.name, base + "/files/" + name);
                }
                return urls;
            }
            // ---- account
            case "getphoneCode": {
                String phone = need(c, "phone");
                if (!phone.matches("\\d{11}")) {
                    throw new Refused(REFUSED, "bad phone number");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                st.codes.put(phone, code);
                return map("code", code);
            }
            case "Verification": {
                String phone = need(c, "phone");
                if (!codeOk(phone, c.get("code"))) {
                    return map("state", 0);
                }
                u = st.byPhone(phone);
                if (u != null) {
                    return session(u);
                }
                st.verified.add(phone);
                return map("state", 2, "phone", phone);
            }
            case "register": {
                String phone = need(c, "phone");
                u = new User();
                u.password = need(c, "password");
                u.name = need(c, "name");
                if (st.byPhone(phone) != null || !st.verified.remove(phone)) {
                    throw new Refused(REFUSED, "phone not verified or already registered");
                }
                u.id = Store.nextId(st.users);
                u.phone = phone;
                u.creattime = Store.now();
                u.sex = num(c, "sex", 0);
                u.birthday = c.get("birthday");
                u.age = num(c, "age", Store.age(u.birthday));
                u.portrait = c.get("portrait");
                u.aboutme = c.get("aboutme");
                u.address = c.get("address");
                st.users.add(u);
                return session(u);
            }
            case "login":
                u = st.byPhone(c.get("phone"));
                if (u == null) {
                    return map("state", 2);
                }
                return u.password.equals(c.get("password")) ? session(u) : map("state", 0);
            case "Verificationpassword": {
                String password = need(c, "password");
                u = st.byPhone(need(c, "phone"));
                if (u == null || !codeOk(u.phone, c.get("code"))) {
                    throw new Refused(REFUSED, "wrong code");
                }
                u.password = password;
                return "1";
            }
            case "updateuserpassword":
                me = me(c);
                if (!me.password.equals(c.get("password"))) {
                    throw new Refused(REFUSED, "wrong old password");
                }
                me.password = need(c, "name");
                return "1";
            case "getversion":
                return st.app;
            case "content_to_us":
                return keep(st.feedback, c, me(c));
            // ---- profiles and people
            case "getusermessbyid": {
                me = me(c);
                u = st.user(c.containsKey("id") ? c.get("id") : String.valueOf(me.id));
                if (u == null) {
                    throw new Refused(REFUSED, "no such user");
                }
                Map<String, Object> m = st.view(u);
                double d = Store.metres(me.lng, me.lat, u.lng, u.lat);
                if (u != me && d >= 0) {
                    m.put("distance", Math.round(d / 1000));
                }
                m.put("islike", Store.has(st.likes, me.id, u.id) ? 1 : 0);
                m.put("isfollow", Store.has(st.follows, me.id, u.id) ? 1 : 0);
                m.put("follownum", Store.count(st.follows, 0, u.id));
                m.put("fansnum", Store.count(st.follows, 1, u.id));
                m.put("ilikenum", Store.count(st.likes, 0, u.id));
                m.put("likemenum", Store.count(st.likes, 1, u.id));
                List<Map<String, Object>> works = new ArrayList<>();
                for (Album al : st.albums) {
                    if (al.userid == u.id && al.state == 3) {
                        Map<String, Object> w = st.view(al);
                        w.put("name1", u == me ? null : Store.has(st.purchases, me.id, al.id) ? "1" : "0");
                        works.add(w);
                    }
                }
                return map("usermess", m, "userworkslist", works);
            }
            case "updateusermess":
                me = me(c);
                for (String k : new String[]{"name", "portrait", "birthday", "status", "aboutme", "address"}) {
                    if (c.containsKey(k)) {
                        try {
                            User.class.getField(k).set(me, c.get(k));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
                if (c.containsKey("imageslist")) {
                    me.imageslist = Store.clean(c.get("imageslist"));
                }
                if (c.containsKey("birthday")) {
                    me.age = Store.age(me.birthday);
                }
                me.sex = num(c, "sex", me.sex);
                me.lng = coord(c.get("lng"), me.lng);
                me.lat = coord(c.get("lat"), me.lat);
                me.activetime = Store.now();
                return "1";
            case "addcertify":
                me = me(c);
                me.certifypath = need(c, "path");
                me.certifyname = 2;
                return "1";
            case "getcard": {
                me = me(c);
                List<User> left = new ArrayList<>();
                for (User o : discover(me, c)) {
                    if (!Store.has(st.likes, me.id, o.id) && o.age >= num(c, "startage", 0) && o.age <= num(c, "endage", 200)) {
                        left.add(o);
                    }
                }
                List<Map<String, Object>> cards = nearest(left, coord(c.get("lng"), me.lng), coord(c.get("lat"), me.lat), true);
                if (c.containsKey("distance")) {
                    cards.removeIf(m -> !m.containsKey("distance") || (Double) m.get("distance") > num(c, "distance", 0));
                }
                return cards.subList(0, Math.min(PAGE, cards.size()));
            }
            case "hotpeople": {
                List<User> list = discover(me(c), c);
                list.sort(Comparator.comparingInt((User o) -> -Store.count(st.likes, 1, o.id)).thenComparingInt(o -> o.id));
                return page(views(list), c);
            }
            case "nearby":
                me = me(c);
                return page(nearest(discover(me, c), coord(c.get("lng"), me.lng), coord(c.get("lat"), me.lat), false), c);
            case "getNewList":
            case "getActiveList":
            case "vulgarAll":
            case "getGoodsList": {
                List<User> list = discover(me(c), c);
                if (action.equals("vulgarAll")) {
                    list.removeIf(o -> Store.active(o.ispay, o.ispayEfftime) + Store.active(o.isprivilege, o.isprivilegeEfftime) == 0);
                } else if (action.equals("getGoodsList")) {
                    list.removeIf(o -> o.certifyname != 1);
                }
                list.sort(Comparator.comparing((User o) -> action.equals("getActiveList") ? o.activetime : o.creattime,
                        Comparator.nullsFirst(Comparator.<String>naturalOrder())).thenComparingInt(o -> o.id).reversed());
                return page(views(list), c);
            }
            case "isotherlike":
                me = auth(c, "id");
                u = st.user(c.get("userid"));
                return u != null && Store.has(st.likes, u.id, me.id) ? "1" : "0";
            // ---- relations
            case "follow":
                me = me(c);
                u = other(c, "followid", me);
                if (st.follows.remove(Store.key(me.id, u.id)) != null) {
                    return 0;
                }
                st.follows.put(Store.key(me.id, u.id), Store.now());
                return 1;
            case "getfollow":
            case "getfans": {
                me = me(c);
                boolean mine = action.equals("getfollow");
                List<Map<String, Object>> list = related(st.follows, me, mine);
                for (Map<String, Object> m : list) {
                    m.put("relation", Store.has(st.follows, mine ? m.get("id") : me.id, mine ? me.id : m.get("id")) ? 1 : 0);
                }
                return page(list, c);
            }
            case "adduserlike":
                me = me(c);
                u = other(c, "likeid", me);
                st.likes.putIfAbsent(Store.key(me.id, u.id), Store.now());
                return 1;
            case "moveuserlike":
                me = me(c);
                st.likes.remove(Store.key(me.id, need(c, "likeid")));
                return 1;
            case "getilike":
                return page(related(st.likes, me(c), true), c);
            case "getlikeme":
                return page(related(st.likes, me(c), false), c);
            case "getMutualliking": {
                me = me(c);
                List<Map<String, Object>> list = related(st.likes, me, true);
                for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext(); ) {
                    Map<String, Object> m = it.next();
                    String back = st.likes.get(Store.key(m.get("id"), me.id));
                    if (back == null) {
                        it.remove();
                    } else if (back.compareTo((String) m.get("creattime")) > 0) {
                        m.put("creattime", back);
                    }
                }
                return page(list, c);
            }
            case "addblacklist":
                me = me(c);
                u = other(c, "blacklistid", me);
                st.blacks.putIfAbsent(Store.key(me.id, u.id), Store.now());
                return 1;
            case "moveblacklist":
                me = me(c);
                st.blacks.remove(Store.key(me.id, need(c, "blacklistid")));
                return 1;
            case "getblacklist":
                return page(related(st.blacks, me(c), true), c);
            case "report":
                me = me(c);
                c.put("reuserid", String.valueOf(other(c, "reuserid", me).id));
                return keep(st.reports, c, me);
            // ---- albums
            case "addimages": {
                me = me(c);
                Album al = new Album();
                al.name = need(c, "name");
                al.id = Store.nextId(st.albums);
                al.userid = me.id;
                al.about = c.get("about");
                al.cover = c.get("cover");
                al.goldprice = num(c, "goldprice", 50);
                al.path = "";
                al.state = 1;
                al.creattime = Store.now();
                st.albums.add(al);
                return al.id;
            }
            case "getimages": {
                me = me(c);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Album al : st.albums) {
                    if (al.userid == me.id) {
                        list.add(0, st.view(al));
                    }
                }
                return list;
            }
            case "updateimages": {
                Album al = ownAlbum(c, me(c));
                String path = c.containsKey("path") ? Store.clean(c.get("path")) : al.path;
                if ("3".equals(c.get("state")) && path.split(",").length < 5) {
                    throw new Refused(REFUSED, "an album needs 5 pictures to be published");
                }
                al.path = path;
                al.state = num(c, "state", al.state);
                al.goldprice = num(c, "goldprice", al.goldprice);
                al.name = c.containsKey("name") ? c.get("name") : al.name;
                al.about = c.containsKey("about") ? c.get("about") : al.about;
                al.cover = c.containsKey("cover") ? c.get("cover") : al.cover;
                return "1";
            }
            case "delimages": {
                Album al = ownAlbum(c, me(c));
                st.albums.remove(al);
                st.purchases.keySet().removeIf(k -> k.endsWith(":" + al.id));
                return "1";
            }
            case "buyimages": {
                me = me(c);
                Album al = Store.find(st.albums, c.get("imagesid"));
                if (al == null || al.state != 3 || al.userid == me.id || Store.has(st.purchases, me.id, al.id)
                        || (c.containsKey("other") && !c.get("other").equals(String.valueOf(al.userid)))) {
                    return 0;
                }
                if (me.gold < al.goldprice) {
                    return -1;
                }
                User owner = st.user(al.userid);
                me.gold -= al.goldprice;
                owner.income += al.goldprice;
                owner.allincome += al.goldprice;
                st.purchases.put(Store.key(me.id, al.id), Store.now());
                st.record(st.records, me.id, 1, al.goldprice, al.name);
                st.record(st.incomes, owner.id, 1, al.goldprice, me.name + "解锁了相册" + al.name);
                return 1;
            }
            case "getbuyimages": {
                me = me(c);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Album al : st.albums) {
                    String time = st.purchases.get(Store.key(me.id, al.id));
                    if (time != null) {
                        Map<String, Object> w = st.view(al);
                        w.put("name1", st.user(al.userid).name);
                        w.put("creattime", time);
                        list.add(w);
                    }
                }
                list.sort(Comparator.comparing((Map<String, Object> w) -> (String) w.get("creattime")).reversed());
                return page(list, c);
            }
            case "delbuyimages":
                me = me(c);
                for (String id : need(c, "name").split(",")) {
                    st.purchases.remove(Store.key(me.id, id.trim()));
                }
                return "1";
            // ---- money
            case "getgold":
                return map("gold", me(c).gold);
            case "getproduct":
                if (!st.products.has(need(c, "type"))) {
                    throw new Refused(REFUSED, "no such product type");
                }
                return st.products.get(need(c, "type"));
            case "signParams": {
                Order o = order(c, me(c), need(c, "body"), "alipay");
                return map("data", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + o.amount
                        + "&subject=" + URLEncoder.encode(String.valueOf(c.get("subject")), "UTF-8") + "&body=" + o.body);
            }
            case "wxpay": {
                Order o = order(c, me(c), need(c, "attach"), "wechat");
                Map<String, Object> pay = map("appid", "wxstub", "partnerid", "stub", "prepayid", String.valueOf(o.id),
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                pay.put("sign", md5(pay.toString()));
                return GSON.toJson(pay);
            }
            case "getIncomeApp": {
                me = me(c);
                List<Store.Entry> list = new ArrayList<>();
                int today = 0;
                for (Store.Entry e : st.incomes) {
                    if (e.userid == me.id) {
                        list.add(0, e);
                        today += e.creattime.startsWith(Store.now().substring(0, 10)) ? e.gold : 0;
                    }
                }
                return map("list", page(list, c), "incomeprice", me.income / 10, "incomegold", me.income / 10,
                        "allincomegold", me.allincome / 10, "todayincomegold", today / 10);
            }
            case "sendmoney": {
                me = me(c);
                int gold = num(c, "gold", 0);
                need(c, "name");
                if (gold <= 0 || gold > me.income) {
                    throw new Refused(SHORT, "not enough income");
                }
                me.income -= gold;
                return keep(st.withdrawals, c, me);
            }
            case "getrecord": {
                me = me(c);
                List<Store.Entry> list = new ArrayList<>();
                for (Store.Entry e : st.records) {
                    if (e.userid == me.id) {
                        list.add(0, e);
                    }
                }
                return page(list, c);
            }
            case "gethorn":
                return String.valueOf(me(c).horn);
            case "hornmove": {
                me = me(c);
                int n = num(c, "horn", 0);
                if (n <= 0 || n > me.horn) {
                    throw new Refused(SHORT, "not enough horns");
                }
                me.horn -= n;
                return String.valueOf(me.horn);
            }
            case "hornmovebygold": {
                me = me(c);
                int n = num(c, "horn", 0);
                boolean king = "2".equals(c.get("state"));
                int cost = n * (king ? 200 : 80);
                if (n <= 0 || cost > me.gold) {
                    throw new Refused(SHORT, "not enough gold");
                }
                me.gold -= cost;
                st.record(st.records, me.id, king ? 3 : 2, cost, (king ? "大喇叭x" : "小喇叭x") + n);
                return map("gold", me.gold);
            }
            // ---- posts
            case "publish": {
                me = me(c);
                Post p = new Post();
                p.content = c.get("content");
                p.imagelist = Store.clean(c.get("imagelist"));
                if ((p.content == null || p.content.trim().isEmpty()) && p.imagelist.isEmpty()) {
                    throw new Refused(REFUSED, "empty post");
                }
                p.id = Store.nextId(st.posts);
                p.userid = me.id;
                p.creattime = Store.now();
                st.posts.add(p);
                return p.id;
            }
            case "delpublish": {
                me = me(c);
                Post p = Store.find(st.posts, need(c, "id"));
                if (p == null || p.userid != me.id) {
                    throw new Refused(REFUSED, "no such post of yours");
                }
                st.posts.remove(p);
                st.comments.removeIf(k -> k.publishid == p.id);
                return "1";
            }
            case "getPublishListNew":
                return posts(me(c), c, null, null, null);
            case "getPublishList":
                me = me(c);
                return posts(me, c, null, coord(c.get("lng"), me.lng), coord(c.get("lat"), me.lat));
            case "getPublishListByUser":
                me = me(c);
                return posts(me, c, c.containsKey("id") ? Integer.valueOf(c.get("id")) : me.id, null, null);
            case "likePublish":
            case "good": {
                me = me(c);
                boolean comment = action.equals("good") && c.containsKey("commentid");
                String id = need(c, comment ? "commentid" : "publishid");
                if (comment ? Store.find(st.comments, id) == null : Store.find(st.posts, id) == null) {
                    throw new Refused(REFUSED, "no such post or comment");
                }
                Map<String, String> rel = action.equals("good") ? st.goods : st.postLikes;
                String target = action.equals("good") ? (comment ? "c" : "p") + id : id;
                if (rel.putIfAbsent(Store.key(me.id, target), Store.now()) != null) {
                    throw new Refused(REFUSED, "already done");
                }
                return Store.count(rel, 1, target);
            }
            case "comment": {
                me = me(c);
                Post p = Store.find(st.posts, need(c, "publishid"));
                if (p == null) {
                    throw new Refused(REFUSED, "no such post");
                }
                Comment k = new Comment();
                k.content = need(c, "content");
                k.id = Store.nextId(st.comments);
                k.userid = me.id;
                k.publishid = p.id;
                k.creattime = Store.now();
                st.comments.add(k);
                return k.id;
            }
            case "delcomment": {
                me = me(c);
                Comment k = Store.find(st.comments, need(c, "id"));
                Post p = k == null ? null : Store.find(st.posts, String.valueOf(k.publishid));
                if (k == null || (k.userid != me.id && (p == null || p.userid != me.id))) {
                    throw new Refused(REFUSED, "no such comment you may delete");
                }
                st.comments.remove(k);
                return "1";
            }
            case "getCommentList": {
                me = me(c);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Comment k : st.comments) {
                    if (String.valueOf(k.publishid).equals(need(c, "publishid"))) {
                        Map<String, Object> m = st.view(st.user(k.userid));
                        m.put("id", k.id);
                        m.put("userid", k.userid);
                        m.put("content", k.content);
                        m.put("creattime", k.creattime);
                        m.put("goodnum", Store.count(st.goods, 1, "c" + k.id));
                        m.put("isgood", Store.has(st.goods, me.id, "c" + k.id) ? 1 : 0);
                        m.put("islike", 0);
                        list.add(0, m);
                    }
                }
                return page(list, c);
            }
            default:
                throw new Refused(REFUSED, "unknown action " + action);
        }
    }
}
