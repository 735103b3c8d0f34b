/*
 * Asks the ads manager to create a banner ad, switching to the main dispatcher for that call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl

import ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateBannerAdUseCaseImpl(
    private val adsManager: AdsManager
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) {
        adsManager.createBannerAd()
    }
}
