package elreRia;

import android.view.animation.Animation;

public final class AnimationStarter {
    public static void startWithTiming(Animation a, long duration, long startTime) {
        // Duration is in milliseconds; a negative duration throws IllegalArgumentException.
        a.setDuration(duration);
        a.setStartTime(startTime);
        a.start();
    }
}
