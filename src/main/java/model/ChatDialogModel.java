/*
 * Holds one chat between users: its id, its participants, a copy of its last message, and per-user
 * maps so each participant has their own name, picture, tokens, platform, unread count, mute and
 * delete time. Firebase maps the class through its getter/setter pairs, so each pair's name is a
 * stored key, and renaming one reads and writes a different key. All values, counts and times
 * included, are strings.
 */
package model;

import java.util.Map;

// Firebase node Chats/{chat_dialog_id}, also kept in the local conversation table
public class ChatDialogModel {

    /**
     * Same value as the Chats key; ChatMessageModel and NotificationModel carry it to point back
     * to this chat.
     */
    private String chat_dialog_id;
    // "userId,userId"
    private String participant_ids;
    /**
     * The getter name gives the stored key, so this spelling has to stay as it is for existing
     * chats to load.
     */
    private String compatibilty;
    /**
     * Text of the newest message; together with last_message_id and last_message_sender_id it
     * mirrors that ChatMessageModel's message, message_id and sender_id.
     */
    private String last_message;
    private String last_message_id;
    private String last_message_sender_id;
    // times are epoch milliseconds
    private String last_message_time;
    private String dialog_created_time;
    // the maps are keyed by user id
    private Map<String, String> delete_dialog_time;
    private Map<String, String> access_token;
    private Map<String, String> platform_status;
    private Map<String, String> profile_pic;
    private Map<String, String> push_token;
    /**
     * Counts are held as strings, e.g. {"u1":"3","u2":"0"}, so parse before adding and write the
     * result back as a string.
     */
    private Map<String, String> unread_count;
    private Map<String, String> name;
    private Map<String, String> mute;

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

    public String getCompatibilty() {
        return compatibilty;
    }

    public void setCompatibilty(String compatibilty) {
        this.compatibilty = compatibilty;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public String getLast_message_id() {
        return last_message_id;
    }

    public void setLast_message_id(String last_message_id) {
        this.last_message_id = last_message_id;
    }

    public String getLast_message_sender_id() {
        return last_message_sender_id;
    }

    public void setLast_message_sender_id(String last_message_sender_id) {
        this.last_message_sender_id = last_message_sender_id;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }

    public String getDialog_created_time() {
        return dialog_created_time;
    }

    public void setDialog_created_time(String dialog_created_time) {
        this.dialog_created_time = dialog_created_time;
    }

    /**
     * Returns the map itself, not a copy, so changing it changes this model; the other map getters
     * do the same.
     */
    public Map<String, String> getDelete_dialog_time() {
        return delete_dialog_time;
    }

    /**
     * Replaces the whole map, so the other user's entry is lost unless the new map holds it too.
     */
    public void setDelete_dialog_time(Map<String, String> delete_dialog_time) {
        this.delete_dialog_time = delete_dialog_time;
    }

    public Map<String, String> getAccess_token() {
        return access_token;
    }

    public void setAccess_token(Map<String, String> access_token) {
        this.access_token = access_token;
    }

    public Map<String, String> getPlatform_status() {
        return platform_status;
    }

    public void setPlatform_status(Map<String, String> platform_status) {
        this.platform_status = platform_status;
    }

    public Map<String, String> getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(Map<String, String> profile_pic) {
        this.profile_pic = profile_pic;
    }

    public Map<String, String> getPush_token() {
        return push_token;
    }

    public void setPush_token(Map<String, String> push_token) {
        this.push_token = push_token;
    }

    public Map<String, String> getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(Map<String, String> unread_count) {
        this.unread_count = unread_count;
    }

    public Map<String, String> getName() {
        return name;
    }

    public void setName(Map<String, String> name) {
        this.name = name;
    }

    public Map<String, String> getMute() {
        return mute;
    }

    public void setMute(Map<String, String> mute) {
        this.mute = mute;
    }
}
