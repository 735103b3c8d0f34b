/*
 * Bridges a WebView's page to its fragment's view model. Page-finished events go to the view
 * model, and resource requests go to the fragment's interceptor. Navigations whose scheme or host
 * appears in CallbacksHandlerImpl.allowedHosts are treated as callbacks instead of being loaded.
 * Each callback link becomes one UiAction, chosen by substring tests on the whole link and by its
 * query parameters. The action is logged and then passed to handleWebViewCallbackAction, while any
 * other link is left for the WebView to load.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation

import app.paywall.BannerClose
import app.paywall.BannerShown
import app.paywall.CloseAction
import webbridge.HapticClear
import webbridge.HapticRich
import webbridge.HapticStandard
import app.paywall.OnboardingShown
import app.paywall.OpenSomeUrl
import app.paywall.Purchase2
import app.paywall.ShowPrivacyAction
import app.paywall.ShowTermsAction
import app.paywall.UnknownEvent
import app.paywall.UnknownEventCommand
import app.paywall.UnknownEventLog
import app.paywall.WebViewCallbackUnknownAction

import app.paywall.UiAction

import callbacks.CallbacksHandlerImpl

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.webkit.WebViewClientCompat

import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic

import logging.Logger

internal class HtmlWebViewClient(
    private val fragment: HtmlWebViewFragment,
) : WebViewClientCompat() {

    override fun onPageFinished(view: WebView, url: String) {
        fragment.viewModel.onPageFinished(url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest,
    ): WebResourceResponse? {
        // A null result lets the WebView load the resource itself; a non-null response from the
        // interceptor is served in its place.
        return fragment.resourceInterceptor.value.shouldInterceptRequest(request.url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val viewModel = fragment.viewModel
        val url = request.url

        Logger.log(LogLevel.DEBUG, LogTopic.NONE) {
            "Parsing URL: $url."
        }

        // A missing scheme or authority becomes an empty string. The scheme must equal an allowed
        // entry exactly, case included, while the authority is compared ignoring case and only
        // when it is non-empty.
        val scheme = url.scheme.orEmpty()
        val authority = url.authority.orEmpty()
        val shouldOverrideUrl =
            CallbacksHandlerImpl.allowedHosts.any { it.equals(scheme) == true }
                || (authority.isNotEmpty() &&
                    CallbacksHandlerImpl.allowedHosts.any { it.equals(authority, ignoreCase = true) })

        if (shouldOverrideUrl) {
            val callbackLink = url.toString()
            // The branches test substrings of the entire link, query included, and the first match
            // wins, so their order decides the action: a link holding both statistic and close is
            // read as a statistic event.
            val action: UiAction = when {
                callbackLink.contains("statistic") -> {
                    // Statistic links carry the event name in amplitude_event_name; a name not
                    // listed here, or a missing one, becomes UnknownEvent with that name, which
                    // may be empty.
                    when (val eventName = url.getQueryParameter("amplitude_event_name").orEmpty()) {
                        "show_onboarding" -> {
                            // A missing or non-numeric onboarding_step becomes step 0, e.g.
                            // step=abc gives 0 and step=3 gives 3.
                            OnboardingShown(
                                step = url.getQueryParameter("onboarding_step").orEmpty()
                                    .toIntOrNull() ?: 0,
                                onboardingId = url.getQueryParameter("onboarding_id").orEmpty(),
                            )
                        }

                        "show_banner" -> {
                            BannerShown(
                                bannerId = url.getQueryParameter("banner_id").orEmpty(),
                            )
                        }

                        "close_banner" -> {
                            BannerClose(
                                bannerId = url.getQueryParameter("banner_id").orEmpty(),
                            )
                        }

                        else -> {
                            UnknownEvent(
                                eventName = eventName,
                            )
                        }
                    }
                }

                callbackLink.contains("open") -> {
                    val path = url.getQueryParameter("path").orEmpty()
                    if (path.isNotEmpty()) {
                        // The popup value is read from the query of the target path itself, not
                        // from the callback link, so a path ending in ?popup=1 gives popup 1.
                        OpenSomeUrl(
                            url = path,
                            popup = Uri.parse(path).getQueryParameter("popup").orEmpty(),
                        )
                    } else {
                        UnknownEventCommand(
                            eventName = url.toString(),
                        )
                    }
                }

                callbackLink.contains("close") -> {
                    CloseAction
                }

                callbackLink.contains("purchase") -> {
                    // The product ID is the last path segment, so a path of /subs/weekly gives
                    // weekly, and a path of just / gives an empty ID.
                    val path = url.path.orEmpty()
                    if (path.isNotEmpty()) {
                        Purchase2(
                            productId = path.split("/").last(),
                            bannerId = url.getQueryParameter("banner_id").orEmpty(),
                        )
                    } else {
                        UnknownEventLog(
                            eventName = url.toString(),
                        )
                    }
                }

                callbackLink.contains("haptic") -> {
                    // Any style other than rich or clear, including a missing one, falls back to
                    // the standard haptic.
                    when (url.getQueryParameter("style").orEmpty()) {
                        "rich" -> HapticRich
                        "clear" -> HapticClear
                        else -> HapticStandard
                    }
                }

                callbackLink.contains("show_privacy") -> {
                    ShowPrivacyAction
                }

                callbackLink.contains("show_terms") -> {
                    ShowTermsAction
                }

                else -> {
                    WebViewCallbackUnknownAction(
                        url = callbackLink,
                    )
                }
            }

            Logger.log(LogLevel.DEBUG, LogTopic.NONE) {
                "Called action: $action."
            }

            // Only callback links reach the view model, which handles the action in its own
            // coroutine after this method has returned.
            viewModel.handleWebViewCallbackAction(action)
        }


        // True stops the WebView from loading the callback link; false lets it navigate normally.
        return shouldOverrideUrl
    }
}
