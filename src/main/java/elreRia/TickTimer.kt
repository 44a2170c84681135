/*
 * A one-second CountDownTimer with 1 ms intervals whose ticks do nothing; onFinish only calls
 * onTick.
 */
package elreRia

import android.os.CountDownTimer

class TickTimer : CountDownTimer(1 * 1000L, 1) {
    override fun onFinish() {
        onTick(1 * 100L)
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
