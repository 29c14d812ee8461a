package interfaces;

import model.ChatDialogModel;

/**
 * Receives add, change and delete events for chat dialogs.
 */
public interface ChatListener {
    /**
     * Each event passes the whole dialog model, not a key or position.
     */
    void onChildAdded(ChatDialogModel chatdialog);
    void onChildChanged(ChatDialogModel chatdialog);
    void onChildDelete(ChatDialogModel chatdialog);
}
