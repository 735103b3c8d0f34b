/*
 * The type of each default (String, Long or Boolean) tells which ConfigManager getter suits its
 * key. defaults gathers all of them, so adding an entry also registers its default.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.config

/**
 * The Remote Config keys the app reads, each with the default it sets before any fetch. Keys
 * flagged logAnalytics are reported as a user property on each read (see ConfigManagerImpl).
 */
enum class ConfigKey(
    val keyName: String,
    val default: Any,
    val logAnalytics: Boolean = false,
) {
    // Model names as GptModel.parseModel reads them.
    AI_MODEL("ai_model", "gpt4o"),
    /**
     * Separate models for graphic tasks and for regenerating, each tunable on its own, though all
     * default to the same name.
     */
    AI_MODEL_GRAPHIC_TASKS("ai_model_graphic_tasks", "gpt4o"),
    AI_MODEL_REGENERATE("ai_model_regenerate", "gpt4o"),
    AI_MODEL_GRAPHIC_TASKS_REGENERATE("ai_model_graphic_tasks_regenerate", "gpt4o"),

    // "Flexible" or "Immediate"; anything else means no in-app update.
    APP_UPDATE("app_update", ""),

    // Onboarding number; 99 stands for the default onboarding page.
    ON_BOARDING_PROD("on_boarding_prod", 99L, logAnalytics = true),
    /**
     * Numeric defaults are Long literals such as 0L, so they keep the Long type in defaults and
     * match getLong.
     */
    CONTROL_GROUP("control_group", 0L),

    // Free requests and the period in days after which they are granted again.
    NUMBER_OF_LIMITS("number_of_limits", 3L),
    FREQUENCY_OF_LIMITS_IN_DAYS("frequency_of_limits_in_days", 1L),
    REMAINING_WATCHED_AD_COUNT("remaining_watched_ad_count", 3L),

    /**
     * Both interstitial triggers are on unless Remote Config turns them off.
     */
    INTERSTITIAL_AD_AFTER_ANSWER("interstitial_ad_after_answer", true),
    INTERSTITIAL_AD_ON_CATEGORY_CHANGE("interstitial_ad_on_category_change", true),
    // Whole seconds.
    INTERSTITIAL_AD_THROTTLING_TIME("interstitial_ad_throttling_time", 60L),
    BANNER_STRIP_AD("banner_strip_ad", true),

    // Rate dialog places: the count of such actions after which the dialog is offered.
    REVIEW_DIALOG_SOLVING_TASK_PLACE("review_dialog_solving_task_place", 1L),
    REVIEW_DIALOG_CLOSE_RESULTS_PLACE("review_dialog_close_results_place", 1L),
    BOOKMARKS_ADDED_REVIEW_DIALOG("bookmarks_added_review_dialog", 1L),
    LIKE_REVIEW_DIALOG("like_review_dialog", 1L),
    // "TapRate" clears the once-per-version flag when the user taps rate.
    ONCE_PER_VERSION("once_per_version", "TapRate"),
    // RateType name: FREE_NATIVE asks with the app's rate dialog, STORE_RATE with the Play review.
    RATE_TYPE("rate_type", "FREE_NATIVE"),

    SHOW_MANAGE_SUBSCRIPTION("show_manage_subscription", true),
    ;

    /**
     * associate keeps the last entry for a repeated keyName, so key names must stay unique. Values
     * are stored as given, so 99L stays a Long.
     */
    companion object {
        /** The defaults handed to Remote Config, by key name. */
        val defaults: Map<String, Any> = entries.associate { it.keyName to it.default }
    }
}
