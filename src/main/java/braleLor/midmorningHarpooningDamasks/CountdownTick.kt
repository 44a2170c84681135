package braleLor.midmorningHarpooningDamasks

import android.os.CountDownTimer

// Override the onTick() and onFinish() method of the CountDownTimer

internal class CountdownTick() : CountDownTimer(
    1000,
    1
) { override fun onTick(millisUntilFinished: Long) {

}

    /**
     * onFinish only calls the empty onTick, so the countdown ends with no effect.
     */
    override fun onFinish() {
    onTick(100)
}
}
