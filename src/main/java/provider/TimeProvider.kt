/*
 * Each call reads the system clock anew, so the value can jump if the clock is changed.
 */
package provider

/**
 * The wall-clock time, in milliseconds since the epoch.
 */
class TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
