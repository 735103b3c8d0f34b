/*
 * Turns stored chats into history list rows and handles the history screen's actions. Each chat's
 * prompt id is resolved through the prompts manager into a title, a parsed color and a tinted
 * icon. Its timestamp becomes today, yesterday, or a date formatted in the first locale listed in
 * the app's locale config. The pagers receive this instance and return paged flows, and mapAllChat
 * and mapBookmarkedChat turn each ChatEntity into a row through toHistoryItem. Delete and bookmark
 * updates go straight to the repository on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.domain.impl

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.icu.util.Calendar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt
import androidx.core.os.LocaleListCompat
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.device.info.ContextHolder
import app.device.info.ResourceHelper
import app.dialogs.HistoryItem
import app.prompts.info.PromptInfo
import app.prompts.tree.Prompt
import app.text.capitalizeFirstLetter
import chat.entity.ChatEntity
import homework.helper.math.solver.answers.essay.writer.ai.R
import app.dialogs.HistoryItem.ItemType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import android.content.res.Resources
import logging.Logger
import prompts.PromptsManager

/**
 * chatHistoryRepository is internal rather than private, so other code in the module can reach it
 * through this instance.
 */
internal class ChatHistoryInteractorImpl(
    private val resourceProvider: ResourceHelper,
    internal val chatHistoryRepository: ChatHistoryRepositoryImpl,
    private val appSupportedLocalesProvider: ContextHolder,
    private val promptsManager: PromptsManager,
) {

    /**
     * The icon resource id comes from getPromptTypeOrder for the prompt id, and a missing resource
     * gives null instead of an exception. The icon is tinted with the prompt's color string, or
     * gray when that string cannot be parsed.
     */
    suspend fun createTintedPromptIcon(prompt: Prompt): Drawable? {
        val resid = promptsManager.getPromptTypeOrder(prompt.id)
        val icon = try {
            ContextCompat.getDrawable(resourceProvider.application, resid)
        } catch (e: Resources.NotFoundException) {
            null
        } ?: return null
        val wrapped = DrawableCompat.wrap(icon)
        wrapped.setTint(try { prompt.color.toColorInt() } catch (e: IllegalArgumentException) { Color.GRAY })
        return wrapped
    }

    suspend fun deleteChat(chatId: String) {
        withContext(Dispatchers.IO) {
            chatHistoryRepository.deleteChat(id = chatId)
        }
    }

    /**
     * Both the year and the day of year must match, so the same calendar day in another year is
     * not today. Example: if today is January 1, the yesterday calendar below rolls back to
     * December 31 of the previous year, so a chat from that evening still reads as yesterday.
     */
    suspend fun formatHistoryItemDate(timestamp: Long): String {
        val date = Date(timestamp)
        val today = Calendar.getInstance()
        val itemDate = Calendar.getInstance()
        itemDate.time = date
        if (today.get(Calendar.YEAR) == itemDate.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == itemDate.get(Calendar.DAY_OF_YEAR)
        ) {
            return resourceProvider.getString2(R.string.time_today)
        }

        val yesterday = Calendar.getInstance()
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        val itemDateForYesterday = Calendar.getInstance()
        itemDateForYesterday.time = date
        if (yesterday.get(Calendar.YEAR) == itemDateForYesterday.get(Calendar.YEAR) &&
            yesterday.get(Calendar.DAY_OF_YEAR) == itemDateForYesterday.get(Calendar.DAY_OF_YEAR)
        ) {
            return resourceProvider.getString2(R.string.time_yesterday)
        }

        // The locale is the first entry of the app's locale config, not the device setting. An
        // empty list gives null from get(0), so English is used.
        val systemLocale = readLocales()[0] ?: Locale.ENGLISH
        val dateFormat = SimpleDateFormat("MMM dd, yyyy", systemLocale)
        return dateFormat.format(date)
    }

    /**
     * Walks the XML events to the end of the document and takes the name attribute, with no
     * namespace, from each locale tag, joining the values with commas. For example, tags en and de
     * give "en,de" and a two-entry list. Tags without the attribute are skipped, and a parse or
     * read error is logged and gives an empty list.
     */
    private fun readLocales(): LocaleListCompat {
        val languages = StringBuilder()
        try {
            appSupportedLocalesProvider.context.resources.getXml(R.xml.locales_config).use { parser ->
                var eventType = parser.eventType

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG && parser.name == "locale") {
                        val langCode = parser.getAttributeValue("", "name")
                        if (langCode != null) {
                            if (languages.isNotEmpty()) {
                                languages.append(",")
                            }
                            languages.append(langCode)
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Logger.e(throwable = e)
            return LocaleListCompat.getEmptyLocaleList()
        } catch (e: IOException) {
            Logger.e(throwable = e)
            return LocaleListCompat.getEmptyLocaleList()
        }
        return LocaleListCompat.forLanguageTags(languages.toString())
    }

    suspend fun getAllChats(config: PagingConfig): Flow<PagingData<HistoryItem>> {
        // The pager is built and invoked with this IO scope, and its flow is returned.
        return withContext(Dispatchers.IO) { AllChatsPager(this@ChatHistoryInteractorImpl, config)(this) }
    }

    suspend fun getBookmarkedChats(config: PagingConfig): Flow<PagingData<HistoryItem>> {
        return withContext(Dispatchers.IO) { BookmarkedChatsPager(this@ChatHistoryInteractorImpl, config)(this) }
    }

    /**
     * A missing prompt, including a null promptId, throws instead of producing a row. Line breaks
     * in the title become spaces, the date label gets a capital first letter, and a null first
     * message becomes an empty string.
     */
    internal suspend fun ChatEntity.toHistoryItem(): HistoryItem {
        val promptInfo = getPromptInfo(promptId)
            ?: throw IllegalStateException("Prompt not found for chatId: $chatId")
        return HistoryItem(
            chatId = chatId,
            promptId = promptInfo.promptId,
            icon = promptInfo.icon,
            displayName = promptInfo.title.replace("\n", " "),
            timestamp = formatHistoryItemDate(timestamp).capitalizeFirstLetter(),
            color = promptInfo.color,
            isBookmark = isBookmark,
            type = when (firstContentType) {
                // The when has no else branch, so every ContentType value must appear in one of
                // these three groups or the build fails.
                ContentType.USER_TEXT, ContentType.TEXT, ContentType.MIXED -> ItemType.USER_TEXT
                ContentType.LATEX_RESULT, ContentType.LATEX -> ItemType.LATEX_EXPRESSION
                ContentType.FULL_IMAGE_TEXT, ContentType.IMAGE -> ItemType.USER_IMAGE
            },
            data = firstMessage.orEmpty(),
        )
    }

    /** The page mappings of PagingDataMapCollector: all chats and bookmarked chats map alike. */
    suspend fun mapAllChat(chat: Any): Any = (chat as ChatEntity).toHistoryItem()

    /**
     * Casts without checking, so any element that is not a ChatEntity throws ClassCastException.
     */
    suspend fun mapBookmarkedChat(chat: Any): Any = (chat as ChatEntity).toHistoryItem()

    private suspend fun getPromptInfo(promptId: Int?): PromptInfo? {
        // A null id is looked up as -1. A missing prompt gives null, which toHistoryItem turns
        // into an exception.
        val prompt = promptsManager.getPromptById(promptId ?: -1) ?: return null
        val icon = createTintedPromptIcon(prompt = prompt)
        // An unparsable color is logged and replaced by gray, the same fallback the icon tint
        // uses.
        val parsedColor = try {
            prompt.color.toColorInt()
        } catch (e: IllegalArgumentException) {
            Logger.e(throwable = e)
            Color.GRAY
        }
        return PromptInfo(
            promptId = prompt.id,
            color = parsedColor,
            icon = icon,
            title = prompt.title,
        )
    }

    suspend fun updateChatBookmark(chatId: String, isBookmark: Boolean) {
        withContext(Dispatchers.IO) {
            chatHistoryRepository.updateChatBookmark(chatId = chatId, isBookmark = isBookmark)
        }
    }
}
