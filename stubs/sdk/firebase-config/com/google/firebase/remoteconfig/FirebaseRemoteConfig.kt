// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does not
// serve. It holds only the members the app calls. It reaches no service: fetchAndActivate activates
// nothing, and every read answers from the defaults the app set with setDefaultsAsync.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig internal constructor() {

    private val defaults = ConcurrentHashMap<String, String>()

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // The settings are kept but never read here, whereas the real class throttles fetches by
        // this interval.
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Keeps each default as its text, as the values of a fetched config are kept. */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** There is no service to fetch from, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** A key without a default reads as false. */
    fun getBoolean(key: String): Boolean = defaults[key]?.toBoolean() ?: false

    /** A key without a default, or one that is not a whole number, reads as 0. */
    fun getLong(key: String): Long = defaults[key]?.toLongOrNull() ?: 0L

    /** A key without a default reads as an empty string. */
    fun getString(key: String): String = defaults[key] ?: ""

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
