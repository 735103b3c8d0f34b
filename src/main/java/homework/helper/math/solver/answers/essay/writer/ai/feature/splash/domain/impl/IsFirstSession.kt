/*
 * Reports a first session by inverting the stored HAS_LAUNCHED flag, so it returns true while that
 * flag is false.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.StorageKey

internal class IsFirstSession(
    private val session: SessionInteractorImpl,
) {
    suspend operator fun invoke(): Boolean {
        val hasLaunched = session.storage.read(StorageKey.HAS_LAUNCHED)
        return !hasLaunched
    }
}
