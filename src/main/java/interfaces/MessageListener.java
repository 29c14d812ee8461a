package interfaces;

import model.ChatMessageModel;

/**
 * Receives add, change and delete events for chat messages.
 */
public interface MessageListener {
    /**
     * Same add, change and delete trio as ChatListener, per message.
     */
    void onMessageAdded(ChatMessageModel chatmessage);
    void onMessageChanged(ChatMessageModel chatmessage);
    void onMessageDelete(ChatMessageModel chatmessage);
}
