package homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl

import android.content.Context
import android.net.Uri
import android.os.Environment
import analytics.qonversion.AnalyticsManager
import app.chat.AnalyticsEvent
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AnalyticTrackerType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

// Keeps the chat history database in sync with the app's pictures directory.
// Removes chat records that reference missing image files,
// and conversely, deletes image files that no longer have a corresponding DB record.
class ValidateChatHistoryDbUseCaseImpl(
    private val chatHistoryRepository: ChatHistoryRepositoryImpl,
    private val analyticsManager: AnalyticsManager,
    private val context: Context,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val chatsCount = chatHistoryRepository.getChatsCount()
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
            // If this returns null, the file list is empty, so every image chat with a parsable
            // URI counts as missing.
            val internalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

            val chatHistoryDao = chatHistoryRepository.chatHistoryDao

            // Get all chats with IMAGE content type
            val imageChats = chatHistoryDao.getImageChats()

            // Get all files in the internal directory
            val internalFiles = internalDir?.listFiles()?.toList().orEmpty()
            // A set keeps the per-chat lookup below constant-time.
            val internalFilePaths = internalFiles.map { it.absolutePath }.toSet()

            // Chats with missing image files -> to delete from DB
            val chatsToDelete = imageChats.filter { chat ->
                val uri = chat.firstMessage?.let { Uri.parse(it) }
                // Chats with no firstMessage are kept. A chat is deleted only if its parsed URI
                // path is absent from the directory, compared as an exact absolute path string.
                uri != null && !internalFilePaths.contains(uri.path)
            }.map { it.chatId }

            // Image files without chat records -> to delete from storage
            val filesToDelete = internalFiles.filterNot { file ->
                imageChats.any { chat ->
                    chat.firstMessage?.let { Uri.parse(it) }?.path == file.absolutePath
                }
            }
            // Determine a single deletion reason for analytics
            val reason = when {
                // The reason is only sent when something is deleted. With both lists empty it
                // falls through to resource_rubbish but is never used.
                chatsToDelete.isNotEmpty() && filesToDelete.isNotEmpty() -> "resource_missing, resource_rubbish"
                chatsToDelete.isNotEmpty() -> "resource_missing"
                else -> "resource_rubbish"
            }

// Always log before checking conditions
            Logger.d {
                "Cleanup summary - Chats to delete: ${chatsToDelete.size}, " +
                    "Files to delete: ${filesToDelete.size}, Reason: $reason"
            }

            Logger.d {
                "Cleanup summary - Chats to delete: ${chatsToDelete.size}, Files to delete: ${filesToDelete.size}"
            }

// Only send analytics if values are not zero
            if (chatsToDelete.isNotEmpty() || filesToDelete.isNotEmpty()) {
                Logger.d { "Cleanup event - Reason: $reason" }
                // Goes to Firebase only and carries both counts and the reason.
                val event = AnalyticsEvent("chat_history_cleanup", arrayOf(AnalyticTrackerType.FIREBASE)).apply {
                    add("chat_count", chatsToDelete.size)
                    add("image_count", filesToDelete.size)
                    add("deletion_reason", reason)
                }
                analyticsManager.trackEvent(event)
            }

            // Deletion runs after the event, so the reported counts match what is removed.
            chatHistoryDao.deleteChats(chatsToDelete)

            // File.delete returns false rather than throwing, so a file that fails to delete is
            // skipped silently.
            filesToDelete.forEach { it.delete() }
        }
    }
}
