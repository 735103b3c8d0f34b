/*
 * Implements a dozen callback and factory interfaces in one class, and the constructor's kind
 * decides what several of those methods do. apply reads the transport contexts that have stored
 * events out of SQLite into ClientInfo objects. create builds component instances from a
 * container. dispatch forwards transition events. onComplete copies a task's string result into a
 * Qonversion user property. The only state is the immutable kind, so no call order is required.
 * Several methods ignore kind or have empty bodies.
 */
package app.registrar

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import arch.Mapper
import billing.BillingErrorInfo
import billing.PurchaseUpdateListener
import callbacks.ErrorCallback
import camera.zoom.FragmentBinding
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import components.InstanceFactory
import components.LazyValue
import components.QualifiedType
import contexts.ClientInfo
import flags.FeatureFlag
import inject.DeferredCallback
import inject.ValueProvider
import platforminfo.UserAgentBuilder
import platforminfo.VersionEntry
import platforminfo.VersionRegistry
import platforminfo.VersionSource
import priority.Utils
import store.DatabaseFunction
import transitions.Notifier
import transitions.TransitionCallback
import transitions.TransitionTarget
import java.util.concurrent.ScheduledExecutorService

// One class serving many callbacks; kind selects the behaviour
class DispatchHandler(@JvmField val kind: Int) :
    VersionSource,
    InstanceFactory,
    ErrorCallback,
    SuccessContinuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    DeferredCallback,
    DatabaseFunction,
    OnFailureListener,
    Notifier,
    PurchaseUpdateListener,
    FeatureFlag,
    Mapper {

    /**
     * Does nothing with the provider, whatever the kind.
     */
    override fun handle(b: ValueProvider) {}

    /**
     * Only kind 19 reads o, which must then be an SQLiteDatabase or the cast throws
     * ClassCastException. Every other kind returns true without touching o.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            19 -> {
                // The join keeps only contexts referenced by at least one event, and DISTINCT
                // collapses duplicates. For example, a context with three events yields one row,
                // and a context with none yields no row.
                val cursor = (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                // The finally block closes the cursor even if building a ClientInfo throws partway
                // through the rows.
                val events = try {
                    val list = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = ClientInfo.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = Utils.toTransportPriority(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text and decoded with flag 0,
                        // Base64.DEFAULT. A NULL column gives null extras rather than an empty
                        // array.
                        builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.build())
                    }
                    list
                } finally {
                    cursor.close()
                }
                events
            }
            else -> true
        }
    }

    /**
     * The billing response is ignored for every kind.
     */
    override fun onResult(response: BillingErrorInfo) {}

    /**
     * Kind 1 combines every registered VersionEntry with the process-wide VersionRegistry. Other
     * kinds delegate or return shared executors.
     */
    override fun create(container: FragmentBinding): Any? {
        return when (kind) {
            1 -> {
                val set = container.getAll(QualifiedType.unqualified(VersionEntry::class.java))
                var registry = VersionRegistry.instance
                if (registry == null) {
                    // The second check inside the lock makes a thread that waited on the lock
                    // reuse the registry another thread just created instead of replacing it.
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0.toByte(), 0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                UserAgentBuilder(set, registry)
            }
            // Kinds 3 and 9 to 14 hand the container to static registrar methods and return their
            // results unchanged.
            3 -> AbtRegistrar.a(container)
            9 -> FirebaseSessionsRegistrar.f(container)
            10 -> FirebaseSessionsRegistrar.e(container)
            11 -> FirebaseSessionsRegistrar.d(container)
            12 -> FirebaseSessionsRegistrar.c(container)
            13 -> FirebaseSessionsRegistrar.a(container)
            14 -> FirebaseSessionsRegistrar.b(container)
            // Kinds 15 to 17 cast the fetched value, so a value that is not a
            // ScheduledExecutorService throws ClassCastException.
            15 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            16 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            17 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            else -> {
                val registrarExecutor: LazyValue = ExecutorsRegistrar.a
                // Any kind not listed above, such as 0 or 2, gets the shared UiExecutor instance.
                UiExecutor.INSTANCE
            }
        }
    }

    /**
     * The reverse flag is never read. Kinds 21 to 24 choose start, end, cancel and pause, and
     * every other kind resumes.
     */
    override fun dispatch(callback: TransitionCallback, target: TransitionTarget, reverse: Boolean) {
        when (kind) {
            21 -> callback.onStart(target)
            22 -> callback.onEnd(target)
            23 -> callback.onCancel(target)
            24 -> callback.onPause()
            else -> callback.onResume()
        }
    }

    override fun onError(alerter: Exception) {}

    /**
     * Returns an empty string rather than null when the package manager reports no installer name.
     */
    override fun getInstallerSource(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    /**
     * Reports disabled for every kind.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Ignores kind.
     */
    override fun onComplete(task: Task<Any?>) {
        // A failed task is skipped, since reading Task.result on it throws instead of returning
        // null.
        if (!task.isSuccessful) return
        // A successful result that is not a String throws ClassCastException, and a null result
        // sets nothing.
        val result = task.result as String?
        if (result != null) {
            Qonversion.shared.setUserProperty(QUserPropertyKey.FirebaseAppInstanceId, result)
        }
    }

    override fun onFailure(reason: Exception) {}

    /**
     * The input is ignored, and both branches return an already-completed task whose result is
     * null.
     */
    override fun then(o: Any?): Task<Any?> {
        return when (kind) {
            4 -> Tasks.forResult(null)
            else -> Tasks.forResult(null)
        }
    }
}
