package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import analytics.qonversion.AnalyticsManager
import android.content.Context
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateChatHistoryDbUseCaseImpl(
    private val chatHistoryRepository: ChatHistoryRepositoryImpl,
    private val analyticsManager: AnalyticsManager,
    private val context: Context,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val chatsCount = chatHistoryRepository.getChatsCountFlow()
            // Sent as the string "true" or "false". It only checks whether a database file named
            // app-database exists, without opening it.
            analyticsManager.setUserProperty(
                LegacyChatHistoryDbLoadUseCaseImpl.USER_PROP_LEGACY_KEY,
                "${context.getDatabasePath("app-database").exists()}",
            )
            // Both properties use key constants from LegacyChatHistoryDbLoadUseCaseImpl, so their
            // keys match that class.
            analyticsManager.setUserProperty(
                LegacyChatHistoryDbLoadUseCaseImpl.USER_PROP_THREADS_COUNT_KEY,
                "$chatsCount",
            )
        }
    }
}
