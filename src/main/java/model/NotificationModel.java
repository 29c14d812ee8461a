/*
 * Holds the data to push one chat message, all as strings: the text, the chat's id and
 * participants, and a user's name, picture, push token, badge count, platform, mute and
 * message-notification values. Its getter/setter pairs give the stored keys. Where ChatDialogModel
 * keeps maps keyed by user id, this keeps single values.
 */
package model;

// Firebase node Notifications/{key}: a chat message to push to the other user
public class NotificationModel {

    private String user_id;
    private String name;
    private String message;
    /**
     * A number held as a string, like ChatProfileModel's badge_count.
     */
    private String badge_count;
    private String push_token;
    private String profile_pic;
    /**
     * Same id as the Chats key, linking the push to its ChatDialogModel.
     */
    private String chat_dialog_id;
    /**
     * Same "userId,userId" form as ChatDialogModel's participant_ids.
     */
    private String participant_ids;
    private String platform_status;
    /**
     * A single value, where ChatDialogModel keeps a mute entry per user.
     */
    private String mute;
    /**
     * Same key name as ChatProfileModel's messages_notification setting.
     */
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBadge_count() {
        return badge_count;
    }

    public void setBadge_count(String badge_count) {
        this.badge_count = badge_count;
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

    public String getChat_dialog_id() {
        return chat_dialog_id;
    }

    public void setChat_dialog_id(String chat_dialog_id) {
        this.chat_dialog_id = chat_dialog_id;
    }

    public String getParticipant_ids() {
        return participant_ids;
    }

    public void setParticipant_ids(String participant_ids) {
        this.participant_ids = participant_ids;
    }

    public String getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(String platform_status) {
        this.platform_status = platform_status;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }

    public String getMessages_notification() {
        return messages_notification;
    }

    public void setMessages_notification(String messages_notification) {
        this.messages_notification = messages_notification;
    }
}
