package interfaces;

import model.ChatProfileModel;

/**
 * Receives change events for a chat profile.
 */
public interface ProfileListener {
    /**
     * Only change events exist here; adds and deletes have no callback.
     */
    void onProfileChildChanged(ChatProfileModel chatProfile);
}
