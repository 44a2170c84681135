/*
 * Sets an Animation's fill-after and fill-before flags and its start offset in milliseconds in one
 * call.
 */
package elreRia;

import android.view.animation.Animation;

public final class AnimationFillConfigurer {
    public static void configureFillAndOffset(Animation s, boolean fillAfter, boolean fillBefore, long startOffset) {
        s.setFillAfter(fillAfter);
        s.setFillBefore(fillBefore);
        s.setStartOffset(startOffset);
    }
}
