// Stand-in for the Brezaa backend's user records (see BrezaaServer): one account with its profile, pictures,
// answers and ties to other users, and the profile JSON the app reads (model.ProfileModel).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.BrezaaServer.map;

public class User {
    static final String[] ABOUT = {"gender", "height", "body_structure", "aim", "longest_relationship", "smoker",
            "children", "car_owner", "pets", "religion", "about"};
    static final String[] NOTIFY = {"match_notify", "choose_notify", "in_app_notify", "message_notify",
            "personality_interest_notify"};

    public final String id;
    public String token, facebookId, phone, email, name = "", deviceId, platform = "0";
    public int age, profileStatus, genderEdits, showMe = 3, minAge = 18, maxAge = 80, distancePrefer = 100, messagesCount;
    public double lat, lng;
    public boolean blocked, facebookLiked;
    public final Map<String, String> about = new LinkedHashMap<>();
    public final Map<String, Integer> notify = new LinkedHashMap<>();
    public final List<Pic> pics = new ArrayList<>();
    public List<Answer> personality = new ArrayList<>(), choose = new ArrayList<>();
    public final Map<String, Integer> likes = new HashMap<>();       // user id -> 1 like, 0 dislike
    public final Map<String, Long> saved = new LinkedHashMap<>();    // user id -> time saved
    public final Map<String, String> matches = new HashMap<>();      // user id -> chat dialog id ("" until add_dialog)
    public final Set<String> chose = new HashSet<>(), readBroadcasts = new HashSet<>(), served = new HashSet<>();
    public final List<Inbox> inbox = new ArrayList<>();              // You-Choose guesses received, newest first

    User(String id) {
        this.id = id;
        for (String f : ABOUT) about.put(f, "");
        for (String f : NOTIFY) notify.put(f, 1);
    }

    public static class Pic {
        public final String id, url;
        public int position;

        Pic(String id, String url, int position) {
            this.id = id;
            this.url = url;
            this.position = position;
        }
    }

    /** One answered question, in the shape the app sends and reads back. */
    public static class Answer {
        public String question_id, question, answer;
    }

    public static class Inbox {
        public final String from, compatibility, created;
        public final List<Answer> choose;

        Inbox(String from, String compatibility, String created, List<Answer> choose) {
            this.from = from;
            this.compatibility = compatibility;
            this.created = created;
            this.choose = choose;
        }
    }

    String picUrl() {
        return pics.isEmpty() ? "" : pics.get(0).url;
    }

    boolean located() {
        return lat != 0 || lng != 0;
    }

    void renumber() {
        pics.sort(Comparator.comparingInt(p -> p.position));
        for (int i = 0; i < pics.size(); i++) pics.get(i).position = i + 1;
    }

    List<Object> picInfo() {
        List<Object> list = new ArrayList<>();
        for (Pic p : pics) list.add(map("_id", p.id, "pic_url", p.url, "thumb_pic_url", p.url, "position", p.position));
        return list;
    }

    static List<Object> nested(List<Answer> answers) {
        List<Object> list = new ArrayList<>();
        for (Answer a : answers)
            list.add(map("answer", BrezaaServer.num(a.answer), "question_id", map("_id", a.question_id, "question", a.question)));
        return list;
    }

    Map<String, Object> profile() {
        Map<String, Object> m = map("_id", id, "user_id", id, "access_token", token, "name", name, "age", age,
                "pic_url", picUrl(), "profile_status", profileStatus, "gender_edit_status", String.valueOf(genderEdits),
                "show_me", showMe, "min_age", minAge, "max_age", maxAge, "distance_prefer", String.valueOf(distancePrefer));
        m.putAll(about);
        m.putAll(notify);
        m.put("pic_info", picInfo());
        m.put("choose", nested(choose));
        m.put("personality_interest", nested(personality));
        return m;
    }
}
