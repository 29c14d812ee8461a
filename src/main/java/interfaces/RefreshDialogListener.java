package interfaces;

/**
 * Callback asking the implementer to refresh its dialogs.
 */
public interface RefreshDialogListener {
    /**
     * It takes no arguments, so the implementer decides what gets refreshed.
     */
    void onRefreshDialog();
}
