/*
 * Declares info helper classes; only AppInfoHelper has a member.
 */
package info

import android.os.SystemClock

/**
 * seed ignores its name and returns milliseconds since boot, with sleep included.
 */
class AppInfoHelper {
    /** The time stamp stored with an impression of the banner [name]. */
    fun seed(name: String): Long = SystemClock.elapsedRealtime()
}

class UserInfoHelper

class SubscriptionInfoHelper

class DeviceInfoHelper

class FirstStart

class TimeIntervalMapper
