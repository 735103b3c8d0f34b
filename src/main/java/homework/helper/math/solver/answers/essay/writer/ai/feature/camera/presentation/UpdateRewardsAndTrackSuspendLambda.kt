package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import property.UserProperty

internal suspend fun CameraViewModel.updateRewardsAndTrack(isRewardEarned: Boolean) {
    // The repository is called whatever the outcome, but an event is sent only when a reward was
    // earned.
    val count = adsFreeRequestRepository.updateAndRetrieveVideoWatchedCount(
        isRewardEarned,
    )

    if (isRewardEarned) {
        // The watched count is sent straight to the underlying analytics manager
        analyticsAdapter.analytics.trackUserProperty(UserProperty("rewarded_video_start", count.toString()))
    }
}
