package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.presentation

/** Receives the JSON the page hands to WebViewDataBridge.onInjectData. */
typealias OnDataInjectedListener = (String) -> Unit
