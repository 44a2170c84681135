/*
 * One-second CountDownTimer ticking every millisecond with an empty tick; onFinish calls onTick
 * once more.
 */
package telvaNix.coronaAwakingGouaches

import android.os.CountDownTimer

class CountdownTicker : CountDownTimer(1000.toLong(), 1) {

      override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        onTick(100)
    }

}
