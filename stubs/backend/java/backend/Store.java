/*
 * Data of the stand-in for the app's backend (the real server can't be had): everything it keeps, in
 * memory, seeded from /seed.json at start, and the views its replies are built from. Relations are
 * maps from "a:b" to the time they were made. Orders are paid only through markPaid, which nothing in
 * the server calls: the payment stand-ins answer unpaid, so membership and recharges stay off.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Row {
        public int id;
        public String creattime;
    }

    public static class User extends Row {
        public String phone, password, name, portrait, birthday, status, aboutme, imageslist, address, certifypath,
                ispayEfftime, isprivilegeEfftime, activetime;
        public int sex, age, certifyname, ispay, isprivilege, gold, horn, income, allincome;
        public Double lng, lat;
    }

    public static class Album extends Row {
        public int userid, goldprice, state;
        public String name, about, cover, path;
    }

    public static class Post extends Row {
        public int userid;
        public String content, imagelist;
    }

    public static class Comment extends Row {
        public int userid, publishid;
        public String content;
    }

    /** A coin movement: a record (type 0 recharge, 1 album bought, 2 horns, 3 king horns) or an income. */
    public static class Entry extends Row {
        public int userid, type, gold;
        public String name;
    }

    /** body is the product tag the app sends (VIP_month, Privilege_year, Gold_600); state 1 = paid. */
    public static class Order extends Row {
        public int userid, state;
        public String body, platform;
        public double amount;
    }

    public JsonObject app, products;
    public List<User> users = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Entry> records = new ArrayList<>(), incomes = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Map<String, String>> reports = new ArrayList<>(), feedback = new ArrayList<>(), withdrawals = new ArrayList<>();
    public Map<String, String> likes = new HashMap<>(), follows = new HashMap<>(), blacks = new HashMap<>(),
            purchases = new HashMap<>(), goods = new HashMap<>(), postLikes = new HashMap<>();
    public Map<String, Integer> sessions = new HashMap<>();
    public Map<String, String> codes = new HashMap<>();
    public Set<String> verified = new HashSet<>();
    public transient Map<String, byte[]> uploads = new HashMap<>();

    /** Reads /seed.json from the class path; "{base}" in it becomes this server's address. */
    static Store load(String base) throws IOException {
        String text = new String(readAll(Store.class.getResourceAsStream("/seed.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(text.replace("{base}", base), Store.class);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static int nextId(List<? extends Row> rows) {
        int max = 0;
        for (Row r : rows) {
            max = Math.max(max, r.id);
        }
        return max + 1;
    }

    static <T extends Row> T find(List<T> rows, String id) {
        if (id == null) {
            return null;
        }
        id = id.replace("zhixiu_", "").trim();
        for (T r : rows) {
            if (String.valueOf(r.id).equals(id)) {
                return r;
            }
        }
        return null;
    }

    User user(Object id) {
        return find(users, id == null ? null : String.valueOf(id));
    }

    User byPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static String key(Object a, Object b) {
        return a + ":" + b;
    }

    static boolean has(Map<String, String> rel, Object a, Object b) {
        return rel.containsKey(key(a, b));
    }

    /** How many pairs have id on that side (0 = the one who does it, 1 = the one it is done to). */
    static int count(Map<String, String> rel, int side, Object id) {
        int n = 0;
        for (String k : rel.keySet()) {
            if (k.split(":")[side].equals(String.valueOf(id))) {
                n++;
            }
        }
        return n;
    }

    /** Great-circle distance in metres, or -1 when a point is unknown. */
    static double metres(Double lng1, Double lat1, Double lng2, Double lat2) {
        if (lng1 == null || lat1 == null || lng2 == null || lat2 == null) {
            return -1;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** A membership flag counts while its expiry time (if any) is still ahead. */
    static int active(int flag, String efftime) {
        return efftime == null ? flag : LocalDateTime.parse(efftime, TIME).isAfter(LocalDateTime.now()) ? 1 : 0;
    }

    static int[] date(String birthday) {
        try {
            String[] p = birthday.trim().split("[- ]");
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int age(String birthday) {
        int[] d = date(birthday);
        return d == null ? 0 : Period.between(LocalDate.of(d[0], d[1], d[2]), LocalDate.now()).getYears();
    }

    static String constellation(String birthday) {
        int[] d = date(birthday);
        if (d == null) {
            return null;
        }
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[d[2] < starts[d[1] - 1] ? d[1] - 1 : d[1]];
    }

    /** A comma list without empty items. */
    static String clean(String list) {
        StringBuilder b = new StringBuilder();
        for (String s : (list == null ? "" : list).split(",")) {
            if (!s.trim().isEmpty()) {
                b.append(b.length() > 0 ? "," : "").append(s.trim());
            }
        }
        return b.toString();
    }

    /** The public fields of a user, as every list and profile reply carries them. */
    Map<String, Object> view(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("userid", u.id);
        m.put("name", u.name);
        m.put("portrait", u.portrait);
        m.put("sex", u.sex);
        m.put("age", u.age);
        m.put("birthday", u.birthday);
        m.put("constellation", constellation(u.birthday));
        m.put("address", u.address);
        m.put("status", u.status);
        m.put("aboutme", u.aboutme);
        m.put("imageslist", u.imageslist);
        m.put("certifyname", u.certifyname);
        m.put("ispay", active(u.ispay, u.ispayEfftime));
        m.put("ispayEfftime", u.ispayEfftime);
        m.put("isprivilege", active(u.isprivilege, u.isprivilegeEfftime));
        m.put("isprivilegeEfftime", u.isprivilegeEfftime);
        m.put("lng", u.lng);
        m.put("lat", u.lat);
        m.put("num", count(likes, 1, u.id));
        m.put("creattime", u.creattime);
        return m;
    }

    Map<String, Object> view(Album a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("userid", a.userid);
        m.put("name", a.name);
        m.put("about", a.about);
        m.put("cover", a.cover);
        m.put("path", a.path);
        m.put("goldprice", a.goldprice);
        m.put("state", a.state);
        m.put("creattime", a.creattime);
        return m;
    }

    /** The product whose tag is body (VIP_month, Privilege_year, Gold_600 ...), or null. */
    JsonObject product(String body) {
        for (Map.Entry<String, JsonElement> type : products.entrySet()) {
            for (JsonElement p : (JsonArray) type.getValue()) {
                if (p.getAsJsonObject().has("body") && p.getAsJsonObject().get("body").getAsString().equals(body)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    void record(List<Entry> list, int userid, int type, int gold, String name) {
        Entry e = new Entry();
        e.id = nextId(list);
        e.userid = userid;
        e.type = type;
        e.gold = gold;
        e.name = name;
        e.creattime = now();
        list.add(e);
    }

    /** What a paid order gives; only a payment service may call this (tests stand in for one). */
    public void markPaid(int orderId) {
        Order o = find(orders, String.valueOf(orderId));
        if (o == null || o.state == 1) {
            return;
        }
        o.state = 1;
        User u = user(o.userid);
        JsonObject p = product(o.body);
        String[] tag = o.body.split("_");
        if (tag[0].equals("Gold")) {
            u.gold += p.get("gold").getAsInt();
            u.horn += p.has("horn") ? p.get("horn").getAsInt() : 0;
            record(records, u.id, 0, p.get("gold").getAsInt(), p.get("name").getAsString());
            return;
        }
        int months = tag[1].equals("month") ? 1 : tag[1].equals("quarter") ? 3 : 12;
        if (tag[0].equals("VIP")) {
            u.ispay = 1;
            u.ispayEfftime = extend(u.ispayEfftime, months);
        } else {
            u.isprivilege = 1;
            u.isprivilegeEfftime = extend(u.isprivilegeEfftime, months);
        }
    }

    static String extend(String efftime, int months) {
        LocalDateTime from = LocalDateTime.now();
        if (efftime != null && LocalDateTime.parse(efftime, TIME).isAfter(from)) {
            from = LocalDateTime.parse(efftime, TIME);
        }
        return from.plusMonths(months).format(TIME);
    }
}
