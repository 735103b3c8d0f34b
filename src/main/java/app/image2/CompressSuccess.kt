/*
 * Successful compression result carrying the file the compressed image was written to.
 */
package app.image2

import java.io.File

data class CompressSuccess(val compressedFile: File) : CompressResult() {
    override fun toString(): String = "Success(compressedFile=$compressedFile)"
}
