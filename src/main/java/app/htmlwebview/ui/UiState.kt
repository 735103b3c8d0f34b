package app.htmlwebview.ui

/**
 * The custom hashCode and toString keep the listed field order, while equals stays on constructor
 * order.
 */
data class UiState(val debugText: String, val progress: Boolean, val debugTextVisible: Boolean) {
    // hash and text list progress, debugTextVisible, debugText in that order
    override fun hashCode(): Int =
        (progress.hashCode() * 31 + debugTextVisible.hashCode()) * 31 + debugText.hashCode()

    override fun toString(): String =
        "UiState(progress=$progress, debugTextVisible=$debugTextVisible, debugText=$debugText)"
}
