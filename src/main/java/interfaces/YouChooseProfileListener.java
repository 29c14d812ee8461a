package interfaces;

import model.ChatProfileModel;

/**
 * Receives add and change events for chat profiles.
 */
public interface YouChooseProfileListener {
    /**
     * Unlike ProfileListener this also receives adds; there is no delete callback.
     */
    void onChildAdded(ChatProfileModel chatprofile);
    void onChildChanged(ChatProfileModel chatprofile);
}
