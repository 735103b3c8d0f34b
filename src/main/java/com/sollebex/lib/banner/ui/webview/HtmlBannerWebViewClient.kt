/*
 * Forwards WebView page events to a WebViewListener and tracks whether the current main-frame load
 * has failed. A coroutine launched on scope acts as a load timer: it starts on the first loaded
 * resource or through startErrorTimeout, and main-frame errors, HTTP errors, auth requests and
 * page finish each cancel it. hasError is shared by the timer and these callbacks, and decides
 * whether onPageFinished is forwarded.
 */
package com.sollebex.lib.banner.ui.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listener.WebViewListener

/**
 * Reports page events to the listener. A load counts as failed if an error arrives for the main
 * page, or if it does not finish within timeoutMillis after the first resource loads.
 */
internal class HtmlBannerWebViewClient(
  private val scope: CoroutineScope,
  private val timeoutMillis: Long,
  private val listener: WebViewListener
) : WebViewClientCompat() {

  private var resourceLoaded = false
  private var hasError = false
  private var timeoutJob: Job? = null

  private fun waitErrorTimeout(reportTimeout: Boolean) {
    // Starts a timer only when none is running (no job yet, or one that completed or was
    // cancelled), so a running timer keeps its deadline and reportTimeout.
    if (timeoutJob?.isActive != true) {
      hasError = false
      timeoutJob = scope.launch {
        delay(timeoutMillis)
        if (isActive) {
          // Even when reportTimeout is false the timeout sets hasError, so a later onPageFinished
          // is not forwarded.
          hasError = true
          if (reportTimeout) {
            listener.onLoadError("Load timeout")
          }
        }
      }
    }
  }

  /** Starts the load timer; unless [resume] lets a slow load go on, a timeout is reported as a load error. */
  fun startErrorTimeout(resume: Boolean) = waitErrorTimeout(reportTimeout = !resume)

  override fun onLoadResource(view: WebView?, url: String?) {
    super.onLoadResource(view, url)

    // resourceLoaded is never cleared, so only the first resource this client sees starts the
    // timer.
    if (resourceLoaded.not()) {
      resourceLoaded = true
      waitErrorTimeout(true)
    }
  }

  override fun onPageFinished(view: WebView, url: String?) {
    super.onPageFinished(view, url)

    // Finishing stops the timer, and the finish is forwarded only if no main-frame error or
    // timeout has set hasError.
    timeoutJob?.cancel()
    timeoutJob = null

    if (hasError.not()) {
      listener.onPageFinished(url.orEmpty())
    }
  }

  override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    listener.onPageStarted(url.orEmpty())
  }


  @RequiresApi(Build.VERSION_CODES.M)
  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceErrorCompat
  ) {
    super.onReceivedError(view, request, error)

    // Failures of subresources such as images or scripts are ignored; only the main page's error
    // fails the load.
    if (!request.isForMainFrame) return

    hasError = true

    timeoutJob?.cancel()
    timeoutJob = null

    listener.onReceivedError("errorCode=${error.errorCode} message=${error.description}")
  }

  override fun onReceivedHttpAuthRequest(
    view: WebView?,
    handler: HttpAuthHandler?,
    host: String?,
    realm: String?
  ) {
    super.onReceivedHttpAuthRequest(view, handler, host, realm)

    // An auth challenge clears the error flag and stops the timer, so waiting for credentials does
    // not end in a timeout.
    hasError = false

    timeoutJob?.cancel()
    timeoutJob = null

    listener.onHttpAuthRequest("HttpAuthRequest: host=$host realm: $realm")
  }

  override fun onReceivedHttpError(
    view: WebView,
    request: WebResourceRequest,
    errorResponse: WebResourceResponse
  ) {
    if (!request.isForMainFrame) return

    hasError = true

    timeoutJob?.cancel()
    timeoutJob = null

    listener.onHttpError("errorResponse=$errorResponse")
  }

  @SuppressLint("RequiresFeature")
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    val url = request.url

    // Returning true when the listener claims the URL stops the WebView from loading it itself.
    if (listener.shouldOverrideUrlLoading(url)) {
      return true
    }

    return super.shouldOverrideUrlLoading(view, request)
  }
}
