package analytics

import android.os.Handler
import android.os.Looper

/** The main thread's handler, for work that must run on it. */
object MainThread {
    /**
     * The handler is created on first use; because it is bound to the main looper, it works from
     * any thread.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(r: Runnable) {
        handler.post(r)
    }

    /** Runs the block now when already on the main thread, else posts it there. */
    fun runOnMain(block: () -> Unit) {
        // On the main thread the block runs before runOnMain returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
