/*
 * Gets a banner URL for an event from the config engine and acts on it. Close and dismiss URLs
 * call the banner callback with null, and any other URL is shown through the handler and then
 * passed to the loaded callback. prepareBanner runs this on the engine scope with the main
 * dispatcher, after any pending config load has finished. Errors go to the handler and are logged
 * rather than thrown.
 */
package com.sollebex.lib.core

import com.sollebex.lib.banner.ui.HtmlBannerWebViewFragment
import com.sollebex.lib.banner.utils.LoggerImpl
import com.sollebex.lib.exception.SnException
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.presentation.SnBannerFragmentHandler
import kotlinx.coroutines.launch
import app.banner.SnBannerCallback
import urls.isCloseUrl
import urls.isDismissUrl

internal suspend fun CoreImpl.prepare(
    eventName: String,
    handler: SnBannerFragmentHandler,
    fragment: HtmlBannerWebViewFragment,
    loadedCallback: (path: String) -> Unit) {

    // When there is no engine, the handler is told before the next line returns.
    if (configEngine == null) {
        handler.handleError(SnException.MalformedConfigException("Config is null"))
    }
    val engine = configEngine ?: return
    try {
        // A null result from process does nothing at all: no callback, no banner and no error.
        engine.process(eventName)?.also {
            when {
                it.isCloseUrl() -> {
                    SnBannerCallback(handler.fragment, 0)(null)
                }
                it.isDismissUrl() -> {
                    SnBannerCallback(handler.fragment, 0)(null)
                }
                else -> {
                    handler.showBanner(
                        event = eventName,
                        bannerUrl = it,
                        bannerFragment = fragment
                    )
                    // This runs only after showBanner returns, so if showBanner throws, the URL is
                    // never loaded.
                    loadedCallback(it)
                }
            }
        }
    } catch (e: SnException.EventIsMissingException) {
        handler.handleError(e)
        logger.logSnException("CoreImpl", e)
    } catch (e: SnException.BannerCannotBeShownException) {
        handler.handleError(e)
        logger.logSnException("CoreImpl", e)
    } catch (e: SnException.BannerUrlIsMissingException) {
        handler.handleError(e)
        logger.logSnException("CoreImpl", e)
    } catch (e: Exception) {
        handler.handleError(e)
        logger.logNetworkException("CoreImpl", e)
    }
}

internal fun CoreImpl.prepareBanner(
    event: String,
    eventCallbacksHandler: SnBannerFragmentHandler,
    bannerFragment: HtmlBannerWebViewFragment,
    loadBannerUrlToWebView: (String) -> Unit,
) {
    engineScope.value.launch(mainDispatcher.value) {
        // The banner can only be prepared once the config has been loaded.
        loadConfigJob?.join()
        prepare(
            event,
            eventCallbacksHandler,
            bannerFragment,
            loadBannerUrlToWebView,
        )
    }
}
