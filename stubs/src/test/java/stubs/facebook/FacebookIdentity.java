// Stand-in for the Facebook account that signs in (Facebook's servers can't be reached): a run or test sets it;
// ShadowLoginManager signs it in and ShadowGraphRequest answers Graph "me" requests with its fields.
package stubs.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookIdentity {
    static FacebookIdentity current;

    final String id;
    private final JSONObject fields = new JSONObject();

    public static class Album {
        final String name;
        final String type;
        final String[] photoUrls;

        public Album(String name, String type, String... photoUrls) {
            this.name = name;
            this.type = type;
            this.photoUrls = photoUrls;
        }
    }

    // email, gender ("male"/"female") and birthday ("MM/dd/yyyy") may be null: the account doesn't share them.
    public static void set(String id, String firstName, String lastName, String email, String gender, String birthday,
                           Album... albums) {
        current = new FacebookIdentity(id, firstName, lastName, email, gender, birthday, albums);
    }

    public static void clear() {
        current = null;
    }

    private FacebookIdentity(String id, String firstName, String lastName, String email, String gender, String birthday,
                             Album[] albums) {
        this.id = id;
        try {
            fields.put("id", id).put("name", firstName + " " + lastName).put("first_name", firstName)
                    .put("last_name", lastName).putOpt("email", email).putOpt("gender", gender).putOpt("birthday", birthday);
            if (albums.length > 0) {
                JSONArray albumData = new JSONArray();
                for (int a = 0; a < albums.length; a++) {
                    String albumId = id + "0" + (a + 1);
                    JSONObject album = new JSONObject().put("id", albumId).put("name", albums[a].name)
                            .put("type", albums[a].type).put("count", albums[a].photoUrls.length);
                    if (albums[a].photoUrls.length > 0) {
                        JSONArray photos = new JSONArray();
                        for (int p = 0; p < albums[a].photoUrls.length; p++) {
                            photos.put(new JSONObject().put("id", albumId + "0" + (p + 1)).put("source", albums[a].photoUrls[p]));
                        }
                        // One page holds every photo, so there is no paging.next to follow.
                        JSONObject cursors = new JSONObject().put("before", photos.getJSONObject(0).getString("id"))
                                .put("after", photos.getJSONObject(photos.length() - 1).getString("id"));
                        album.put("photos", new JSONObject().put("data", photos).put("paging", new JSONObject().put("cursors", cursors)));
                    }
                    albumData.put(album);
                }
                fields.put("albums", new JSONObject().put("data", albumData));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // The Graph "me" answer: id plus the requested top-level fields this account has (Graph's default is id,name).
    JSONObject me(String requested) throws JSONException {
        JSONObject answer = new JSONObject().put("id", id);
        int depth = 0;
        StringBuilder name = new StringBuilder();
        boolean inName = true;
        for (char c : ((requested == null ? "id,name" : requested) + ",").toCharArray()) {
            if (c == '(' || c == '{') {
                depth++;
            } else if (c == ')' || c == '}') {
                depth--;
            } else if (c == ',' && depth == 0) {
                String field = name.toString().trim();
                if (fields.has(field)) {
                    answer.put(field, fields.get(field));
                }
                name.setLength(0);
                inName = true;
            } else if (c == '.') {
                // A dot's modifiers and anything inside braces or parentheses are skipped, so a
                // field such as albums comes back whole; Graph itself would apply the limit and
                // return only the nested fields asked for.
                inName = false;
            } else if (depth == 0 && inName) {
                name.append(c);
            }
        }
        return answer;
    }
}
