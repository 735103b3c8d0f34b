package ocr.result

/** The OCR result screen's state: the recognised task as LaTeX. */
data class OcrResultState(val latex: String)
