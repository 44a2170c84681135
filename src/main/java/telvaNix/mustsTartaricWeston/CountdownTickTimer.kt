/*
 * Counts down one second at one-millisecond intervals, doing nothing on ticks or finish.
 */
package telvaNix.mustsTartaricWeston

import android.os.CountDownTimer

class CountdownTickTimer : CountDownTimer(1000, 1) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        onTick(100)
    }
}
