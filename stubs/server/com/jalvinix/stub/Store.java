// Stands in for the app server's database and config: users, SMS codes, posts, comments, orders, reports and the
// stored files, all in memory, with the config and the notice loaded from seed.json.
package com.jalvinix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    public static final class User {
        String uid, phone, password, token, ssid;
        String username, place, team_num, join_time, exit_time, head_url, card_url;
        public String star = "0", love = "0";
        /** Registration time in millis: the trial runs from here. */
        public long registered;
        /** End of the paid period in millis, 0 if never paid. Only test code sets it. */
        public long paidUntil;
        /** uid of each user who found me in a search, with the time, oldest first. */
        final LinkedHashMap<String, Long> searchedBy = new LinkedHashMap<>();
    }

    static final class Post {
        String id, uid, type, s_type, content, code_content, location;
        String status = "0", verify_msg = "";
        List<String> sources = new ArrayList<>();
        long time;
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String uid, content, code_content;
    }

    public static final class Order {
        /** Only test code sets it: WeChat Pay is not here. */
        public boolean paid;
        String id, uid, money, suid, info_id, type, prepayid;
        long time;
    }

    static final class Report {
        String uid, reason, type, report_uid;
        long time;
    }

    static final JsonObject seed = new Gson().fromJson(new InputStreamReader(
            Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
    static final Map<String, User> users = new LinkedHashMap<>();
    /** phone + "|" + template code → {code, expiry millis} */
    static final Map<String, String[]> codes = new HashMap<>();
    static final List<Post> posts = new ArrayList<>();
    static final List<Order> orders = new ArrayList<>();
    static final List<Report> reports = new ArrayList<>();
    /** Stored files by path without the leading "/" (uploads, OSS objects, the notice page and video). */
    static final Map<String, byte[]> files = new HashMap<>();
    static int lastUid = 10000, lastPost, lastOrder, lastFile;

    static {
        JsonObject notice = seed.getAsJsonObject("notice");
        files.put(pathOf(notice.get("notice_url").getAsString()),
                notice.get("html").getAsString().getBytes(StandardCharsets.UTF_8));
        // A tiny MP4: an ftyp box and an empty mdat box.
        files.put(pathOf(notice.get("vedio_src").getAsString()), new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p',
                'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'});
    }

    private Store() {
    }

    /** "http://host/a/b.png" → "a/b.png" */
    static String pathOf(String url) {
        return url.substring(url.indexOf('/', url.indexOf("://") + 3) + 1);
    }

    static User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }
}
