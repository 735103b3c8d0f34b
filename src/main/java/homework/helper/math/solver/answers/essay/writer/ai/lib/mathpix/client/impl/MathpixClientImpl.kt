package homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.client.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.DataOptions
import homework.helper.math.solver.answers.essay.writer.ai.lib.mathpix.network.model.GetImageOcrRequest
import java.io.File
import Xb.mapException
import a.toOcrResult
import Ie.Base64Encoder
import yb.MathpixProxyApi

class MathpixClientImpl(
	private val mathpixProxyApi: MathpixProxyApi
) {
	/**
	 * The file is sent inline as a base64 PNG data URI. Failures from the call or from toOcrResult
	 * are passed through mapException.
	 */
	suspend fun performMathpixOcr(file: File): Result<OcrResult> {

		return mathpixProxyApi.getImageOcr(
			GetImageOcrRequest(
				src = "data:image/png;base64," + Base64Encoder.encode(file)
				, dataOptions = DataOptions()
			)
		)
			.mapCatching { it.toOcrResult() }
			.fold(
				onSuccess = { result -> Result.success(result) }, // Explicitly wrap success value
				onFailure = { throwable -> Result.failure(mapException(throwable)) } // Explicitly wrap failure
			)
	}
}
