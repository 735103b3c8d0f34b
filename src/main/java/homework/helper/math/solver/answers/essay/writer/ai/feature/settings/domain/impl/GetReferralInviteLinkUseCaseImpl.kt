/*
 * Builds the shareable invite text. The Android id from the device id holder becomes query
 * parameter a of a referral URL, and that URL fills the placeholder of the settings invite string
 * resource.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl

import app.device.DeviceIdHolder
import app.device.info.ResourceHelper
import homework.helper.math.solver.answers.essay.writer.ai.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetReferralInviteLinkUseCaseImpl(
    private val inviteLinkRepository: DeviceIdHolder,
    private val resourceProvider: ResourceHelper
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        resourceProvider.getFormattedString(
            R.string.settings_invite_text,
            "https://referral.example/referral?a=${inviteLinkRepository.deviceIdProvider.getAndroidId()}"
        )
    }

}
