package app.mathjax

import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale

/**
 * WebViewClient for managing interactions between the web page and the ChatInput component.
 */
class MathJaxWebViewClient(private val view: ChatInput2): WebViewClient() {

    /**
     * Called when the page has finished loading. Initializes various properties and settings for the view.
     *
     * @param view The WebView that is loading the page.
     * @param url The URL of the page that has finished loading.
     */
    override fun onPageFinished(view: WebView, url: String) {
        // Only the first finished load is handled. pageLoaded is set before the properties are
        // re-applied, so they already see the page as loaded.
        super.onPageFinished(view, url)

        // Check if the page has already been loaded to avoid duplicate handling
        if (this.view.pageLoaded) return

        // Mark page as loaded
        this.view.pageLoaded = true

        // Get the current locale and initialize it
        val locale = Locale.getDefault().toLanguageTag()
        // Keeps the first two characters of the language tag; for example, "en-US" gives "en".
        this.view.setCurrentLocale(locale.take(2))

        // Set the input background color
        val color = this.view.inputBackgroundColor
        // Each value here is read and assigned back unchanged, so any effect comes from the
        // property's setter, which now runs with pageLoaded true.
        this.view.inputBackgroundColor = color

        // Set the font weight
        val fontWeight = this.view.fontWeight
        this.view.fontWeight = fontWeight

        // Set the text alignment
        val textAlign = this.view.inputTextAlign
        this.view.inputTextAlign = textAlign

        // Enable or disable the input based on the current state
        val enabled = this.view.inputEnabled
        this.view.inputEnabled = enabled

        // Set the text color
        val textColor = this.view.inputTextColor
        this.view.inputTextColor = textColor

        // Set the font size
        val fontSize = this.view.inputFontSize
        this.view.inputFontSize = fontSize

        // Set the line height
        val lineHeight = this.view.inputLineHeight
        this.view.inputLineHeight = lineHeight

        // Set the padding for the view
        val paddingTop = this.view.contentPaddingTop
        val paddingStart = this.view.contentPaddingStart
        val paddingBottom = this.view.contentPaddingBottom
        val paddingEnd = this.view.contentPaddingEnd
        // The padding arguments are passed in the order top, end, bottom, start.
        val paddingScript = "javascript:addPaddingToContainer($paddingTop, $paddingEnd, $paddingBottom, $paddingStart)"
        // This is always true here, because pageLoaded was set above.
        if (this.view.pageLoaded) {
            this.view.evaluateJavascript(paddingScript, null)
        }

        // Invoke the listener that is called when the WebView is ready for manipulation
        this.view.onPrepareListener?.invoke(this.view)
    }
}
