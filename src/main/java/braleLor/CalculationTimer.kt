/*
 * Counts down one second in one-millisecond ticks; both callbacks do nothing visible.
 */
package braleLor

import android.os.CountDownTimer

class CalculationTimer : CountDownTimer(1000, 1) {
    override fun onTick(milliSecondsLeft: Long) {
    }

    override fun onFinish() {
        onTick(100)
    }
}
