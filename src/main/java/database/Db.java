/*
 * Keeps a local SQLite copy of chat conversations, their messages and a list of dialog ids, and
 * turns stored rows back into ChatDialogModel and ChatMessageModel objects. Each add method works
 * inside one transaction: it queries for an existing row by a lookup column, then updates that row
 * or inserts a new one, because the tables have no keys of their own. Readers select all columns
 * and read them by position, so they depend on the column order fixed in onCreate. A conversation
 * row stores per-user values mostly for the other participant, and readers fill in the local
 * user's side from values read through utils. Every method catches and logs exceptions: writers
 * then commit nothing, and readers return whatever map or list they hold at that point.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.ChatDialogModel;
import model.ChatMessageModel;

import utils.Utils;

public class Db extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; onCreate builds the tables when the database file
     * is first created.
     */
    static final int dbversion = 1;
    public static final String DATABASE = "brezaa_local";

    /**
     * Supplies the stored values keyed user_id, name, access_token, pic_url and device_token, read
     * afresh at each call wherever the local user's side of a conversation is needed.
     */
    Utils utils;

    /**
     * Holds one row per other participant, located by participant_id rather than by
     * chat_dialog_id.
     */
    static final String CONVERSATION_TABLE = "conversation_table";
    /**
     * Holds one row per message, located by message_id.
     */
    static final String MESSAGE_TABLE = "message_table";


    /**
     * Pairs each recorded dialog id with the user_id value stored when it was added.
     */
    static final String DIALOG_TABLE = "dialog_table";

    static final String USER_ID = "user_id";
    static final String DIALOG_ID = "dialog_id";


    /**
     * Conversation columns; their order in onCreate fixes the cursor indexes 0 to 16 used by the
     * three conversation readers.
     */
    static final String COMPATIBILITY = "compatibilty";
    static final String DELETE_DIALOG_TIME = "delete_dialog_time";
    static final String PLATFORM_STATUS = "platform_status";
    static final String PROFILE_PIC = "profile_pic";
    static final String PUSH_TOKEN = "push_token";
    static final String ACCESS_TOKEN = "access_token";
    static final String UNREAD_COUNT = "unread_count";
    static final String CHAT_DIALOG_ID = "chat_dialog_id";
    static final String NAME = "name";
    static final String LAST_MESSAGE = "last_message";
    static final String LAST_MESSAGE_ID = "last_message_id";
    static final String LAST_MESSAGE_SENDER_ID = "last_message_sender_id";
    static final String LAST_MESSAGE_TIME = "last_message_time";
    static final String PARTICPANT_ID = "participant_id";
    static final String DIALOG_TIME = "dialog_time";
    static final String MUTE_STATUS = "mute_status";
    static final String OWN_MUTE_STATUS = "own_mute_status";


    /**
     * Message columns; readers use indexes 0 to 5 in the order chat_dialog_id, message,
     * message_status, message_time, sender_id, message_id.
     */
    static final String MESSAGE = "message";
    static final String MESSAGE_STATUS = "message_status";
    static final String MESSAGE_TIME = "message_time";
    static final String SENDER_ID = "sender_id";
    static final String MESSAGE_ID = "message_id";

    /**
     * SQLiteOpenHelper opens or creates the file only on the first getWritableDatabase or
     * getReadableDatabase call; only utils is built here.
     */
    public Db(Context ctx) {
        super(ctx, DATABASE, null, dbversion);
        utils = new Utils(ctx);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column has a key or UNIQUE constraint, so one row per participant, message or dialog
        // id is kept only by the check-then-insert in the add methods. Index map: 0
        // chat_dialog_id, 1 compatibilty, 2 delete_dialog_time, 3 last_message, 4 last_message_id,
        // 5 last_message_sender_id, 6 last_message_time, 7 platform_status, 8 profile_pic, 9
        // push_token, 10 access_token, 11 unread_count, 12 name, 13 participant_id, 14
        // dialog_time, 15 mute_status, 16 own_mute_status.
        String create = "create table if not exists " + CONVERSATION_TABLE + " ("
                + CHAT_DIALOG_ID + " TEXT  ,"
                + COMPATIBILITY + " TEXT ,"
                + DELETE_DIALOG_TIME + " TEXT ,"
                + LAST_MESSAGE + " TEXT ,"
                + LAST_MESSAGE_ID + " TEXT ,"
                + LAST_MESSAGE_SENDER_ID + " TEXT ,"
                + LAST_MESSAGE_TIME + " TEXT ,"
                + PLATFORM_STATUS + " TEXT ,"
                + PROFILE_PIC + " TEXT ,"
                + PUSH_TOKEN + " TEXT ,"
                + ACCESS_TOKEN + " TEXT ,"
                + UNREAD_COUNT + " TEXT ,"
                + NAME + " TEXT ,"
                + PARTICPANT_ID + " TEXT ,"
                + DIALOG_TIME + " TEXT ,"
                + MUTE_STATUS + " TEXT ,"
                + OWN_MUTE_STATUS + " TEXT )";


        String dialog = "create table if not exists " + DIALOG_TABLE + " ("
                + USER_ID + " TEXT  ,"
                + DIALOG_ID + " TEXT )";


        // message_status is the only INTEGER column; message_time stays TEXT and is parsed as a
        // long when read.
        String message = "create table if not exists " + MESSAGE_TABLE + " ("
                + CHAT_DIALOG_ID + " TEXT ,"
                + MESSAGE + " TEXT ,"
                + MESSAGE_STATUS + " INTEGER ,"
                + MESSAGE_TIME + " TEXT ,"
                + SENDER_ID + " TEXT ,"
                + MESSAGE_ID + " TEXT )";

        // Because each statement uses if not exists, running them again does not fail on tables
        // that already exist.
        db.execSQL(create);
        db.execSQL(dialog);
        db.execSQL(message);

    }


    /**
     * Upserts one message keyed by message_id: an existing row has its other five columns
     * overwritten, otherwise a new row carrying the id is inserted. The transaction commits only
     * if setTransactionSuccessful is reached, so a failing insert leaves the table unchanged and
     * the error is only logged.
     */
    public void addMessage(ChatMessageModel modelchat) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor cur = null;
        try {
            ContentValues valuesCreate = new ContentValues();
            valuesCreate.put(CHAT_DIALOG_ID, modelchat.getChat_dialog_id());
            valuesCreate.put(MESSAGE, modelchat.getMessage());
            valuesCreate.put(MESSAGE_STATUS, modelchat.getMessage_status());
            valuesCreate.put(MESSAGE_TIME, modelchat.getMessage_time());
            valuesCreate.put(SENDER_ID, modelchat.getSender_id());


            // Only the row count of this lookup is used; the cursor is closed in finally.
            cur = this.getReadableDatabase().rawQuery("Select * from " + MESSAGE_TABLE + " where " + MESSAGE_ID + " = ?", new String[]{String.valueOf(modelchat.getMessage_id())});


            if (cur.getCount() > 0) {
                // MESSAGE_ID is left out of the values on this path because the where clause
                // already matches it.
                db.update(MESSAGE_TABLE, valuesCreate, MESSAGE_ID + " = ?", new String[]{String.valueOf(modelchat.getMessage_id())});
            } else {
                valuesCreate.put(MESSAGE_ID, modelchat.getMessage_id());
                db.insertOrThrow(MESSAGE_TABLE, null, valuesCreate);
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            // No rollback call is needed here; endTransaction in finally discards the work because
            // the transaction was never marked successful.
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
    }


    /**
     * Loads the messages of one dialog whose message_time is numerically greater than lastTime,
     * then groups them under day headers through createHeader. Example: with lastTime "1000", rows
     * timed "1500" and "900" yield only the first. If lastTime does not parse as a long, every row
     * fails the parse and the result is empty.
     */
    public LinkedHashMap<String, ChatMessageModel> getAllMessages(String chatDialogId, String lastTime) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        LinkedHashMap<String, ChatMessageModel> hashMap = new LinkedHashMap<>();
        List<ChatMessageModel> chatMessageModels = new ArrayList<>();
        Cursor cur = null;
        try {
            // The query has no ORDER BY, so the list keeps the row order SQLite returns, and
            // createHeader places headers in that same order.
            cur = db.rawQuery("select * from " + MESSAGE_TABLE + " where " + CHAT_DIALOG_ID + " = ?", new String[]{String.valueOf(chatDialogId)});
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ChatMessageModel chatMessageModel = new ChatMessageModel();
                chatMessageModel.setChat_dialog_id(cur.getString(0));
                chatMessageModel.setMessage(cur.getString(1));
                chatMessageModel.setMessage_status(cur.getInt(2));
                chatMessageModel.setMessage_time(cur.getString(3));
                chatMessageModel.setSender_id(cur.getString(4));
                chatMessageModel.setMessage_id(cur.getString(5));

                // only keep messages newer than lastTime
                try {
                    // Both values are parsed for each row; a row whose time is not numeric is
                    // logged and skipped without stopping the loop.
                    if (Long.parseLong(cur.getString(3)) > Long.parseLong(lastTime)) {
                        chatMessageModels.add(chatMessageModel);
                    }
                } catch (NumberFormatException e) {
                    Log.e("Exception", "is " + e);
                }
                cur.moveToNext();
            }

            // When no row qualifies, createHeader is skipped and the empty map is returned.
            if (chatMessageModels.size() > 0) {
                hashMap = createHeader(chatMessageModels);

            }

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
        return hashMap;
    }

    /**
     * Builds one ordered map for display. Before the first message of each new calendar day it
     * puts a header model keyed by the dd-MM-yyyy day string, then it puts each message keyed by
     * its message_id. Example: messages on days D1, D1, D2 give keys D1, id1, id2, D2, id3. Days
     * are compared only with the previous message, so a day that comes back after another day gets
     * a fresh header put under its existing key, and LinkedHashMap keeps that key at its first
     * position while taking the new value.
     */
    LinkedHashMap<String, ChatMessageModel> createHeader(List<ChatMessageModel> chatlist) {
        LinkedHashMap<String, ChatMessageModel> chatallHashMap = new LinkedHashMap<>();
        String prevDate = "";
        // All three formats and every Calendar here use the device's default time zone.
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // Today and yesterday are computed once per call from the device clock in the same
        // dd-MM-yyyy form as each message's day, so plain string equality decides the header
        // label.
        String current = dayFormat.format(Calendar.getInstance().getTime());
        String yesterday;
        Calendar yesterdays = Calendar.getInstance();
        yesterdays.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = dayFormat.format(yesterdays.getTime());
        for (ChatMessageModel message : chatlist) {
            Calendar calendar = Calendar.getInstance();
            long timeInMilis;
            try {
                // A missing or non-numeric time falls back to the current moment, so such a
                // message is grouped under Today.
                timeInMilis = Long.parseLong(message.getMessage_time());
            } catch (Exception e) {
                timeInMilis = calendar.getTimeInMillis();
            }
            calendar.setTimeInMillis(timeInMilis);
            String date = dayFormat.format(calendar.getTime());
            // prevDate starts empty and a formatted day is never empty, so the first message
            // always opens a header.
            if (!TextUtils.equals(prevDate, date)) {
                // The header's own show_message_datetime holds the time of the first message of
                // that day.
                ChatMessageModel prepareDateModel = new ChatMessageModel();
                prepareDateModel.setIs_header(true);
                if (date.equals(current)) {
                    prepareDateModel.setShow_HeaderText("Today");
                    prepareDateModel.setShow_message_datetime(timeFormat.format(calendar.getTime()));
                } else if (date.equals(yesterday)) {
                    prepareDateModel.setShow_HeaderText("Yesterday");
                    prepareDateModel.setShow_message_datetime(timeFormat.format(calendar.getTime()));
                } else {
                    prepareDateModel.setShow_HeaderText(headerDateFormat.format(calendar.getTime()));
                    prepareDateModel.setShow_message_datetime(timeFormat.format(calendar.getTime()));
                }
                chatallHashMap.put(date, prepareDateModel);
                prevDate = date;
            }
            message.setIs_header(false);
            message.setShow_message_datetime(timeFormat.format(calendar.getTime()));
            // A message id equal to an earlier key replaces that entry's value while keeping its
            // position.
            chatallHashMap.put(message.getMessage_id(), message);
        }
        return chatallHashMap;
    }

    /**
     * Upserts one conversation row keyed by the other participant's id, so a second dialog with
     * the same participant overwrites the first row. The model's per-user maps are reduced to
     * single values: the other participant's entry for platform status, picture, push token,
     * access token, name and mute, and the local user's entry for delete time, unread count and
     * own mute.
     */
    public void addConversation(ChatDialogModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor check = null;
        try {
            String key = null;

            // key ends as the last id in participant_ids that differs from the stored user_id,
            // compared exactly. Example: "u1,u2" with user_id "u1" gives "u2". If no entry
            // differs, key stays null.
            String[] par = model.getParticipant_ids().split(",");

            for (int i = 0; i < par.length; i++) {
                if (!par[i].equals(utils.getString("user_id", ""))) {
                    key = par[i];
                }
            }

            ContentValues valuesCreate = new ContentValues();
            valuesCreate.put(CHAT_DIALOG_ID, model.getChat_dialog_id());
            valuesCreate.put(COMPATIBILITY, model.getCompatibilty());
            // If any of these maps is null, .get throws; the exception is caught and logged, and
            // nothing is written.
            valuesCreate.put(DELETE_DIALOG_TIME, model.getDelete_dialog_time().get(utils.getString("user_id", "")));
            valuesCreate.put(LAST_MESSAGE, model.getLast_message());
            valuesCreate.put(LAST_MESSAGE_ID, model.getLast_message_id());
            valuesCreate.put(LAST_MESSAGE_SENDER_ID, model.getLast_message_sender_id());
            valuesCreate.put(LAST_MESSAGE_TIME, model.getLast_message_time());
            valuesCreate.put(PLATFORM_STATUS, model.getPlatform_status().get(key));
            valuesCreate.put(PROFILE_PIC, model.getProfile_pic().get(key));
            valuesCreate.put(PUSH_TOKEN, model.getPush_token().get(key));
            valuesCreate.put(ACCESS_TOKEN, model.getAccess_token().get(key));
            valuesCreate.put(UNREAD_COUNT, model.getUnread_count().get(utils.getString("user_id", "")));
            valuesCreate.put(NAME, model.getName().get(key));
            valuesCreate.put(DIALOG_TIME, model.getDialog_created_time());
            valuesCreate.put(MUTE_STATUS, model.getMute().get(key));
            valuesCreate.put(OWN_MUTE_STATUS, model.getMute().get(utils.getString("user_id", "")));


            // The lookup uses participant_id, so it finds the row already kept for this other
            // user, if one exists.
            check = this.getReadableDatabase().rawQuery("Select * from " + CONVERSATION_TABLE + " where " + PARTICPANT_ID + " = ?", new String[]{String.valueOf(key)});


            if (check.getCount() > 0) {
                db.update(CONVERSATION_TABLE, valuesCreate, PARTICPANT_ID + " = ?", new String[]{String.valueOf(key)});
            } else {
                // participant_id is written only on insert; the update matches on it and leaves it
                // as it is.
                valuesCreate.put(PARTICPANT_ID, key);
                db.insertOrThrow(CONVERSATION_TABLE, null, valuesCreate);
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (check != null) {
                check.close();
            }
        }
    }


    /**
     * Reads every conversation row, newest last_message_time first, and rebuilds each
     * ChatDialogModel with two-entry maps: one entry under the stored user_id and one under the
     * participant id from column 13. Results are keyed by chat_dialog_id in a LinkedHashMap, so
     * query order is kept; a later row with the same dialog id replaces the value but keeps the
     * first position.
     */
    public Map<String, ChatDialogModel> getAllConversation() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Map<String, ChatDialogModel> hashMap = new LinkedHashMap<>();
        Cursor cur = null;
        try {

            // last_message_time is TEXT, so the sort compares strings; digit strings of equal
            // length order as numbers, for example "1700" before "1500".
            cur = db.rawQuery("select * from " + CONVERSATION_TABLE + " ORDER BY " + LAST_MESSAGE_TIME + " DESC", null);

            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ChatDialogModel model = new ChatDialogModel();

                model.setChat_dialog_id(cur.getString(0));
                model.setCompatibilty(cur.getString(1));
                // The local user's access token, name, picture and push token come from utils,
                // because the row stores only the other participant's values for these.
                Map<String, String> token = new HashMap<>();
                token.put(utils.getString("user_id", ""), utils.getString("access_token", ""));
                // If the participant id equals the stored user_id, this second put replaces the
                // local entry and leaves a one-entry map.
                token.put(cur.getString(13), cur.getString(10));
                model.setAccess_token(token);
                Map<String, String> delete_time = new HashMap<>();
                delete_time.put(utils.getString("user_id", ""), cur.getString(2));
                // Values the row never stored get fixed defaults: an empty delete time and an
                // unread count of "0" for the other participant, and a platform status of "0" for
                // the local user.
                delete_time.put(cur.getString(13), "");
                model.setDelete_dialog_time(delete_time);
                Map<String, String> name = new HashMap<>();
                name.put(utils.getString("user_id", ""), utils.getString("name", ""));
                name.put(cur.getString(13), cur.getString(12));
                model.setName(name);
                Map<String, String> platform = new HashMap<>();
                platform.put(utils.getString("user_id", ""), String.valueOf(0));
                platform.put(cur.getString(13), cur.getString(7));
                model.setPlatform_status(platform);
                Map<String, String> pic = new HashMap<>();
                pic.put(utils.getString("user_id", ""), utils.getString("pic_url", ""));
                pic.put(cur.getString(13), cur.getString(8));
                model.setProfile_pic(pic);
                Map<String, String> push_token = new HashMap<>();
                push_token.put(utils.getString("user_id", ""), utils.getString("device_token", ""));
                push_token.put(cur.getString(13), cur.getString(9));
                model.setPush_token(push_token);
                Map<String, String> unread_count = new HashMap<>();
                unread_count.put(utils.getString("user_id", ""), cur.getString(11));
                unread_count.put(cur.getString(13), "0");
                model.setUnread_count(unread_count);
                Map<String, String> mute = new HashMap<>();
                // Column 16 holds the local user's own mute and column 15 the other participant's,
                // matching how addConversation split the mute map.
                mute.put(utils.getString("user_id", ""), cur.getString(16));
                mute.put(cur.getString(13), cur.getString(15));
                model.setMute(mute);

                model.setLast_message(cur.getString(3));
                model.setLast_message_id(cur.getString(4));
                model.setLast_message_sender_id(cur.getString(5));
                model.setLast_message_time(cur.getString(6));
                model.setDialog_created_time(cur.getString(14));
                // participant_ids is rebuilt as user_id, a comma and the participant id, so
                // passing this model back to addConversation selects the same key whenever the two
                // ids differ.
                model.setParticipant_ids(utils.getString("user_id", "") + "," + cur.getString(13));


                hashMap.put(cur.getString(0), model);
                cur.moveToNext();
            }


        } catch (Exception e) {
            // A failure partway through the loop is logged, and the models built so far are still
            // returned.
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
        return hashMap;
    }

    /**
     * Uses the same row-to-model mapping as getAllConversation, but only for rows whose
     * chat_dialog_id equals id; an empty map means no such row. Rows are kept unique by
     * participant rather than by dialog id, so several rows can match, and the map then holds the
     * last one's values under that key.
     */
    public Map<String, ChatDialogModel> getConversationById(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Map<String, ChatDialogModel> hashMap = new LinkedHashMap<>();
        Cursor cur = null;
        try {
            // A null id becomes the literal text null through String.valueOf and is compared as
            // such instead of failing.
            cur = db.rawQuery("select * from " + CONVERSATION_TABLE + " where " + CHAT_DIALOG_ID + " = ?", new String[]{String.valueOf(id)});

            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ChatDialogModel model = new ChatDialogModel();

                model.setChat_dialog_id(cur.getString(0));
                model.setCompatibilty(cur.getString(1));
                Map<String, String> token = new HashMap<>();
                token.put(utils.getString("user_id", ""), utils.getString("access_token", ""));
                token.put(cur.getString(13), cur.getString(10));
                model.setAccess_token(token);
                Map<String, String> delete_time = new HashMap<>();
                delete_time.put(utils.getString("user_id", ""), cur.getString(2));
                delete_time.put(cur.getString(13), "");
                model.setDelete_dialog_time(delete_time);
                Map<String, String> name = new HashMap<>();
                name.put(utils.getString("user_id", ""), utils.getString("name", ""));
                name.put(cur.getString(13), cur.getString(12));
                model.setName(name);

                Map<String, String> platform = new HashMap<>();
                platform.put(utils.getString("user_id", ""), String.valueOf(0));
                platform.put(cur.getString(13), cur.getString(7));
                model.setPlatform_status(platform);
                Map<String, String> pic = new HashMap<>();
                pic.put(utils.getString("user_id", ""), utils.getString("pic_url", ""));
                pic.put(cur.getString(13), cur.getString(8));
                model.setProfile_pic(pic);
                Map<String, String> push_token = new HashMap<>();
                push_token.put(utils.getString("user_id", ""), utils.getString("device_token", ""));
                push_token.put(cur.getString(13), cur.getString(9));
                model.setPush_token(push_token);
                Map<String, String> unread_count = new HashMap<>();
                unread_count.put(utils.getString("user_id", ""), cur.getString(11));
                unread_count.put(cur.getString(13), "0");
                model.setUnread_count(unread_count);
                Map<String, String> mute = new HashMap<>();
                mute.put(utils.getString("user_id", ""), cur.getString(16));
                mute.put(cur.getString(13), cur.getString(15));
                model.setMute(mute);

                model.setLast_message(cur.getString(3));
                model.setLast_message_id(cur.getString(4));
                model.setLast_message_sender_id(cur.getString(5));
                model.setLast_message_time(cur.getString(6));
                model.setDialog_created_time(cur.getString(14));

                model.setParticipant_ids(utils.getString("user_id", "") + "," + cur.getString(13));


                hashMap.put(cur.getString(0), model);
                cur.moveToNext();
            }

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
        return hashMap;
    }

    /**
     * Uses the same mapping again, this time selecting by participant_id, the column
     * addConversation upserts on, so at most one row matches when every row came from
     * addConversation.
     */
    public Map<String, ChatDialogModel> getConversationByParticpantId(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        Map<String, ChatDialogModel> hashMap = new LinkedHashMap<>();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from " + CONVERSATION_TABLE + " where " + PARTICPANT_ID + " = ?", new String[]{String.valueOf(id)});


            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                ChatDialogModel model = new ChatDialogModel();

                model.setChat_dialog_id(cur.getString(0));
                model.setCompatibilty(cur.getString(1));
                Map<String, String> token = new HashMap<>();
                token.put(utils.getString("user_id", ""), utils.getString("access_token", ""));
                token.put(cur.getString(13), cur.getString(10));
                model.setAccess_token(token);
                Map<String, String> delete_time = new HashMap<>();
                delete_time.put(utils.getString("user_id", ""), cur.getString(2));
                delete_time.put(cur.getString(13), "");
                model.setDelete_dialog_time(delete_time);
                Map<String, String> name = new HashMap<>();
                name.put(utils.getString("user_id", ""), utils.getString("name", ""));
                name.put(cur.getString(13), cur.getString(12));
                model.setName(name);
                Map<String, String> platform = new HashMap<>();
                platform.put(utils.getString("user_id", ""), String.valueOf(0));
                platform.put(cur.getString(13), cur.getString(7));
                model.setPlatform_status(platform);
                Map<String, String> pic = new HashMap<>();
                pic.put(utils.getString("user_id", ""), utils.getString("pic_url", ""));
                pic.put(cur.getString(13), cur.getString(8));
                model.setProfile_pic(pic);
                Map<String, String> push_token = new HashMap<>();
                push_token.put(utils.getString("user_id", ""), utils.getString("device_token", ""));
                push_token.put(cur.getString(13), cur.getString(9));
                model.setPush_token(push_token);
                Map<String, String> unread_count = new HashMap<>();
                unread_count.put(utils.getString("user_id", ""), cur.getString(11));
                unread_count.put(cur.getString(13), "0");
                model.setUnread_count(unread_count);
                Map<String, String> mute = new HashMap<>();
                mute.put(utils.getString("user_id", ""), cur.getString(16));
                mute.put(cur.getString(13), cur.getString(15));
                model.setMute(mute);

                model.setLast_message(cur.getString(3));
                model.setLast_message_id(cur.getString(4));
                model.setLast_message_sender_id(cur.getString(5));
                model.setLast_message_time(cur.getString(6));
                model.setDialog_created_time(cur.getString(14));


                model.setParticipant_ids(utils.getString("user_id", "") + "," + cur.getString(13));


                hashMap.put(cur.getString(0), model);
                cur.moveToNext();
            }

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
        return hashMap;
    }

    /**
     * Records a dialog id once: an existing row only has its user_id refreshed to the current
     * stored value, otherwise a new row pairs the id with that value.
     */
    public void addDialog(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        Cursor check = null;
        try {
            ContentValues valuesCreate = new ContentValues();
            valuesCreate.put(USER_ID, utils.getString("user_id", ""));
            check = this.getReadableDatabase().rawQuery("Select * from " + DIALOG_TABLE + " where " + DIALOG_ID + " = ?", new String[]{String.valueOf(id)});
            if (check.getCount() > 0) {
                db.update(DIALOG_TABLE, valuesCreate, DIALOG_ID + " = ?", new String[]{String.valueOf(id)});
            } else {
                valuesCreate.put(DIALOG_ID, id);
                db.insertOrThrow(DIALOG_TABLE, null, valuesCreate);
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (check != null) {
                check.close();
            }
        }
    }


    /**
     * Returns dialog_id, column 1, of every row in the dialog table in the order SQLite returns
     * them; an empty table gives an empty list.
     */
    public ArrayList<String> getDialog(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        ArrayList<String> dialogIds = new ArrayList<>();
        Cursor cur = null;
        try {

            cur = db.rawQuery("select * from " + DIALOG_TABLE + "", null);

            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                dialogIds.add(cur.getString(1));
                cur.moveToNext();
            }

        } catch (Exception e) {
            Log.e("Exception", "is " + e);
        } finally {
            db.endTransaction();
            if (cur != null) {
                cur.close();
            }
        }
        return dialogIds;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Clears all three tables in one transaction, so a failure in any delete leaves all of them
     * untouched; the tables themselves remain.
     */
    public void deleteAllTables() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("Delete from  " + CONVERSATION_TABLE + "");
            db.execSQL("Delete from  " + MESSAGE_TABLE + "");
            db.execSQL("Delete from  " + DIALOG_TABLE + "");

            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Exception = ", "" + e);
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Removes a dialog by its id from all three tables: the conversation rows with that
     * chat_dialog_id, its dialog entry and all its messages, committed together or not at all.
     */
    public void deleteDialog(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("Delete from " + CONVERSATION_TABLE + " where " + CHAT_DIALOG_ID + " = ?", new Object[]{String.valueOf(id)});
            db.execSQL("Delete from " + DIALOG_TABLE + " where " + DIALOG_ID + " = ?", new Object[]{String.valueOf(id)});
            db.execSQL("Delete from " + MESSAGE_TABLE + " where " + CHAT_DIALOG_ID + " = ?", new Object[]{String.valueOf(id)});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Exception = ", "" + e);
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Clears a dialog's messages but keeps its conversation and dialog rows, so it still appears
     * in getAllConversation and getDialog.
     */
    public void deleteAllMessages(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {

            db.execSQL("Delete from " + MESSAGE_TABLE + " where " + CHAT_DIALOG_ID + " = ?", new Object[]{String.valueOf(id)});
            db.setTransactionSuccessful();

        } catch (Exception e) {
            Log.e("Exception = ", "" + e);
        } finally {
            db.endTransaction();
        }
    }
}
