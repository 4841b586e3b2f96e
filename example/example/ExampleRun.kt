package example

import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the example Activity under Robolectric (the Android host here) and lets the main looper run. */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(ExampleActivity::class.java)
        // setup() runs create, start and resume; an exception from onCreate is printed rather than
        // ending the test.
        runMainLooper { controller.setup() }
        // 50 rounds of 100 ms move the main looper's clock 5 s in all, so tasks delayed up to 5 s
        // run.
        repeat(50) { runMainLooper { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
        println("example: done")
    }

    /** A task that throws on the main looper is printed, and the looper goes on with the next one. */
    private fun runMainLooper(work: () -> Unit) {
        try {
            work()
        } catch (e: Throwable) {
            println("example: main looper threw $e")
        }
    }
}
