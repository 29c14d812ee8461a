/*
 * Holds one user's chat profile as strings: name, picture, tokens, platform, online, block, You
 * Choose and message-notification settings, and a badge count. Its getter/setter pairs give the
 * stored keys, so renaming an accessor changes the key that is read and written. NotificationModel
 * repeats seven of these fields under the same names for a message being pushed.
 */
package model;

// Firebase node Users/{user_id}
public class ChatProfileModel {

    /**
     * Equals the Users key, and it is the same kind of key that ChatDialogModel's per-user maps
     * use.
     */
    private String user_id;
    private String name;
    /**
     * A single value here, where ChatDialogModel keeps access_token, push_token and profile_pic
     * per user in maps.
     */
    private String access_token;
    private String push_token;
    private String profile_pic;
    private String online_status;
    /**
     * A number held as a string, so parse it before counting and store it back as a string.
     */
    private String badge_count;
    private String you_choose_status;
    private String block_status;
    private String platform_status;
    private String messages_notification;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPush_token() {
        return push_token;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getOnline_status() {
        return online_status;
    }

    public void setOnline_status(String online_status) {
        this.online_status = online_status;
    }

    public String getBadge_count() {
        return badge_count;
    }

    public void setBadge_count(String badge_count) {
        this.badge_count = badge_count;
    }

    public String getYou_choose_status() {
        return you_choose_status;
    }

    public void setYou_choose_status(String you_choose_status) {
        this.you_choose_status = you_choose_status;
    }

    public String getBlock_status() {
        return block_status;
    }

    public void setBlock_status(String block_status) {
        this.block_status = block_status;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public String getMessages_notification() {
        return messages_notification;
    }

    public void setMessages_notification(String messages_notification) {
        this.messages_notification = messages_notification;
    }
}
