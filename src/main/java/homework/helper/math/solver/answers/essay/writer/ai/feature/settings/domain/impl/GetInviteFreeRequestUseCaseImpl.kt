/*
 * Suspends on the IO dispatcher and always returns the fixed count 10 as the invite free-request
 * amount.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl

import app.device.ChatRequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInviteFreeRequestUseCaseImpl(
    private val inviteFreeRequestRepository: ChatRequestFactory
) {

    suspend operator fun invoke(): Int = withContext(Dispatchers.IO) {
        inviteFreeRequestRepository::class.java
        10
    }
}
