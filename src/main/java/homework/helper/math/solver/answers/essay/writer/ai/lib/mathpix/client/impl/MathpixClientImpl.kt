package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.DataOptions
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.GetImageOcrRequest
import java.io.File
import app.network.mapping.toSolvoApiException
import encoding.Base64Encoder
import app.mathpixapi.MathpixProxyApi
import mathpixclient.MathpixClient
import ocr.OcrResult

class MathpixClientImpl(
	private val mathpixProxyApi: MathpixProxyApi
) : MathpixClient {
	/**
	 * The file is sent inline as a base64 PNG data URI. Failures from the call or from toOcrResult
	 * are passed through toSolvoApiException.
	 */
	override suspend fun performMathpixOcr(file: File): Result<OcrResult> {

		return mathpixProxyApi.getImageOcr(
			GetImageOcrRequest(
				src = "data:image/png;base64," + Base64Encoder.encode(file.readBytes())
				, dataOptions = DataOptions()
			)
		)
			.mapCatching { it.toOcrResult() }
			.fold(
				onSuccess = { result -> Result.success(result) }, // Explicitly wrap success value
				onFailure = { throwable -> Result.failure(throwable.toSolvoApiException()) } // Explicitly wrap failure
			)
	}
}
