package elreRia;

import android.view.animation.Animation;

public final class AnimationStarter {
    public static void startWithTiming(Animation a, long duration, long startTime) {
        // Duration is in milliseconds; a negative duration throws IllegalArgumentException.
        a.setDuration(duration);
        // start() resets the start time to START_ON_FIRST_FRAME, so the given start time is set after it.
        a.start();
        a.setStartTime(startTime);
    }
}
