/*
 * One message of a chat: dialog id, message id, sender, text, status and time, plus three fields
 * the chat list fills for display. Firebase reads and writes it through its getter/setter pairs,
 * so their names are the stored keys; message_status is an int and is_header a boolean, and the
 * rest are strings.
 */
package model;

// Firebase node Messages/{chat_dialog_id}/{message_id}, also kept in the local message table
public class ChatMessageModel {

    /**
     * Links the message to its ChatDialogModel, whose last_message_id names a message_id like the
     * one below.
     */
    private String chat_dialog_id;
    private String message_id;
    private String message;
    // 0 sent, 2 read
    private int message_status;
    // epoch milliseconds
    private String message_time;
    private String sender_id;
    // for the chat list (a date header row and the shown times); stored with the message, as Firebase stores its getters
    private boolean is_header;
    /**
     * Header text for a row with is_header set; show_message_datetime is the message time as
     * shown.
     */
    private String show_HeaderText;
    private String show_message_datetime;

    public String getChat_dialog_id() {
        return chat_dialog_id;
    }

    public void setChat_dialog_id(String chat_dialog_id) {
        this.chat_dialog_id = chat_dialog_id;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessage_status() {
        return message_status;
    }

    /**
     * Takes the raw int; only 0 and 2 are named, and nothing here checks the value.
     */
    public void setMessage_status(int message_status) {
        this.message_status = message_status;
    }

    public String getMessage_time() {
        return message_time;
    }

    public void setMessage_time(String message_time) {
        this.message_time = message_time;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public boolean is_header() {
        return is_header;
    }

    public void setIs_header(boolean is_header) {
        this.is_header = is_header;
    }

    public String getShow_HeaderText() {
        return show_HeaderText;
    }

    public void setShow_HeaderText(String show_HeaderText) {
        this.show_HeaderText = show_HeaderText;
    }

    public String getShow_message_datetime() {
        return show_message_datetime;
    }

    public void setShow_message_datetime(String show_message_datetime) {
        this.show_message_datetime = show_message_datetime;
    }
}
