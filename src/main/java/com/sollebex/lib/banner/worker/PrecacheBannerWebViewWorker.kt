/*
 * Loads every banner URL the precached-banner store still marks false into one hidden WebView, one
 * page at a time, so later loads can come from the WebView cache. doWork filters the store,
 * creates the WebView on the main thread and suspends in loadPages. There, each onPageFinished
 * callback marks its URL true and calls loadNextOrResume, which loads the next URL or resumes once
 * the URLs run out. Any load error resumes with WebViewLoadException, which doWork turns into
 * Result.failure(). The WebView is destroyed and the scope cancelled on every exit path.
 */
package com.sollebex.lib.banner.worker

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandler
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandlerImpl
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactoryImpl
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapperImpl
import com.sollebex.lib.banner.di.HtmlBannerComponent
import com.sollebex.lib.banner.ui.webview.HtmlBannerWebViewClient
import com.sollebex.lib.exception.SnException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.properties.Delegates
import listener.WebViewListener
import sollebex.SolleBexHolder
import storage.getPrecachedBannerStore
import urls.isCustomScheme
import urls.isHttpUrl

class PrecacheBannerWebViewWorker(appContext: Context, params: WorkerParameters) :
  CoroutineWorker(appContext, params) {

  private val component: HtmlBannerComponent

  init {
    // Construction throws if the SDK holder has no instance, so this worker can only run after the
    // SDK has been set up.
    val sdk = SolleBexHolder.instance ?: throw Exception("Acme need to be initialized")
    val logger = sdk.component.createLogger()
    val callbacksHandler: WebViewCallbacksHandler = WebViewCallbacksHandlerImpl()
    val commandsFactory = WebViewCommandsFactoryImpl("injectdata")
    val injectDataMapper = WebViewInjectDataMapperImpl()
    // The 6000 ms timeout is not used here directly; loadPages passes it to
    // HtmlBannerWebViewClient as its per-page timeout.
    component = HtmlBannerComponent(
      logger,
      callbacksHandler,
      commandsFactory,
      injectDataMapper,
      timeoutMillis = 6000,
    )
  }

  private val logger by lazy { component.logger }

  override suspend fun doWork(): Result {
    val store =  applicationContext.getPrecachedBannerStore()
    // Only entries whose flag is false are kept. With none left, loadNextOrResume resumes at once
    // and the worker succeeds after the initial delay without loading anything.
    val notCached = store.statuses.filter { !it.value }
    logger.logDebug(TAG, "doWork: urls=${notCached.keys}")

    // The SupervisorJob is a child of the worker's own Job, so stopping the worker cancels the
    // client's pending work. Dispatchers.Main is needed because a WebView must be created and
    // driven on the main thread.
    val scope = CoroutineScope(SupervisorJob(currentCoroutineContext()[Job]) + Dispatchers.Main)
    return try {
      withContext(scope.coroutineContext) {
      val webView = setupWebView(applicationContext)
      try {
        // Short pause after creating the WebView before the first load
        delay(700)
        loadPages(webView, notCached.keys, scope) { url ->
          logger.logDebug(TAG, "set precached url=$url")
          store.prefs.edit().putBoolean(url, true).apply()
        }
        logger.logDebug(TAG, "return Result.success()")
        Result.success()
      } catch (e: WebViewLoadException) {
        logger.logDebug(TAG, "return Result.failure(), $e")
        logger.logSnException(TAG, SnException.BannerCachingException)
        Result.failure()
      } finally {
        webView.destroy()
      }
    }
    } finally {
      // Cancelling here, after withContext has returned or thrown, stops anything the client still
      // has running in this scope.
      scope.cancel()
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setupWebView(context: Context): WebView {
    return WebView(context).apply {
      logger.logDebug(TAG, "setupWebView")
      // The WebView is never shown. Passing true waives its renderer priority while it is not
      // visible, and LOAD_CACHE_ELSE_NETWORK serves a cached copy when one exists.
      setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
      settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
      settings.javaScriptEnabled = true
    }
  }

  private suspend fun loadPages(
    webView: WebView,
    urls: Collection<String>,
    scope: CoroutineScope,
    onUrlPrecached: (String) -> Unit,
  ) {
    suspendCancellableCoroutine<Unit> { continuation ->
      val iterator = urls.iterator()

      val callbacksHandler: WebViewCallbacksHandler = component.webViewCallbacksHandler
      // The listener refers to the client it is passed to
      var client: HtmlBannerWebViewClient by Delegates.notNull()
      client = HtmlBannerWebViewClient(
        scope = scope,
        timeoutMillis = component.timeoutMillis,
        listener = object : WebViewListener {
          override fun onPageStarted(url: String) {
            logger.logDebug(TAG, "onPageStarted: $url")
          }

          override fun shouldOverrideUrlLoading(uri: Uri): Boolean =
            callbacksHandler.shouldOverrideUrlLoading(uri)

          override fun onPageFinished(url: String) {
            logger.logDebug(TAG, "onPageFinished: $url")
            onUrlPrecached(url)
            loadNextOrResume(continuation, iterator, webView, client)
          }

          override fun onHttpError(message: String) {
            onLoadError(message)
          }

          override fun onReceivedError(message: String) {
            onLoadError(message)
          }

          override fun onLoadError(message: String) {
            logger.logDebug(TAG, "onLoadError: $message")
            // After the continuation has resumed or been cancelled, later errors are ignored,
            // because resuming twice would throw IllegalStateException.
            if (continuation.isActive) {
              continuation.resumeWithException(WebViewLoadException(message))
            }
          }
        },
      )
      webView.webViewClient = client
      loadNextOrResume(continuation, iterator, webView, client)
    }
  }

  private fun loadNextOrResume(
    continuation: CancellableContinuation<Unit>,
    iterator: Iterator<String>,
    webView: WebView,
    client: HtmlBannerWebViewClient,
  ) {
    if (continuation.isActive) {
      if (iterator.hasNext()) {
        logger.logDebug(TAG, "loadNextOrResume(): next")
        val url = iterator.next()
        if (url.isHttpUrl && !url.isCustomScheme) {
          webView.loadUrl(url)
          logger.logDebug(TAG, "loadUrl")
          // The client's error timeout is started after each load so that a page that never
          // finishes can still end the wait.
          client.startErrorTimeout(resume = false)
        } else {
          loadNextOrResume(continuation, iterator, webView, client)
        }
      } else {
        logger.logDebug(TAG, "loadNextOrResume(): resume")
        continuation.resume(Unit)
      }
    } else {
      logger.logDebug(TAG, "loadNextOrResume(): canceled")
    }
  }

  /**
   * The exception extends Throwable rather than Exception, so the catch in doWork that names it is
   * the one that handles it.
   */
  class WebViewLoadException(message: String) : Throwable(message)

  companion object {

    private const val TAG = "BannerPrecacheWorker"
  }
}
