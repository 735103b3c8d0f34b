/*
 * Bundles a prompt list pair, a tint colour and three view-state flags into one value.
 */
package app.camera.ui

data class UiState(
    val promptsPair: Pair<Any?, List<Any?>>,
    val activeColor: Int,
    val imagePreviewVisible: Boolean,
    val isScanning: Boolean,
    val isCameraButtonsEnabled: Boolean
)
