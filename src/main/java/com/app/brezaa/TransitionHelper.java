package com.app.brezaa;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds shared-element pairs for activity transitions, adding the system bar backgrounds to avoid
 * flicker.
 */
public class TransitionHelper {
    /**
     * Create an array of Pairs for transition participants.
     *
     * @param activity            The activity used as start for the transition.
     * @param includeStatusBar    Whether the status bar background is included as a participant.
     * @param additionalTransition Optionally add a transition that should be included in the set.
     */
    public static Pair<View, String>[] createSafeTransitionParticipants(@NonNull Activity activity, boolean includeStatusBar, @Nullable Pair... additionalTransition) {
        // Avoid system UI glitches by including the system bar backgrounds
        View decor = activity.getWindow().getDecorView();
        // Stays null unless requested, and a null view is then skipped.
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        // Devices without a navigation bar return null here, and it is skipped.
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        List<Pair> participants = new ArrayList<>(3);
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);

        // A varargs call with one null argument arrives as {null}. That case and a null array are
        // dropped, so no null pair is added.
        if (additionalTransition != null && (additionalTransition.length != 1 || additionalTransition[0] != null)) {
            participants.addAll(Arrays.asList(additionalTransition));
        }
        return participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> transitionParticipants) {
        if (view == null) {
            return;
        }
        transitionParticipants.add(new Pair<>(view, view.getTransitionName()));
    }
}
