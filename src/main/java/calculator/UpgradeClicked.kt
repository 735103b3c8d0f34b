package calculator

/** Steps were asked for without a subscription or free requests left. */
internal object UpgradeClicked
