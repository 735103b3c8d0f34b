package app.image2

/** What compressing a bitmap to a file gave: CompressSuccess with the file, or CompressFailure. */
sealed class CompressResult

/** The bitmap could not be written to the file. */
data object CompressFailure : CompressResult()
