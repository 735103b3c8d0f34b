package datastore.impl

import androidx.camera.core.impl.utils.executor.b_2
import java.util.concurrent.atomic.AtomicInteger

internal class Counter2() {
    /**
     * Starts at zero whichever constructor is used.
     */
    val count: AtomicInteger = AtomicInteger(0)

    // The executor is accepted but not kept.
    constructor(executor: b_2) : this()
}
