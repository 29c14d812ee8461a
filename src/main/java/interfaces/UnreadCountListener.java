package interfaces;

import model.ChatDialogModel;

/**
 * Receives a chat dialog whose unread count should be picked up.
 */
public interface UnreadCountListener {
    /**
     * Despite the get prefix this returns void, so nothing comes back.
     */
    void getUnreadCount(ChatDialogModel chatdialog);
}
