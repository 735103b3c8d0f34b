/*
 * Keeps the chat screen's state in one MutableStateFlow, published by uiState, and sends one-time
 * effects (navigation, pickers, dialogs, the paywall) through a buffered channel read by a single
 * collector. Every question, whether from the task arguments, the input field, speech, the camera
 * or the gallery, ends in ask(). ask() checks the request limit, shows the question with a typing
 * placeholder, uploads an image if there is one, and requests an answer from the interactor. The
 * placeholder is then replaced by the answer or by an error. Answers are found again by their ids
 * for regenerating, paging and retrying. Outside handlers change the state only through
 * eventChannel.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.SpeechRecognizerAvailableUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.logd
import java.io.File
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsLogger
import androidx.lifecycle.viewModelScope
import chat.entity.MessageEntity
import chatmodel.ChatRequest
import chatmodel.RegenerationRequest
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.ChatRequestsInteractorImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.domain.impl.GetAccessUrlUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.content.ChatItem
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.Message
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.url.FileUrlData
import homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.url.UrlType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.ContentType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.MessageType
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity.Sender
import homework.helper.math.solver.answers.essay.writer.ai.lib.database.repository.impl.ChatHistoryRepositoryImpl
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import render.ChatStateProvider
import screen.EduGeniusChatFragmentArgs
import screen.EduGeniusChatViewState
import java.util.UUID
import homework.helper.math.solver.answers.essay.writer.ai.feature.rate.manager.RateManager
import input.ChatInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import prompts.PromptsManager

/**
 * The EduGenius chat: each question (typed, spoken or with an attached image, which is uploaded
 * first) goes to the AI service with the chat's history; an answer can be regenerated and its pages
 * switched. The chat is kept in the history database after each answer, and each answer uses a free request
 * of a user without a subscription; with none left, a question is not sent and the limits paywall opens.
 */
class EduGeniusChatViewModel(
    args: EduGeniusChatFragmentArgs,
    private val interactor: ChatRequestsInteractorImpl,
    private val getAccessUrl: GetAccessUrlUseCase,
    private val historyRepository: ChatHistoryRepositoryImpl,
    private val speechRecognizerAvailable: SpeechRecognizerAvailableUseCaseImpl,
    internal val analytics: AnalyticsLogger,
    private val context: Context,
    private val promptsManager: PromptsManager,
    private val rateManager: RateManager,
    internal val billingRepository: BillingRepositoryImpl,
    internal val subscriptionLimitChecker: SubscriptionLimitRepositoryImpl,
) : ViewModel(), ChatStateProvider {

    private val task = args.taskInput
    private val models = task.models
    /**
     * A chat opened from history keeps its id; otherwise it gets a random UUID. onFabClicked
     * replaces the id, so later saves go to a new history chat.
     */
    private var chatId = task.chatId ?: UUID.randomUUID().toString()
    private var isBookmarked = task.isBookmarked
    /**
     * bookmarkPair's first value is true here and in onMenuItemClicked; the second value follows
     * isBookmarked.
     */
    private val state = MutableStateFlow(
        EduGeniusChatViewState(chatInputHint = context.getString(R.string.edu_input_hint), bookmarkPair = true to isBookmarked)
    )
    /**
     * The channel is BUFFERED, so trySend from non-suspending handlers only fails once the buffer
     * is full. receiveAsFlow hands each effect to a single collector once.
     */
    private val effects = Channel<Any>(Channel.BUFFERED)
    /**
     * onVisualMediaSelected reads this as the text to send with a picked image.
     */
    internal var inputText = ""
    /**
     * Set by onTakePhotoClicked and taken once by onPictureTaken. A cancelled capture leaves it
     * set until the next photo replaces it.
     */
    private var photoUri: Uri? = null
    /**
     * Holds only the latest failed question. Each new failure overwrites it, and reloadTrialState
     * clears it before asking again.
     */
    private var failedQuestion: Pair<String, Uri?>? = null
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Changes only after a successful answer, through trackAnswer, so a failed question leaves
     * taskInput as it was.
     */
    private var graphicsTask = false
    private val canPerformTask = CanPerformTaskLambda(billingRepository, subscriptionLimitChecker)

    /** The chat's prompt for analytics, read with the first answer. */
    internal var currentRequest: ChatInput? = null
    internal var isTaskSolvedEver = false
    /**
     * Counts successful answers that trackAnswer reports as additional questions.
     */
    internal var additionalQuestionsCount = 0

    /** How the last question was put, as the chats report it: with a photo ("scan") or typed ("chat"). */
    internal val taskInput: String get() = if (graphicsTask) "scan" else "chat"
    internal val reviewManager get() = rateManager.reviewManager
    internal val inAppReviewManager get() = rateManager.reviewManager
    internal val rateTypeProvider get() = rateManager.rateTypeProvider

    internal fun isGraphicsTask() = graphicsTask

    /** The screen's state as the handlers read it. */
    internal val chatState: EduGeniusChatViewState get() = state.value

    /** Where the handlers put their state updates. */
    internal val eventChannel = EventChannel()

    /**
     * state.update applies the transform atomically and retries it on a concurrent change, so a
     * transform can run more than once and should have no side effects.
     */
    internal inner class EventChannel {
        fun updateState(transform: (EduGeniusChatViewState) -> EduGeniusChatViewState) = state.update(transform)
    }

    /** Hands a spoken question in as Android's recogniser does: its best result is asked. */
    val recognitionListener = object : RecognitionListener {
        // Only the top result is used. A null bundle or an empty list is ignored, and going
        // through onSendClicked also drops blank speech and clears the input.
        override fun onResults(results: Bundle?) {
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                ?.let { onSendClicked(it) }
        }

        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        // Recognition errors are ignored, so the user sees nothing when listening fails.
        override fun onError(error: Int) {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    init {
        // The task's question is asked as soon as the screen is created. An image without text is
        // asked with empty text, and a task with neither asks nothing.
        if (task.text != null || task.imageUri != null) ask(task.text.orEmpty(), task.imageUri)
    }

    override fun uiState(): StateFlow<EduGeniusChatViewState> = state

    override fun effects(): Flow<Any> = effects.receiveAsFlow()

    fun currentState(): EduGeniusChatViewState = state.value

    fun onTextChanged(text: String) {
        // Each change runs its TextChangedJob in a separate coroutine.
        viewModelScope.launch { TextChangedJob(this@EduGeniusChatViewModel, text).run() }
    }

    fun onSendClicked(text: String) {
        if (text.isBlank()) return
        // The field is cleared before the question goes to ask(). The text was captured first, so
        // clearing it does not affect what is sent.
        onTextChanged("")
        ask(text, null)
    }

    fun onClearClicked() = onTextChanged("")

    /** Listens for a spoken question; without the microphone permission it explains where to allow it. */
    fun onVoiceActionClicked() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            effects.trySend(
                PermissionDialogEffect(R.string.edu_record_audio_title, R.string.edu_record_audio_message, R.string.edu_open_settings)
            )
            return
        }
        // Without a recognizer the click only writes a debug log.
        if (!speechRecognizerAvailable()) {
            logd { "no speech recognizer" }
            return
        }
        // The previous recognizer is destroyed first, so only one is listening at a time.
        speechRecognizer?.destroy()
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(recognitionListener)
            startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
        }
    }

    fun onSettingsClicked() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    fun onTakePhotoClicked() {
        // The cache file is named by millisecond timestamp. mkdirs creates the images folder so
        // the camera has a place to write.
        val file = File(context.cacheDir, "images/edu_${System.currentTimeMillis()}.png").apply { parentFile?.mkdirs() }
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        photoUri = uri
        effects.trySend(TakePhoto(uri))
    }

    /** A taken photo is asked about with the text typed so far. */
    fun onPictureTaken(taken: Boolean) {
        val uri = photoUri.takeIf { taken } ?: return
        photoUri = null
        onVisualMediaSelected(uri)
    }

    fun onMenuItemClicked(item: MenuItem) {
        // Every other menu item is ignored.
        if (item.itemId != R.id.action_bookmark) return
        isBookmarked = !isBookmarked
        state.update { it.copy(bookmarkPair = true to isBookmarked) }
        // The in-memory flag and the state change first. The database write for the current chatId
        // follows in the background.
        viewModelScope.launch { historyRepository.updateChatBookmark(chatId, isBookmarked) }
    }

    fun onGoBack() {
        effects.trySend(NavigateBack)
    }

    fun onCloseClicked() = onGoBack()

    /** Solve another task: the chat starts anew (the one before stays in history). */
    fun onFabClicked() {
        // The event is tracked before the chat is reset.
        trackSolveAnotherTaskEvent()
        chatId = UUID.randomUUID().toString()
        // Clearing the interactor's history means the next question is sent without the earlier
        // messages.
        interactor.history.replaceMessages(emptyList())
        state.update { it.copy(items = emptyList(), fabSolveAnotherTaskVisible = false) }
    }

    fun onRestartClicked() = onFabClicked()

    /** The chat shows no limit row, so there is nothing to upgrade from here. */
    fun onGoPro() = Unit

    /** Asks the question whose answer failed once more. */
    fun reloadTrialState(source: Int = 0) {
        // With no failed question this does nothing. Otherwise every error item is removed before
        // asking again.
        val (text, imageUri) = failedQuestion ?: return
        failedQuestion = null
        state.update { s -> s.copy(items = s.items.filterNot { it is ChatItem.Error }) }
        ask(text, imageUri)
    }

    fun onEffect(effect: Any) {
        logd { "unhandled effect $effect" }
    }

    /** A picked image is asked about with the text typed so far. */
    fun onVisualMediaSelected(uri: Uri?) {
        uri ?: return
        val text = inputText
        onTextChanged("")
        ask(text, uri)
    }

    fun onGalleryClicked() {
        effects.trySend(PickVisualMedia(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)))
    }

    fun onActionClicked(action: ChatItemAction) {
        when (action) {
            is ChatItemAction.Regenerate -> regenerate(action.botMessageId)
            is ChatItemAction.Switch -> switchAnswer(action.botMessageId, action.side)
        }
    }

    private fun ask(text: String, imageUri: Uri?) {
        viewModelScope.launch {
            // With no request left, nothing appears in the chat and only the paywall effect is
            // sent.
            if (!canPerformTask()) {
                effects.send(OpenLimitsPaywall)
                return@launch
            }
            // The user item's id is passed to the request and stored in the answer as
            // userMessageId, which lets regenerate name the question.
            val userId = UUID.randomUUID().toString()
            val typingId = UUID.randomUUID().toString()
            state.update { it.copy(items = it.items + ChatItem.UserMessage(userId, text, imageUri) + ChatItem.Typing(typingId)) }
            val timestamp = System.currentTimeMillis()
            val message = if (imageUri == null) {
                Message.TextUserMessage(timestamp, chatId, userId, text)
            } else {
                // A failed upload replaces the typing item with an error and keeps the question
                // for reloadTrialState. No answer is requested.
                val url = getAccessUrl(imageUri, IMAGE_EXTENSION).getOrElse {
                    failedQuestion = text to imageUri
                    replace(typingId, ChatItem.Error(typingId, it.message.orEmpty()))
                    return@launch
                }
                Message.ImageUserMessage(FileUrlData(url, UrlType.IMAGE, IMAGE_MIME_TYPE), chatId, userId, text, timestamp)
            }
            // Image questions use the graphic model pair and text questions use the plain pair.
            // Each ChatRequest takes its answering model first and its regeneration model second.
            val graphic = imageUri != null
            val request = if (graphic) {
                ChatRequest(message, models.aiGraphicModel, models.aiRegenerateGraphicModel)
            } else {
                ChatRequest(message, models.aiModel, models.aiRegenerateModel)
            }
            interactor.getAnswer(request).onSuccess { answer ->
                val bot = answer.message
                // The answer starts with one page and keeps the graphic flag, which later decides
                // regenerate's models.
                replace(typingId, ChatItem.BotAnswer(bot.messageId, userId, listOf(bot.messageContent), graphic = graphic))
                state.update { it.copy(fabSolveAnotherTaskVisible = true) }
                trackAnswer(graphic)
                saveChat(
                    MessageEntity(0, chatId, Sender.USER, MessageType.QUESTION, userContentType(text, imageUri), imageUri?.takeIf { text.isBlank() }?.toString() ?: text, timestamp),
                    MessageEntity(0, chatId, Sender.BOT, MessageType.RESPONSE, ContentType.TEXT, bot.messageContent, bot.timestamp),
                )
                // Runs only after an answer succeeded and the chat was saved.
                updateSubscriptionLimitsIfNeeded()
            }.onFailure {
                failedQuestion = text to imageUri
                // The typing item's id is reused for the error, so the error takes the same place
                // in the list.
                replace(typingId, ChatItem.Error(typingId, it.message.orEmpty()))
            }
        }
    }

    private fun regenerate(botMessageId: String) {
        // An unknown id returns before anything is tracked.
        val answer = state.value.items.filterIsInstance<ChatItem.BotAnswer>().firstOrNull { it.id == botMessageId } ?: return
        trackTapRegenerate("result")
        viewModelScope.launch {
            // Compared with ask, the order is reversed: the regeneration model comes first and the
            // answering model second.
            val request = if (answer.graphic) {
                RegenerationRequest(answer.userMessageId, answer.id, models.aiRegenerateGraphicModel, models.aiGraphicModel)
            } else {
                RegenerationRequest(answer.userMessageId, answer.id, models.aiRegenerateModel, models.aiModel)
            }
            // A failed regeneration changes nothing on screen.
            interactor.getRegenerationAnswer(request).onSuccess { result ->
                val current = state.value.items.filterIsInstance<ChatItem.BotAnswer>().first { it.id == botMessageId }
                val pages = current.pages + result.message.messageContent
                // The new page is appended and shown. For example, 2 pages at index 0 become 3
                // pages at index 2.
                replace(botMessageId, current.copy(pages = pages, index = pages.lastIndex))
                // Only the new bot response is saved, as one more message of the chat.
                saveChat(
                    MessageEntity(0, chatId, Sender.BOT, MessageType.RESPONSE, ContentType.TEXT, result.message.messageContent, result.message.timestamp),
                )
            }
        }
    }

    /** Steps the answer's pager; paging past either end stays on the first or last answer. */
    private fun switchAnswer(botMessageId: String, side: BotMessageSide) {
        val answer = state.value.items.filterIsInstance<ChatItem.BotAnswer>().firstOrNull { it.id == botMessageId } ?: return
        val index = when (side) {
            BotMessageSide.LEFT -> answer.index - 1
            BotMessageSide.RIGHT -> answer.index + 1
        }
        // For example, index 0 with LEFT gives −1, which becomes 0. Index 2 of 3 pages with RIGHT
        // gives 3, which becomes 2.
        replace(botMessageId, answer.copy(index = index.coerceIn(0..answer.pages.lastIndex)))
    }

    /** The first answer counts as the task solved, each later one as an additional question. */
    private suspend fun trackAnswer(graphic: Boolean) {
        graphicsTask = graphic
        // The prompt is loaded once, with the first successful answer, and reused after that.
        currentRequest = currentRequest ?: ChatInput(promptsManager.getPromptById(task.promptId))
        if (isTaskSolvedEver) {
            additionalQuestionsCount++
            trackSolveTaskAdditionalQuestions()
        } else {
            trackSolveTaskEvent()
        }
    }

    private fun replace(id: String, item: ChatItem) {
        // Items are matched by id. If no item matches, the list stays unchanged.
        state.update { s -> s.copy(items = s.items.map { if (it.id == id) item else it }) }
    }

    private suspend fun saveChat(vararg messages: MessageEntity) {
        // Each save passes the task's prompt id and the bookmark flag as they are at that moment.
        // The chat id travels inside each entity.
        historyRepository.saveChat(task.promptId, isBookmarked, arrayListOf(*messages))
    }

    private fun userContentType(text: String, imageUri: Uri?) = when {
        imageUri == null -> ContentType.USER_TEXT
        text.isBlank() -> ContentType.IMAGE
        else -> ContentType.MIXED
    }

    override fun onCleared() {
        // Releases the recognizer left by the last onVoiceActionClicked.
        speechRecognizer?.destroy()
    }

    private companion object {
        /**
         * ask uses the extension and MIME type together when uploading an image and when
         * describing its URL to the AI service.
         */
        const val IMAGE_EXTENSION = "png"
        const val IMAGE_MIME_TYPE = "image/png"
    }
}
