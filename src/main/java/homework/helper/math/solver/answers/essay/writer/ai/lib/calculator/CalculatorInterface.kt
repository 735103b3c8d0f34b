/*
 * Bridges JavaScript in the calculator WebView to the native side. The page calls the annotated
 * methods to push results, analytics events and haptic requests. Results are written into the
 * owner view's mathInput and forwarded to its listeners, and analytics go to the adapter off the
 * main thread. Work runs in the owner's lifecycle coroutine scope, so it stops when the view is
 * destroyed. The two job fields make a new call cancel the earlier one of the same kind.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.calculator

import analytics.AnalyticsAdapter
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.lifecycle.coroutineScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import haptic.HapticHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx.launchWithContext
import homework.helper.math.solver.answers.essay.writer.ai.core.coroutines.ktx.launchWithTimeout
import homework.helper.math.solver.answers.essay.writer.ai.lib.calculator.analytics.data.SolveTaskCalculatorEventData
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logE
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logI
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logW
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CalculatorInterface(
    private val owner: CalculatorView,
    private val analyticsAdapter: AnalyticsAdapter,
    private val hapticHelper: HapticHelper,
    private val gson: Gson
) {

    private var solveTaskJob: Job? = null
    private var receiveResultJob: Job? = null

    @JavascriptInterface
    fun processResultDetails(result: String) {
        // JavaScript interface methods run on a WebView background thread, so view state and the
        // listener are touched only on the main looper. When the call is already on the main
        // looper it runs directly; otherwise it is posted to the view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            processResultDetailsMainThread(result)
        } else {
            owner.post { processResultDetailsMainThread(result) }
        }
    }

    @JavascriptInterface
    fun receiveResult(result: String) {
        // Cancels a still-running earlier delivery, so only the latest result reaches mathInput
        // and the listener.
        receiveResultJob?.cancel()
        receiveResultJob = owner.lifecycle.coroutineScope.launchWithTimeout(DEFAULT_TIMEOUT) {
            owner.apply {
                mathInput = result
                receiveResultListener?.invoke(result)
            }
        }
    }

    @JavascriptInterface
    fun sendAnalyticsEvent(eventName: String, eventData: String) {
        logI()
        when (eventName) {
            SOLVE_TASK_CALCULATOR_EVENT -> {
                // A newer solve event cancels the previous one that is still being parsed or sent.
                solveTaskJob?.cancel()
                solveTaskJob = owner.lifecycle.coroutineScope.launchWithContext(
                    DEFAULT_TIMEOUT,
                    Dispatchers.IO
                ) {
                    try {
                        val calculationType = gson.fromJson(
                            eventData,
                            SolveTaskCalculatorEventData::class.java
                        ).calculationType

                        analyticsAdapter.sendEvent(
                            eventName = SOLVE_TASK_CALCULATOR_EVENT,
                            Pair(
                                first = "calculation type",
                                second = calculationType
                            )
                        )
                    } catch (exception: JsonSyntaxException) {
                        logE()
                    }
                }
            }

            ERROR_CALCULATOR_EVENT -> {
                // Error events are neither cancelled by later ones nor given a timeout.
                owner.lifecycle.coroutineScope.launch(Dispatchers.IO) {
                    analyticsAdapter.sendPlainEvent(ERROR_CALCULATOR_EVENT)
                }
            }

            else -> {
                // Unknown event names are logged and never sent.
                logW()
            }
        }
    }

    @JavascriptInterface
    fun triggerHapticFeedback() {
        hapticHelper.triggerClick()
    }

    private fun processResultDetailsMainThread(result: String) {
        owner.apply {
            mathInput = result
            resultDetailsListener?.invoke(result)
        }
    }

    internal companion object {

        private const val DEFAULT_TIMEOUT = 3000L

        internal const val SOLVE_TASK_CALCULATOR_EVENT = "solve_task_calculator"
        internal const val ERROR_CALCULATOR_EVENT = "error_calculator"
    }
}
