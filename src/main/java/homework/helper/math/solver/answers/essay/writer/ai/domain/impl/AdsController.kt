/*
 * Initializes the ad manager with the current activity on the IO dispatcher; both dependencies
 * come from Koin lazily, on first use.
 */
package homework.helper.math.solver.answers.essay.writer.ai.domain.impl

import ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import app.device.info.ActivityHolder

class AdsController : KoinComponent {

    private val activityProvider by lazy { getKoin().get<ActivityHolder>() }
    private val adsManager by lazy { getKoin().get<AdsManager>() }

    suspend fun initialize() {
        withContext(Dispatchers.IO) {
            // With no activity held, initialization is skipped without error.
            val activity = activityProvider.activity ?: return@withContext

            adsManager
                .initialize(activity)
        }
    }
}
