/*
 * Counts down one second in one-millisecond ticks, doing nothing per tick.
 */
package braleLor

import android.os.CountDownTimer

class TickTimer : CountDownTimer(1000,1) {



    override fun onTick(millisUntilFinished: Long) {


    }

    override fun onFinish() {
        onTick(100)
    }


}
