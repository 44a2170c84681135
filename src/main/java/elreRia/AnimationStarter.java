package elreRia;

import android.view.animation.ScaleAnimation;

public final class AnimationStarter {
    public static void startWithTiming(ScaleAnimation a, long duration, long startTime) {
        // Duration is in milliseconds; a negative duration throws IllegalArgumentException.
        a.setDuration(duration);
        a.setStartTime(startTime);
        a.start();
    }
}
