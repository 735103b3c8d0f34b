package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver

/** Observes the app's process lifecycle (its activities as a whole). */
interface ActivityLifecycleObserver : DefaultLifecycleObserver
