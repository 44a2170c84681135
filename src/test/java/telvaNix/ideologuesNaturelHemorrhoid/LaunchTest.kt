/*
 * Starts the app the way the launcher would and expects the launch to stop at the SampleController
 * stub. The launch intent is resolved from the package manager, and its target is checked to be
 * MainActivity. The activity is then driven through Robolectric's setup lifecycle, and the
 * failure's top frames are printed for diagnosis.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /** The README's start command: the manifest's launcher activity, created as Android would. */
    @Test
    fun launchRunsStepsUntilSampleControllerStub() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val error = runCatching { Robolectric.buildActivity(MainActivity::class.java, launch).setup() }.exceptionOrNull()
        println("Launch of ${launch.component!!.className}: ${error ?: "no error"}")
        error?.stackTrace?.take(4)?.forEach { println("    at $it") }
        assertTrue(error is NotImplementedError)
        val frames = error!!.stackTrace.map { it.className + "." + it.methodName }
        // A smaller index is deeper in the stack, so the stub was reached from inside runSteps.
        assertTrue(frames.indexOf("telvaNix.ideologuesNaturelHemorrhoid.SampleController.throwNotImplemented") <
            frames.indexOf("telvaNix.ideologuesNaturelHemorrhoid.MainActivity.runSteps"))
    }
}
