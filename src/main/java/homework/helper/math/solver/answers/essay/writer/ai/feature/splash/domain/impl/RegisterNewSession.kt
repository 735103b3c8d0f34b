/*
 * Starts a session by checking first-session status, tracking a first_launch analytics event if it
 * is the first, then preparing the new session.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import events.AnalyticsEvent
import logging.AppLogger

internal class RegisterNewSession(
    private val session: SessionInteractorImpl,
) {
    suspend operator fun invoke() {
        val firstLaunch = session.isFirstSession()
        AppLogger.d {
            "Register new session: isFistLaunch = $firstLaunch"
        }

        if (firstLaunch) {
            session.analytics.track(AnalyticsEvent("first_launch"))
        }

        // Runs last, so the check and event above see the state from before this session's
        // preparation.
        session.prepareForNewSession()
    }
}
