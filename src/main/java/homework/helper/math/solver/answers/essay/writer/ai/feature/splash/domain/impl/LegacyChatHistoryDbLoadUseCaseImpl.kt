/*
 * Holds only the key names used to report the older chat-history database as user properties.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

/**
 * The user-property keys that report the chat history of the older database ("app-database").
 */
class LegacyChatHistoryDbLoadUseCaseImpl {
    companion object {
        /**
         * The key that reports whether the older database is present.
         */
        const val USER_PROP_LEGACY_KEY = "legacy_db_exists"
        /**
         * The key that reports how many chat threads were found.
         */
        const val USER_PROP_THREADS_COUNT_KEY = "threads_count"
    }
}
