/*
 * A WebView that loads a bundled MathJax page, takes its styling from XML attributes and acts as
 * its own LifecycleOwner tied to window attachment. The constructor applies the attributes,
 * installs the client and the JavaScript bridge, then starts loading the page. The lifecycle moves
 * to RESUMED on attach and to DESTROYED on detach, and a fresh registry is swapped in when a
 * destroyed view is attached again. onOverScrolled pins disabled scroll axes to zero and decides
 * whether the parent may take touches. setCurrentLocale does nothing until pageLoaded is true.
 */
package app.mathjax

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathJaxBridge
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.MathJaxView
import logging.Logger
import org.json.JSONObject

/**
 * Subclasses must supply inputText; the styling defaults below stay in force when no attributes
 * are given.
 */
abstract class ChatInput2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : WebView(context, attrs, defStyleAttr), LifecycleOwner {

    var onRenderListener: (() -> Unit)? = null

    var onPrepareListener: ((input: ChatInput2) -> Unit)? = null

    var pageLoaded = false

    var fitWidth = false

    /**
     * Created lazily on first use, and used until a destroyed view is attached again.
     */
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    private var restartedRegistry: LifecycleRegistry? = null

    /**
     * Once restartedRegistry is set it takes precedence; each later reattachment after a detach
     * replaces it with another new registry.
     */
    private fun registry(): LifecycleRegistry = restartedRegistry ?: lifecycleRegistry

    override val lifecycle: Lifecycle
        get() = registry()

    abstract var inputText: String

    var inputTextColor = Color.WHITE
    var fontWeight = MathJaxView.FontWeight.REGULAR
    var inputBackgroundColor = Color.TRANSPARENT
    var inputFontSize = 16
    var inputLineHeight = 19
    var inputTextAlign = MathJaxView.MathJaxTextAlign.START
    var inputEnabled = false

    var contentPaddingStart = 0
        private set
    var contentPaddingEnd = 0
        private set
    var contentPaddingTop = 0
        private set
    var contentPaddingBottom = 0
        private set

    /**
     * Null means no line limit.
     */
    var maxLines: Int? = null
        private set

    init {
        Logger.setLevel(LogLevel.DEBUG)
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                MathJaxStyleables.MathJaxChatInput,
                defStyleAttr,
                0
            )

            inputTextColor = typedArray.getColor(9, Color.WHITE)
            inputBackgroundColor = typedArray.getColor(0, Color.TRANSPARENT)
            // The missing-attribute default 0 and any negative value both leave maxLines null.
            val newMaxLines = typedArray.getInt(11, 0)
            maxLines = if (newMaxLines > 0) newMaxLines else null

            val resolvedFontWeight = typedArray.getInteger(2, 0)
            // A negative value keeps the REGULAR default; otherwise the value is used directly as
            // the enum ordinal.
            if (resolvedFontWeight >= 0) {
                fontWeight = MathJaxView.FontWeight.entries[resolvedFontWeight]
            }

            inputEnabled = typedArray.getBoolean(10, false)

            contentPaddingStart = typedArray.getInteger(6, 0)
            contentPaddingEnd = typedArray.getInteger(5, 0)
            contentPaddingTop = typedArray.getInteger(7, 0)
            contentPaddingBottom = typedArray.getInteger(4, 0)

            inputFontSize = typedArray.getInteger(1, 16)
            inputLineHeight = typedArray.getInteger(3, 19)

            val resolvedTextAlign = typedArray.getInteger(8, 0)
            if (resolvedTextAlign >= 0) {
                inputTextAlign = MathJaxView.MathJaxTextAlign.entries[resolvedTextAlign]
            }

            // Recycled only after every attribute has been read, since the typed array must not be
            // used afterwards.
            typedArray.recycle()
        }

        webViewClient = MathJaxWebViewClient(this)

        // With network loads blocked, the page and its resources come from the app's assets.
        settings.blockNetworkLoads = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true


        // Exposed to page scripts as the global Bridge object; it is added before loadUrl so that
        // it is present on the first page load.
        addJavascriptInterface(MathJaxBridge(this), "Bridge")

        overScrollMode = OVER_SCROLL_IF_CONTENT_SCROLLS

        loadUrl("file:///android_asset/MathJax/index.html")

        // Color 0 is fully transparent, so whatever lies behind the view shows through the page.
        setBackgroundColor(0)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers see RESUMED only while the view is attached to a window; a destroyed lifecycle
        // cannot start again, so a view attached again gets a new one.
        if (registry().currentState == Lifecycle.State.DESTROYED) {
            restartedRegistry = LifecycleRegistry(this)
        }
        registry().currentState = Lifecycle.State.RESUMED
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        registry().currentState = Lifecycle.State.DESTROYED
    }

    // Scrolling is locked on axes whose scroll bar is disabled; the parent may
    // intercept touches only while nothing is scrolled or clamped.
    final override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean
    ) {
        // For example, with only vertical scrolling enabled, a call with scrollX 40, scrollY 0 and
        // nothing clamped is passed on as 0,0 and the parent may intercept; once scrollY is 12,
        // the parent is told not to intercept.
        when {
            // With both axes free, the WebView handles over-scroll normally and the parent's
            // interception is left unchanged.
            isVerticalScrollBarEnabled && isHorizontalScrollBarEnabled -> {
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
            }

            isVerticalScrollBarEnabled && !isHorizontalScrollBarEnabled -> {
                super.onOverScrolled(0, scrollY, clampedX, clampedY)
                requestDisallowInterceptTouchEvent(scrollY != 0 || clampedY)
            }

            !isVerticalScrollBarEnabled && isHorizontalScrollBarEnabled -> {
                super.onOverScrolled(scrollX, 0, clampedX, clampedY)
                requestDisallowInterceptTouchEvent(scrollX != 0 || clampedX)
            }

            else -> {
                // With both axes disabled, the content stays at the origin, and the parent is
                // blocked whenever any scroll or clamp is reported.
                super.onOverScrolled(0, 0, clampedX, clampedY)
                requestDisallowInterceptTouchEvent(
                    scrollY != 0 || scrollX != 0 || clampedY || clampedX
                )
            }
        }
    }

    fun setCurrentLocale(languageCode: String) {
        // Calls made before the page has loaded are dropped rather than queued, so the locale has
        // to be sent again after loading.
        if (!pageLoaded) {
            return
        }

        // JSONObject.quote wraps the code in double quotes and escapes special characters, so any
        // string becomes a valid JavaScript literal; the result callback is null because nothing
        // is read back.
        evaluateJavascript("javascript:setLanguageAndDirection(${JSONObject.quote(languageCode)})", null)
    }
}
