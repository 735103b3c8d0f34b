package app.main.screen

/**
 * State of the main screen. freeRequestLeft is the count shown on the pro plate, which is visible
 * only to users without a subscription.
 */
data class MainUiState(
    val freeRequestLeft: Int,
    val showProBalloon: Boolean,
    val isNotificationEnabled: Boolean,
    val proButtonVisible: Boolean = false,
    val isRewardNotificationShown: Boolean = false
)
