package interfaces;

/**
 * Callback asking the implementer to finish.
 */
public interface FinishAct {
    /**
     * The activity is identified by a plain string, not a reference.
     */
    void onfinish(String activityName);
}
