/*
 * Types each stored user setting as a Key that pairs a reader from AppState with a writer into
 * AppStateBuilder. The operator extensions let callers write state[key] to read and builder[key] =
 * value to write. On the builder, reads go through buildPartial, so they see values already set
 * earlier in the same update.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import app.datastore.proto.AppState
import app.datastore.proto.AppStateBuilder

/**
 * The user settings the splash reads and writes, each a field of the stored AppState.
 */
object UserSettingsStorageKeys {
    /**
     * T is the value type; read and write are internal so only the operators below use them.
     */
    class Key<T>(
        internal val read: (AppState) -> T,
        internal val write: (AppStateBuilder, T) -> Unit,
    )

    // Set when the onboarding is closed (HtmlWebViewViewModel); the flag can only be set.
    val HasShownOnboarding = Key(AppState::isOnboardingShown) { builder, value -> if (value) builder.setOnboardingShown() }

    // Set once the first launch is recorded; the flag can only be set.
    val IsOnboardingShown = Key(AppState::isAppRunEarly) { builder, value -> if (value) builder.setAppRunEarly() }

    // How many sessions have been registered.
    val LaunchCount = Key(AppState::getLaunchCount, AppStateBuilder::setLaunchCount)

    /**
     * A plain setter, so any value overwrites the stored one.
     */
    val PreviousVersion = Key(AppState::getPreviousVersion, AppStateBuilder::setPreviousVersion)

    /**
     * Also a plain setter, so the flag can be switched on and off.
     */
    val IsNeedRatingDialog = Key(AppState::isInAppReviewEnabled, AppStateBuilder::setInAppReviewEnabled)
}

/**
 * Typed T? although read returns T, so callers handle null even for Boolean keys.
 */
operator fun <T> AppState.get(key: UserSettingsStorageKeys.Key<T>): T? = key.read(this)

// Inside an update the builder holds the latest stored settings; reading it keeps them.
operator fun <T> AppStateBuilder.get(key: UserSettingsStorageKeys.Key<T>): T? = key.read(buildPartial() as AppState)

/**
 * The key's writer decides the effect; for the set-only flags, writing false leaves the builder
 * unchanged.
 */
operator fun <T> AppStateBuilder.set(key: UserSettingsStorageKeys.Key<T>, value: T) = key.write(this, value)
