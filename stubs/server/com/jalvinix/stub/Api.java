// Stands in for the app server's JSON API (retrofit/PortApi, http://backend.example/api/): every endpoint computes
// its answer from the form fields and Store's state. status 0 is success, any other status carries a message.
package com.jalvinix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvinix.stub.Store.Comment;
import com.jalvinix.stub.Store.Order;
import com.jalvinix.stub.Store.Post;
import com.jalvinix.stub.Store.Report;
import com.jalvinix.stub.Store.User;
import com.netease.nimlib.sdk.ImCloud;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers each endpoint name by switching to a handler that reads the form fields, reads or
 * changes Store's shared users, codes, posts, reports, orders and counters, and returns an ordered
 * map built by ok or fail, or null for an unknown name. call is synchronized on the class, so
 * handlers run one at a time against that shared state. regist and setpwd succeed only after
 * getSmsCode has stored an unexpired code under the same phone and the seed's template for that
 * purpose, and a code is removed once it is used.
 */
final class Api {
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24L * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Api() {
    }

    /** The answer for api/<name>, or null when there is no such endpoint. */
    static synchronized Object call(String name, Map<String, String> p, Map<String, String> files) throws IOException {
        switch (name) {
            case "login/getSmsCode":
                return getSmsCode(p.get("phone"), p.get("templatecode"));
            case "login/regist":
                return regist(p.get("phone"), p.get("password"), p.get("vercode"));
            case "login/login":
                return login(p.get("phone"), p.get("pwd"));
            case "login/setpwdbyphone":
                return setPwd(p.get("phone"), p.get("vcode"), p.get("new_pwd"));
            case "login/saveinfo":
                return saveInfo(p);
            case "login/saveIcon":
                return saveIcon(p.get("uid"), p.get("card_url"), p.get("head_url"));
            case "login/logout":
                return "退出成功";
            case "upload/upload":
                return upload(p, files);
            case "common/getIndexData":
                return indexData(Store.users.get(p.get("uid")));
            case "user/getUserInfo":
                return userInfo(Store.byPhone(p.get("phone")));
            case "list/userList":
                return userList(p.get("uids"));
            case "user/searchFirend":
                return searchFriend(Store.users.get(p.get("uid")), p.get("condition"));
            case "user/findMe":
                return findMe(Store.users.get(p.get("uid")));
            case "user/report":
                return report(p);
            case "self/report":
                return myReports(p.get("uid"), number(p.get("p")));
            case "trend/publish":
                return publish(p);
            case "list/getItemList":
                return itemList(p.get("type"), number(p.get("page")), p.get("uid"));
            case "list/getItem":
                return item(Store.post(p.get("id")));
            case "trend/comment":
                return comment(p);
            case "config/getConfig":
                return config(p.get("field"));
            case "config/getService":
                JsonObject service = Store.seed.getAsJsonObject("service");
                return ok("获取成功", map("phone", service.get("phone").getAsString(),
                        "wx_number", service.get("wx_number").getAsString()));
            case "payment/payOrder":
                return payOrder(p);
            case "self/support":
                return support(p.get("uid"));
            case "self/supportMsg":
                return supportMsg(p.get("uid"));
            default:
                return null;
        }
    }

    private static Object getSmsCode(String phone, String template) {
        if (empty(phone)) {
            return fail("手机号不能为空");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.codes.put(phone + "|" + template, new String[]{code, String.valueOf(now() + 5 * 60 * 1000)});
        System.out.println("[backend stand-in] SMS " + template + " to " + phone + ": " + code);
        return ok("发送成功", null);
    }

    /** Checks and uses up the code sent to this phone for this purpose ("regist" or "setpwd" in the seed). */
    private static boolean useCode(String phone, String purpose, String code) {
        String key = phone + "|" + Store.seed.getAsJsonObject("sms_templates").get(purpose).getAsString();
        String[] sent = Store.codes.get(key);
        if (sent == null || Long.parseLong(sent[1]) < now() || !sent[0].equals(code)) {
            return false;
        }
        Store.codes.remove(key);
        return true;
    }

    private static Object regist(String phone, String password, String code) {
        if (empty(phone) || empty(password)) {
            return fail("手机号和密码不能为空");
        }
        if (Store.byPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (!useCode(phone, "regist", code)) {
            return fail("验证码错误或已过期");
        }
        User u = new User();
        u.uid = String.valueOf(++Store.lastUid);
        u.phone = phone;
        u.password = password;
        u.registered = now();
        u.token = newToken();
        Store.users.put(u.uid, u);
        ImCloud.putUser(phone, u.token, null, null);
        return ok("注册成功", map("uid", u.uid, "info", map("accid", phone, "token", u.token)));
    }

    private static Object login(String phone, String pwd) {
        User u = Store.byPhone(phone);
        if (u == null || !u.password.equals(pwd)) {
            return fail("手机号或密码错误");
        }
        u.token = newToken();
        u.ssid = newToken();
        ImCloud.putUser(phone, u.token, u.username, u.head_url);
        return ok("登录成功", map("uid", u.uid, "ssid", u.ssid, "info", map("accid", phone, "token", u.token)));
    }

    private static Object setPwd(String phone, String code, String password) {
        User u = Store.byPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (empty(password)) {
            return fail("密码不能为空");
        }
        if (!useCode(phone, "setpwd", code)) {
            return fail("验证码错误或已过期");
        }
        u.password = password;
        return ok("修改成功", null);
    }

    private static Object saveInfo(Map<String, String> p) {
        User u = Store.users.get(p.get("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        u.username = p.get("username");
        u.place = p.get("place");
        u.team_num = p.get("team_num");
        u.join_time = p.get("join_time");
        u.exit_time = p.get("exit_time");
        ImCloud.putUser(u.phone, null, u.username, null);
        return ok("保存成功", null);
    }

    private static Object saveIcon(String uid, String card, String head) {
        User u = Store.users.get(uid);
        if (u == null) {
            return fail("用户不存在");
        }
        if (empty(card) || empty(head)) {
            return fail("请上传退伍证和个人近照");
        }
        u.card_url = card;
        u.head_url = head;
        ImCloud.putUser(u.phone, null, null, head);
        return ok("保存成功", null);
    }

    /** Stores each file part as uploads/img/<name> and answers the paths in part order. */
    private static Object upload(Map<String, String> p, Map<String, String> files) throws IOException {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, String> part : files.entrySet()) {
            String name = p.get(part.getKey());
            String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
            String path = "uploads/img/" + now() + "_" + (++Store.lastFile) + ext;
            Store.files.put(path, Files.readAllBytes(Paths.get(part.getValue())));
            paths.add(path);
        }
        if (paths.isEmpty()) {
            return fail("没有上传的文件");
        }
        return ok("上传成功", paths);
    }

    private static Object indexData(User u) {
        if (u == null) {
            return fail("用户不存在");
        }
        int status;
        String message;
        long trialEnd = u.registered + Store.seed.get("trial_days").getAsInt() * DAY;
        if (empty(u.username) || empty(u.place) || empty(u.team_num) || empty(u.join_time) || empty(u.exit_time)) {
            status = -2;
            message = "您的资料尚未完善，请先填写个人资料";
        } else if (empty(u.card_url) || empty(u.head_url)) {
            status = -3;
            message = "您还没有上传退伍证和个人近照，请先上传";
        } else if (u.paidUntil > 0) {
            status = u.paidUntil > now() ? 0 : -4;
            message = status == 0 ? "会员有效期至" + day(u.paidUntil) : "付费用户服务期已过期，请续费后使用";
        } else {
            status = trialEnd > now() ? -1 : -5;
            message = status == -1 ? "您正在免费试用，试用期至" + day(trialEnd) + "，开通会员后可使用全部功能"
                    : "免费试用已过期，请开通会员后使用";
        }
        JsonObject notice = Store.seed.getAsJsonObject("notice");
        return map("status", status, "message", message, "data", map("userInfo", profile(u),
                "notice", map("status", notice.get("status").getAsInt(),
                        "notice_url", notice.get("notice_url").getAsString(),
                        "vedio_src", notice.get("vedio_src").getAsString())));
    }

    private static Object userInfo(User u) {
        return u == null ? fail("用户不存在") : ok("获取成功", profile(u));
    }

    private static Map<String, Object> profile(User u) {
        return map("username", u.username, "head_url", u.head_url, "star", u.star, "love", u.love, "place", u.place,
                "phone", u.phone, "team_num", u.team_num, "join_time", u.join_time, "exit_time", u.exit_time);
    }

    /** uids as the app sends them: "[a, b]", each an account (phone). */
    private static Object userList(String uids) {
        List<Object> list = new ArrayList<>();
        for (String phone : (uids == null ? "" : uids.replace("[", "").replace("]", "")).split(",")) {
            User u = Store.byPhone(phone.trim());
            if (u != null) {
                list.add(map("username", u.username, "accid", u.phone, "head_url", u.head_url));
            }
        }
        return list.isEmpty() ? fail("暂无好友") : ok("获取成功", list);
    }

    /** condition: a JSON array of one FriendBean; every non-empty field must match. */
    private static Object searchFriend(User me, String condition) {
        if (me == null) {
            return fail("用户不存在");
        }
        List<Map<String, String>> conditions;
        try {
            conditions = new Gson().fromJson(condition, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        } catch (RuntimeException e) {
            conditions = null;
        }
        if (conditions == null || conditions.isEmpty()) {
            return fail("查询条件错误");
        }
        List<Object> list = new ArrayList<>();
        for (User u : Store.users.values()) {
            if (u != me && matches(profile(u), conditions.get(0))) {
                u.searchedBy.remove(me.uid);
                u.searchedBy.put(me.uid, now());
                list.add(map("username", u.username, "phone", u.phone, "head_url", u.head_url));
            }
        }
        return ok("查询成功", map("count", list.size(), "list", list));
    }

    private static boolean matches(Map<String, Object> profile, Map<String, String> condition) {
        for (Map.Entry<String, String> c : condition.entrySet()) {
            Object value = profile.get(c.getKey());
            if (!empty(c.getValue()) && (value == null || !value.toString().contains(c.getValue()))) {
                return false;
            }
        }
        return true;
    }

    private static Object findMe(User me) {
        if (me == null) {
            return fail("用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : me.searchedBy.entrySet()) {
            User u = Store.users.get(e.getKey());
            list.add(0, map("username", u.username, "phone", u.phone, "head_url", u.head_url,
                    "add_time", seconds(e.getValue())));
        }
        return ok("获取成功", map("list", list));
    }

    private static Object report(Map<String, String> p) {
        if (Store.users.get(p.get("uid")) == null) {
            return fail("用户不存在");
        }
        Report r = new Report();
        r.uid = p.get("uid");
        r.reason = p.get("reason");
        r.type = p.get("type");
        r.report_uid = p.get("report_uid");
        r.time = now();
        Store.reports.add(r);
        return ok("举报成功", null);
    }

    private static Object myReports(String uid, int page) {
        List<Report> mine = new ArrayList<>();
        for (Report r : Store.reports) {
            if (r.uid.equals(uid)) {
                mine.add(0, r);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Report r : page(mine, page)) {
            User u = Store.byPhone(r.report_uid);
            list.add(map("username", u == null ? r.report_uid : u.username, "add_time", seconds(r.time)));
        }
        int total = totalPages(mine.size());
        return ok("获取成功", map("list", list, "page", map("totalpage", total, "totalPage", total)));
    }

    private static Object publish(Map<String, String> p) {
        if (Store.users.get(p.get("uid")) == null) {
            return fail("用户不存在");
        }
        String type = p.get("type");
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            return fail("发布类型错误");
        }
        Post post = new Post();
        post.id = String.valueOf(++Store.lastPost);
        post.uid = p.get("uid");
        post.type = type;
        post.s_type = p.get("s_type");
        post.content = p.get("content") == null ? "" : p.get("content");
        post.code_content = p.get("code_content");
        post.location = p.get("location");
        post.time = now();
        for (String s : (p.get("source") == null ? "" : p.get("source")).split(",")) {
            if (!s.trim().isEmpty()) {
                post.sources.add(s.trim());
            }
        }
        if (post.content.isEmpty() && post.sources.isEmpty()) {
            return fail("内容不能为空");
        }
        Store.posts.add(post);
        return ok("发布成功", null);
    }

    /** Newest first; with a uid only that user's posts. An empty feed has no list, a user's own list is []. */
    private static Object itemList(String type, int page, String uid) {
        List<Post> found = new ArrayList<>();
        for (Post post : Store.posts) {
            if (post.type.equals(type) && (empty(uid) || post.uid.equals(uid))) {
                found.add(0, post);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Post post : page(found, page)) {
            User u = Store.users.get(post.uid);
            list.add(map("id", post.id, "type", post.type, "s_type", post.s_type,
                    "content", post.content, "code_content", post.code_content, "accid", u.phone,
                    "head_url", u.head_url, "username", u.username, "add_time", seconds(post.time),
                    "comment_num", String.valueOf(post.comments.size()), "location", post.location,
                    "path", paths(post)));
        }
        return ok("获取成功", map("list", found.isEmpty() && empty(uid) ? null : list,
                "page", map("totalPage", totalPages(found.size()))));
    }

    /** One post in a list; help posts (type 3) carry their paid donations as comments. */
    private static Object item(Post post) {
        if (post == null) {
            return fail("内容不存在");
        }
        User author = Store.users.get(post.uid);
        List<Object> comments = new ArrayList<>();
        if ("3".equals(post.type)) {
            for (Order o : Store.orders) {
                if (o.paid && "2".equals(o.type) && post.id.equals(o.info_id)) {
                    comments.add(map("username", Store.users.get(o.uid).username, "money", o.money));
                }
            }
        } else {
            for (Comment c : post.comments) {
                User u = Store.users.get(c.uid);
                comments.add(map("head_url", u.head_url, "username", u.username, "content", c.content,
                        "code_content", c.code_content));
            }
        }
        return ok("获取成功", Collections.singletonList(map("uid", post.uid, "accid", author.phone,
                "head_url", author.head_url, "username", author.username, "s_type", post.s_type,
                "content", post.content, "location", post.location, "path", paths(post), "comments", comments)));
    }

    private static List<Object> paths(Post post) {
        List<Object> paths = new ArrayList<>();
        for (String s : post.sources) {
            paths.add(map("path_source", s, "path_source_img", s));
        }
        return paths;
    }

    private static Object comment(Map<String, String> p) {
        Post post = Store.post(p.get("info_id"));
        if (Store.users.get(p.get("uid")) == null) {
            return fail("用户不存在");
        }
        if (post == null) {
            return fail("内容不存在");
        }
        if (empty(p.get("content"))) {
            return fail("评论内容不能为空");
        }
        Comment c = new Comment();
        c.uid = p.get("uid");
        c.content = p.get("content");
        c.code_content = p.get("code_content");
        post.comments.add(c);
        return ok("评论成功", null);
    }

    private static Object config(String field) {
        JsonObject money = Store.seed.getAsJsonObject("money");
        if (field == null || !money.has(field)) {
            return fail("没有该配置");
        }
        return ok("获取成功", map("money", money.get(field).getAsString()));
    }

    /** Creates an unpaid order and answers the WeChat Pay prepay fields. Nothing here ever pays it. */
    private static Object payOrder(Map<String, String> p) {
        if (Store.users.get(p.get("uid")) == null) {
            return fail("用户不存在");
        }
        if (empty(p.get("money"))) {
            return fail("金额错误");
        }
        Order o = new Order();
        o.id = String.valueOf(++Store.lastOrder);
        o.uid = p.get("uid");
        o.money = p.get("money");
        o.suid = p.get("suid");
        o.info_id = p.get("info_id");
        o.type = p.get("type");
        o.time = now();
        o.prepayid = "wx" + newToken().substring(0, 30);
        Store.orders.add(o);
        JsonObject wechat = Store.seed.getAsJsonObject("wechat");
        String appid = wechat.get("appid").getAsString();
        String partnerid = wechat.get("partnerid").getAsString();
        String noncestr = newToken();
        String timestamp = seconds(o.time);
        String sign = md5(("appid=" + appid + "&noncestr=" + noncestr + "&package=Sign=WXPay&partnerid=" + partnerid
                + "&prepayid=" + o.prepayid + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8)).toUpperCase();
        return ok("下单成功", map("appid", appid, "partnerid", partnerid, "prepayid", o.prepayid,
                "noncestr", noncestr, "timestamp", timestamp, "sign", sign));
    }

    /** What I funded: my paid donations. No data when there are none. */
    private static Object support(String uid) {
        List<Object> list = new ArrayList<>();
        for (Order o : Store.orders) {
            if (o.paid && "2".equals(o.type) && o.uid.equals(uid)) {
                User funded = Store.users.get(o.suid);
                list.add(0, map("username", funded == null ? null : funded.username, "money", o.money,
                        "add_time", seconds(o.time)));
            }
        }
        return ok("获取成功", list.isEmpty() ? null : list);
    }

    /** My help posts with their review state. No data when there are none. */
    private static Object supportMsg(String uid) {
        List<Object> list = new ArrayList<>();
        for (Post post : Store.posts) {
            if ("3".equals(post.type) && post.uid.equals(uid)) {
                list.add(0, map("status", post.status, "content", post.content, "verify_msg", post.verify_msg,
                        "add_time", seconds(post.time)));
            }
        }
        return ok("获取成功", list.isEmpty() ? null : list);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    private static int totalPages(int n) {
        return (n + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return map("status", 0, "message", message, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("status", 1, "message", message);
    }

    /** Key/value pairs in order; Gson leaves out null values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String newToken() {
        return String.format("%032x", new BigInteger(128, RANDOM));
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
