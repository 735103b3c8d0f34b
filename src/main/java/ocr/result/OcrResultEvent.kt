package ocr.result

/** One-off events of the OCR result screen. */
sealed class OcrResultEvent {

    /** The user chose to solve the recognised task: open the scan chat with it. */
    data object StartSolvingTask : OcrResultEvent()
}
