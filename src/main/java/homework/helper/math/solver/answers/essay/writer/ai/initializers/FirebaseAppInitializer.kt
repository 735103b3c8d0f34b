/*
 * Builds the default FirebaseApp from string resources at startup and stores it under the
 * "[DEFAULT]" name. create gets the options through getFirebaseOptions and stops if they are
 * missing. It then attaches a shared background listener to BackgroundDetector, creates the app
 * under the FirebaseApp lock, adds it to the shared instances map and only then starts its
 * initialization. The duplicate check throws, so create can succeed only once per process.
 */
package homework.helper.math.solver.answers.essay.writer.ai.initializers

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.google.android.gms.common.api.internal.BackgroundDetector
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.StringResourceValueReader
import com.google.android.gms.common.util.PlatformVersion
import firebase.BackgroundListener
import app.registrar.FirebaseApp
import firebase.FirebaseOptions
import startup.ComponentInitializer

class FirebaseAppInitializer : ComponentInitializer {
    override fun create(context: Context): Any {
        val stringResourceValueReader = StringResourceValueReader(context)
        val firebaseOptions = getFirebaseOptions(stringResourceValueReader)
        // Missing options are fatal: without a non-empty google_app_id no app is created and
        // startup ends with this exception.
        val firebaseOptions2 = if (firebaseOptions != null) {
            firebaseOptions
        } else {
            throw RuntimeException("Cannot get firebase options from resource")
        }
        if (PlatformVersion.isAtLeastIceCreamSandwich() && context.applicationContext is Application) {
            val application = context.applicationContext as Application
            val listenerReference = BackgroundListener.instance
            // Registers the shared background listener only once
            if (listenerReference.get() == null) {
                val listener = BackgroundListener()
                // The loop retries compareAndSet while the slot is still empty, so only the thread
                // that stores its listener initializes BackgroundDetector and adds it; a listener
                // that loses the swap is dropped.
                do {
                    if (listenerReference.compareAndSet(null, listener)) {
                        BackgroundDetector.initialize(application)
                        BackgroundDetector.getInstance().addListener(listener)
                        break
                    }
                } while (listenerReference.get() == null)
            }
        }
        // Falls back to the passed context only when getApplicationContext returns null.
        var applicationContext1 = context
        if (context.applicationContext != null) {
            applicationContext1 = context.applicationContext
        }
        // The existence check and the put share one lock, so two concurrent callers cannot both
        // register "[DEFAULT]"; checkState throws IllegalStateException for the later one.
        val firebaseApp2 = synchronized(FirebaseApp.lock) {
            val arrayMap = FirebaseApp.instances
            Preconditions.checkState(
                !arrayMap.containsKey("[DEFAULT]"),
                "FirebaseApp name " + "[DEFAULT]" + " already exists!"
            )
            Preconditions.checkNotNull(applicationContext1, "Application context cannot be null.")
            val firebaseApp = FirebaseApp(applicationContext1, "[DEFAULT]", firebaseOptions2)
            arrayMap.put("[DEFAULT]", firebaseApp)
            firebaseApp
        }
        firebaseApp2.startInitialization()
        return firebaseApp2
    }

    override fun dependencies(): List<*> = emptyList<Any>()
}

/**
 * Returns null when google_app_id is missing or empty, which create turns into an exception; the
 * other six values are passed through as read, so any of them may be null.
 */
internal fun getFirebaseOptions(stringResourceValueReader: StringResourceValueReader): FirebaseOptions? {
    val str = stringResourceValueReader.getString("google_app_id")
    return if (TextUtils.isEmpty(str)) {
        null
    } else {
        FirebaseOptions(str, stringResourceValueReader.getString("google_api_key"), stringResourceValueReader.getString("firebase_database_url"), stringResourceValueReader.getString("ga_trackingId"), stringResourceValueReader.getString("gcm_defaultSenderId"), stringResourceValueReader.getString("google_storage_bucket"), stringResourceValueReader.getString("project_id"))
    }
}
