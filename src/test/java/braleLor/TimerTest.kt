/*
 * Each of five CountDownTimer subclasses is started under Robolectric and checked through its
 * shadow. The check expects the timer to have started, to run for 1000 ms and to tick every 1 ms,
 * then fires onFinish.
 */
package braleLor

import android.os.CountDownTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerTest {
    @Test
    fun timersCountOneSecondDownEveryMillisecondAndFinishQuietly() {
        // The list is typed as CountDownTimer so one loop covers every subclass; elreRia.TickTimer
        // needs its package because braleLor has its own TickTimer.
        val timers = listOf<CountDownTimer>(TickTimer(), elreRia.TickTimer(), CalculationTimer(),
            telvaNix.coronaAwakingGouaches.CountdownTicker(), telvaNix.mustsTartaricWeston.CountdownTickTimer())
        for (timer in timers) {
            timer.start()
            val shadow = shadowOf(timer)
            assertTrue(shadow.hasStarted())
            assertEquals(1000L, shadow.millisInFuture)
            assertEquals(1L, shadow.countDownInterval)
            // invokeFinish calls onFinish at once, without advancing a clock; no assertion
            // follows, so onFinish only has to run without throwing.
            shadow.invokeFinish()
        }
    }
}
