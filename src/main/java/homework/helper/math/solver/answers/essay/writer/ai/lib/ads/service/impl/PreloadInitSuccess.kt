/*
 * A suspend block that awaits the ad initializer and yields its Boolean result.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ads.service.impl

import kotlinx.coroutines.CoroutineScope

internal fun preloadInitSuccess(service: AdServiceImpl): suspend CoroutineScope.() -> Boolean =
    { service.adInitializer.await() }
