package app.mathpixapi

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.GetImageOcrRequest
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.GetImageOcrResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The proxy server's Mathpix OCR endpoint, on the "ProxyServer" Retrofit.
 */
interface MathpixProxyApi {

    /** Recognises the text and math in the image the request carries. */
    @POST("mathpix/ocr")
    suspend fun getImageOcr(
        @Body request: GetImageOcrRequest
    ): Result<GetImageOcrResult>
}
