/*
 * Reports whether the privacy options entry should be shown: true only when the consent
 * information says privacy options are REQUIRED, and false for any other status, including
 * unknown.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.domain.impl

import com.google.android.ump.ConsentInformation
import consent.ConsentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAvailablePrivacySettingUseCaseImpl(
    private val consentManager: ConsentInfo
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        consentManager.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }
}
