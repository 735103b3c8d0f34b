// Stand-in for Instacart TrueTime (com.instacart.truetime), which the registry does not serve.
// Only the members the app calls; no network: a sync takes the device clock as the true time.
package com.instacart.truetime.time

import java.util.Date

class TrueTimeImpl {

    @Volatile
    private var synced = false

    fun sync() {
        synced = true
    }

    fun hasTheTime(): Boolean = synced

    fun now(): Date = Date(System.currentTimeMillis())
}
