package app.concurrency

import Yd.D_2
import java.util.concurrent.Executor
import o4.Qualified
import camera.zoom.U_2

class ExecutorProvider(
    val variant: Int,
) : o4.d_2 {
    override fun c(container: U_2): Any {
        val raw = when (variant) {
            // Variants 1 to 4 each look up the Executor qualified by a different key; 0 and any
            // unknown value fall to the last key.
            1 -> container.d(Qualified(n4.a_2::class.java, Executor::class.java))
            2 -> container.d(Qualified(n4.c_2::class.java, Executor::class.java))
            3 -> container.d(Qualified(n4.b_2::class.java, Executor::class.java))
            4 -> container.d(Qualified(n4.d_2::class.java, Executor::class.java))
            else -> container.d(Qualified(n4.d_2::class.java, Executor::class.java))
        }
        // Throws ClassCastException if the container returns something other than an Executor.
        return D_2.j(raw as Executor)
    }

    companion object {
        /**
         * MAIN uses variant 0, which resolves the same executor as BACKGROUND.
         */
        val MAIN = ExecutorProvider(0)
        val IO = ExecutorProvider(1)
        val DEFAULT = ExecutorProvider(2)
        val UNCONFINED = ExecutorProvider(3)
        val BACKGROUND = ExecutorProvider(4)
    }
}
