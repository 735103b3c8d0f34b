package app.mathjax

import logging.Logger
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathjax.LatexMathView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A delegate class to observe changes to the input text in a LaTeX rendering view.
 *
 * This class uses Kotlin's property delegation to monitor changes to a property,
 * ensuring modifications only occur if the new value is different from the current one.
 * When a change is detected, it triggers an update to the rendered LaTeX content in
 * the [LatexMathView] using JavaScript.
 *
 * @param webView The view that renders the LaTeX input; the property starts out empty.
 */
class InputTextDelegate(private val webView: LatexMathView) : ObservableProperty<String>("") {

    /**
     * Called whenever there is an attempt to modify the property value.
     *
     * If the new value is different from the current value, this method updates the
     * LatexMathView to render the new LaTeX input. It first escapes special characters
     * in the string, then constructs the appropriate JavaScript command and evaluates it
     * within the webView once its page has loaded.
     *
     * @param property The property being modified.
     * @param oldValue The current value of the property before the change.
     * @param newValue The new value of the property.
     * @return `true` if the property should be updated to the new value, `false` otherwise.
     */
    override fun beforeChange(property: KProperty<*>, oldValue: String, newValue: String): Boolean {
        // An unchanged value is not re-rendered, and returning false keeps the old value.
        if (oldValue == newValue) {
            return false  // Prevent update if the value hasn't changed
        }

        // Escape special characters in the newValue string for JavaScript
        val escaped = newValue.replace("\\", "\\\\").replace("\n", "\\n").replace("\"", "\\\"").replace("'", "\\'")
        // Backslashes are doubled before newlines and quotes are escaped, so the added backslashes
        // are not doubled again; for example, x"y\z becomes x\"y\\z. This keeps the text inside
        // the double-quoted JavaScript argument.
        val jsCommand = "javascript:convert(\"$escaped\", ${webView.maxLines})"
        Logger.log(LogLevel.DEBUG)

        // Execute the JavaScript command if the webView has finished loading the page
        if (webView.pageLoaded) {
            // Before the page has loaded, the new value is still stored but not rendered. It is
            // not queued for later here.
            webView.evaluateJavascript(jsCommand, null)
        }

        return true  // Accept the change to the property value
    }
}
