/*
 * Firebase component factory that looks up an Executor registered under a qualifier chosen by
 * variant and wraps it as a coroutine dispatcher; the companion holds prebuilt factories for each
 * variant.
 */
package app.concurrency

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorProvider(
    val variant: Int,
) : ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        // Variants 1 to 3 map to Background, Lightweight and Blocking; 4 and any other value, 0
        // included, map to UiThread.
        val raw = when (variant) {
            1 -> container.get(Qualified.qualified(Background::class.java, Executor::class.java))
            2 -> container.get(Qualified.qualified(Lightweight::class.java, Executor::class.java))
            3 -> container.get(Qualified.qualified(Blocking::class.java, Executor::class.java))
            4 -> container.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
            else -> container.get(Qualified.qualified(UiThread::class.java, Executor::class.java))
        }
        // Each create call wraps the executor in a new dispatcher; the cast throws if the
        // container returns something that is not an Executor.
        return (raw as Executor).asCoroutineDispatcher()
    }

    companion object {
        /**
         * MAIN uses variant 0, which resolves the UI-thread executor, as variant 4 does.
         */
        val MAIN = ExecutorProvider(0)
        /**
         * IO and BACKGROUND both use variant 1, so both resolve the Background-qualified executor;
         * UNCONFINED below resolves the Blocking one.
         */
        val IO = ExecutorProvider(1)
        val DEFAULT = ExecutorProvider(2)
        val UNCONFINED = ExecutorProvider(3)
        val BACKGROUND = ExecutorProvider(1)
    }
}
