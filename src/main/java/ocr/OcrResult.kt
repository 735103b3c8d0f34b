/*
 * isValid holds when the text is not blank or math was found; for example, (" ", false) is
 * invalid, while (" ", true) is valid.
 */
package ocr

/**
 * What the app keeps of an OCR answer: the recognised text, and whether math was found in it (then
 * the image itself goes to the camera chat).
 */
data class OcrResult(
    val text: String,
    val isMath: Boolean
) {
    val useCameraChat: Boolean
        get() = isMath

    fun isValid(): Boolean = text.isNotBlank() || isMath
}
