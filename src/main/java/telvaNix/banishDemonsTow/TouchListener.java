package telvaNix.banishDemonsTow;

import android.view.MotionEvent;

/**
 * Receives Android MotionEvents through two handlers, intercept and touch, each returning a
 * boolean.
 */
public interface TouchListener {
	public boolean handleIntercept(MotionEvent event);
	public boolean handleTouch(MotionEvent event);
}
