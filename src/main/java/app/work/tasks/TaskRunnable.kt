/*
 * Packs many unrelated deferred actions into one Runnable. A constructor stores up to three
 * untyped arguments in first, second and third, plus a mode, and run() casts the slots back to the
 * types that mode expects before acting. The actions include a send followed by a backoff wait,
 * scheduling follow-up work on task sources, toggling constraint-proxy receivers from a broadcast,
 * billing callbacks, a service connection, running a callable and posting its result, starting an
 * animation and stepping an app bar fling. Each mode reads the slots in its own order, and a
 * mismatch fails with ClassCastException when run.
 */
package app.work.tasks

import animation.AnimatorStarter
import app.camera.ProviderCombiner
import behavior.ScrollBehavior
import billing.BillingClientCallbacks
import billing.BillingFlowClient
import billing.BillingFlowParams
import billing.BillingResponses
import billing.BillingResultHolder
import billing.ProductDetailsParams
import billing.PurchaseRecord
import billing.PurchaseUpdateListener
import billing.SubscriptionParams
import callables.CallableTask
import callbacks.ResultCallback
import components.ComponentToggler
import consumers.ResultConsumer
import continuations.TaskListenerRunnable2
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.p_2
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import com.qonversion.android.sdk.internal.billing.b_2
import com.qonversion.android.sdk.internal.billing.e_2
import firebase.installation.HistoryRecord
import handlers.TaskHandler
import listeners.ResultListener
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlin.math.pow
import observers.TaskObserver
import processing.CancellationToken
import processing.ListenerHub
import results.PostedResult
import runnables.ResultRunnable
import service.ServiceConnectionCallback
import sources.TaskSource
import tasklisteners.TaskListenerRunnable
import viewcompat.ViewAnimationHelper
import viewcompat.ViewCompatHelper
import viewcompat.ViewCompatUtil

class TaskRunnable : Runnable {

    var first: Any? = null
    var second: Any? = null
    var third: Any? = null

    /**
     * Set once by a constructor; it picks the branch of run().
     */
    val mode: Int

    /**
     * Takes third before first and second, so argument order differs from slot order.
     */
    constructor(third: Any?, first: Any?, second: Any?, mode: Int) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Mode 4: run() starts the hub with the token and the nullable combiner.
     */
    constructor(
        processor: ListenerHub,
        startStopToken: CancellationToken,
        combiner: ProviderCombiner?
    ) {
        mode = 4
        first = processor
        second = startStopToken
        third = combiner
    }

    /**
     * Mode 14: the view goes to first, the starter to second and the animator to third.
     */
    constructor(anim: View?, animationHelper: ViewAnimationHelper?, animatorStarter: AnimatorStarter?, animator: ValueAnimator?) {
        mode = 14
        this.first = anim
        this.second = animatorStarter
        this.third = animator
    }

    /**
     * Mode 11 with all slots null. first (the callable) and third (the handler) are
     * force-unwrapped in that branch, so they must be assigned before run().
     */
    constructor() {
        mode = 11
    }

    constructor(mode: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        this.mode = mode
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (mode) {
            // Mode 0: sends the record with its completion source, resets the shared counter, then
            // blocks for the backoff delay.
            0 -> {
                (third as ItemSelectionRunnable).also { selectTracker ->
                    (first as HistoryRecord).also { group ->
                        selectTracker.send(group, second as TaskCompletionSource<*>)
                        (selectTracker.counterHolder.count as AtomicInteger).set(0)

                        // Exponential backoff from the per-minute rate, capped at one hour
                        val idealIntervalMs = 60000.0 / selectTracker.rate
                        // The delay is base^exponent times the spacing derived from the per-minute
                        // rate. For example, rate 10 gives 6,000 ms, and base 2 with exponent 3
                        // gives 48,000 ms, well under the 3,600,000 ms cap.
                        val delay = min(
                            selectTracker.base.pow(selectTracker.exponent()) * idealIntervalMs,
                            3.6E06
                        )

                        String.format(Locale.US, "%.2f", delay / 1000.0)

                        group.id

                        try {
                            // This blocks whichever thread runs it, for up to an hour; an
                            // interrupt ends the wait early and is swallowed.
                            Thread.sleep(delay.toLong())
                        } catch (ignored: InterruptedException) {
                        }
                    }
                }
            }
            1 -> {
                // Modes 1 and 2 only schedule follow-ups on the task source. Mode 1 wraps this
                // runnable with 2, and mode 2 wraps it with 3.
                val ensureOnSuccessCallback: TaskListenerRunnable = TaskListenerRunnable(this, 2)
                (first as TaskSource).execute(ensureOnSuccessCallback)
            }

            2 -> {
                val continuation: TaskListenerRunnable2 = TaskListenerRunnable2(this, 3)
                (first as TaskSource).execute(continuation)
            }

            // Mode 3: first is the broadcast Intent, second the Context, and third the broadcast's
            // PendingResult.
            3 -> {
                val pendingResult = third as BroadcastReceiver.PendingResult?
                val context = second as Context?
                val intent = first as Intent?
                try {
                    // A missing extra reads as false, which disables that proxy receiver.
                    val batteryNotLowProxyEnabled: Boolean = intent!!.getBooleanExtra(
                        "KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false
                    )
                    val batteryChargingProxyEnabled: Boolean = intent.getBooleanExtra(
                        "KEY_BATTERY_CHARGING_PROXY_ENABLED", false
                    )
                    val storageNotLowProxyEnabled: Boolean = intent.getBooleanExtra(
                        "KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false
                    )
                    val networkStateProxyEnabled: Boolean = intent.getBooleanExtra(
                        "KEY_NETWORK_STATE_PROXY_ENABLED", false
                    )

                    p_2.a()
                    ConstraintProxyUpdateReceiver.a

                    // Enable or disable each constraint proxy receiver as requested
                    ComponentToggler.setEnabled(
                        context,
                        ConstraintProxy.BatteryNotLowProxy::class.java,
                        batteryNotLowProxyEnabled
                    )
                    ComponentToggler.setEnabled(
                        context,
                        ConstraintProxy.BatteryChargingProxy::class.java,
                        batteryChargingProxyEnabled
                    )
                    ComponentToggler.setEnabled(
                        context,
                        ConstraintProxy.StorageNotLowProxy::class.java,
                        storageNotLowProxyEnabled
                    )
                    ComponentToggler.setEnabled(
                        context,
                        ConstraintProxy.NetworkStateProxy::class.java,
                        networkStateProxyEnabled
                    )
                } finally {
                    // Running in finally, finish() completes the broadcast even if a toggle
                    // throws; otherwise the system would keep it pending until it timed out.
                    pendingResult!!.finish()
                }
            }
            4 -> {
                (first as ListenerHub).start(second as CancellationToken?, third as ProviderCombiner?)
            }
            // Mode 5: logs the shared error result, then passes it with the purchase's id to
            // second's a.
            5 -> {
                (first as BillingFlowClient).also {
                    val result = BillingResponses.errorResult
                    it.logResult(24, 4, result)
                    val purchaseId = (third as PurchaseRecord).id
                    (second as b_2).a(result, purchaseId)
                }
            }
            // Modes 6 to 9 forward the second and third slots to the matching
            // BillingClientCallbacks method, and nulls are allowed through by the nullable casts.
            6 -> {
                (first as BillingClientCallbacks).processFlowParams(
                    second as BillingFlowParams?,
                    third as BillingResultHolder?
                )
            }
            7 -> {
                (first as BillingClientCallbacks).processPurchase(second as PurchaseRecord?, third as b_2?)
            }
            8 -> {
                (first as BillingClientCallbacks).processSubscriptionParams(
                    second as SubscriptionParams?,
                    third as e_2?
                )
            }
            9 -> {
                (first as BillingClientCallbacks).processProductDetails(
                    second as ProductDetailsParams?,
                    third as PurchaseUpdateListener?
                )
            }
            // Mode 10: third is the callback, and first and second are the component name and
            // binder.
            10 -> (
                    ((third as ServiceConnectionCallback).onConnected(
                        first as ComponentName?,
                        (second as IBinder?)
                    ))
                    )
            // Mode 11: calls the callable on this thread and posts the outcome to the handler, so
            // the listener receives it on the handler's looper thread.
            11 -> {
                val result: Any? = try {
                    (first as CallableTask?)!!.call()
                } catch (exception: Exception) {
                    // Any exception becomes a null result, so the listener gets the same value for
                    // a failure as for a null return.
                    null
                }
                (third as Handler?)!!.post(
                    PostedResult(13, second as ResultListener?, result)
                )
            }
            // Modes 12 and 13 each pass a wrapper around this runnable to the observer in first.
            12 -> {
                (first as TaskObserver).execute(ResultRunnable(this, 9))
            }
            13 -> {
                (first as TaskObserver).execute(ResultCallback(this))
            }
            14 -> {
                // The start is dispatched to the starter before the animator begins.
                ViewCompatHelper.dispatchStart(first as View?, second as AnimatorStarter?)
                (third as ValueAnimator).start()
            }
            // Mode 15: one frame of an app bar fling. first is the CoordinatorLayout, second the
            // AppBarLayout child and third its behavior.
            15 -> {
                val child = second as View?
                if (child != null) {
                    val scrollBehavior = third as ScrollBehavior
                    val overScroller = scrollBehavior.scroller
                    if (overScroller != null) {
                        // computeScrollOffset advances the scroller to the current time and
                        // returns false once the fling has finished.
                        val computeScrollOffset = overScroller.computeScrollOffset()
                        val parent: CoordinatorLayout = (first as CoordinatorLayout)
                        if (computeScrollOffset) {
                            // We're not done; set the top and post a runnable to continue
                            // the fling
                            scrollBehavior.setTopOffset(
                                parent, child,
                                overScroller.currY
                            )
                            val viewMap = ViewCompatUtil.viewMap
                            // Reposting this same runnable for the next animation frame repeats
                            // the step until the scroller reports completion.
                            child.postOnAnimation(this)
                        } else {
                            // When the fling has ended, this branch runs instead of reposting, so
                            // the frame loop stops here.
                            val appBarBehavior = scrollBehavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout = child as AppBarLayout
                            appBarBehavior.G(
                                parent, layout
                            )
                            if (layout.m) {
                                layout.e(
                                    layout.f(
                                        AppBarLayout.BaseBehavior.D(parent)
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Mode 16 and any unlisted mode also pass a wrapper around this runnable to a
            // TaskHandler; the unlisted case uses ResultRunnable with 16.
            16 -> {
                (first as TaskHandler).execute(ResultConsumer(this))
            }
            else -> {
                (first as TaskHandler).execute(ResultRunnable(this, 16))
            }
        }
    }
}
