package app.paywall

/**
 * An action the HTML page asks for through a callback URL (HtmlWebViewClient).
 */
abstract class UiAction
