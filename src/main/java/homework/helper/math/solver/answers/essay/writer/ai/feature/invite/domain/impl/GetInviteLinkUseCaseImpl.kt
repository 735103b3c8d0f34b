/*
 * Builds a referral link whose "a" query parameter is this device's Android ID, read through the
 * device ID provider on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.domain.impl

import app.device.DeviceIdHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInviteLinkUseCaseImpl(
    private val inviteLinkRepository: DeviceIdHolder
) {
    suspend operator fun invoke(): String {
        return withContext(Dispatchers.IO) {
            "https://app.example/referral?a=${inviteLinkRepository.deviceIdProvider.getAndroidId()}"
        }
    }
}
