/*
 * Drives a camera scan screen: it keeps the prompt-page list and scan flag in a ViewStateHolder,
 * runs OCR on a captured image file, and sends the outcome as one-time events that open the chat
 * or the OCR result screen. recognizeImageFile is the entry point; it leads to handleOcrResult on
 * success or to handleOcrError and then processError on failure. selectPage sets currentPage,
 * which is later used as promptId in every TaskInput built here. Crop-gesture analytics go through
 * trackEvent, and each gesture is reported only once per ViewModel instance.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation

import analytics.CameraMonitoringAdapter
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import errors.GenericError
import errors.NoInternetError
import app.haptics.VibrationHelper
import history.HistoryGroup
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.DeleteFileUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.GetCompressBitmapUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetCroppedImageUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.GetScanPromptsUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.domain.impl.ShowRewardedVideoUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.ads.data.impl.AdsDataSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.config.ConfigKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import homework.helper.math.solver.answers.essay.writer.ai.lib.subscription.imits.data.impl.SubscriptionLimitRepositoryImpl
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import render.ChatStateProvider
import ocr.OcrResult
import app.device.info.ResourceHelper
import app.callback.SuspendCallbackHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl.CreateTaskInputArgUseCaseImpl
import app.camera.ui.OpenOcrResultEvent
import app.camera.ui.OpenScanChatScreenEvent
import app.camera.ui.ShowErrorEvent
import app.camera.ui.UiState

class CameraViewModel internal constructor(
    initialPage: Int,
    internal val hapticHelper: VibrationHelper,
    private val resourceProvider: ResourceHelper,
    internal val analyticsAdapter: CameraMonitoringAdapter,
    private val createTaskInputArgUseCase: CreateTaskInputArgUseCaseImpl,
    internal val showRewardedVideoUseCase: ShowRewardedVideoUseCaseImpl,
    internal val retrofitRetryHandler: SuspendCallbackHolder,
    internal val getCroppedImageUseCase: GetCroppedImageUseCaseImpl,
    internal val deleteFileUseCase: DeleteFileUseCaseImpl,
    internal val getScanPromptsUseCase: GetScanPromptsUseCaseImpl,
    internal val getCompressBitmapUseCase: GetCompressBitmapUseCaseImpl,
    private val imageOcrByMathpixUseCase: ImageOcrByMathpixUseCaseImpl,
    internal val adsFreeRequestRepository: AdsDataSource,
    internal val billingRepository: BillingRepositoryImpl,
    internal val subscriptionLimitRepository: SubscriptionLimitRepositoryImpl
) : ViewModel(), ChatStateProvider {

    /**
     * Starts with page index 0 and an empty page list until loadInitialPage fills them.
     */
    val viewState = ViewStateHolder(UiState(Pair(0, emptyList()), 0, false, false, true))

    internal val initialPage = initialPage
    /**
     * Holds the id of the selected HistoryGroup, not its position in the list, because selectPage
     * assigns it.id. It is sent as promptId.
     */
    internal var currentPage = initialPage

    /**
     * These flags limit each crop-gesture event to one report for the whole life of this
     * ViewModel.
     */
    private var scaleCropTracked = false
    private var moveCropTracked = false

    init {
        // Starts loading as soon as the model is created, so the page list is filled without any
        // call from the screen.
        viewModelScope.launch { loadInitialPage() }
    }

    override fun uiState(): StateFlow<UiState> = viewState.state

    override fun effects() = viewState.effects()

    val currentState: UiState
        get() = viewState.state.value


    /**
     * Runs the analytics block on the IO dispatcher and suspends the caller until the block
     * finishes.
     */
    suspend fun trackEvent(block: suspend CameraMonitoringAdapter.() -> Unit) {
        withContext(Dispatchers.IO) { block(analyticsAdapter) }
    }


    suspend fun trackScaleCropEvent() {
        if (scaleCropTracked)
            return
        trackEvent {
            trackScaleCropEventBlock()
        }
        // The flag is set only after tracking returns. If the block throws, the flag stays false
        // and the next gesture tries again.
        scaleCropTracked = true
    }

    suspend fun trackMoveCropEvent() {
        if (moveCropTracked)
            return
        trackEvent {
            trackMoveCropEventBlock()
        }
        // Same once-only rule as the scale event, with its own flag.
        moveCropTracked = true
    }

    suspend fun recognizeImageFile(file: File) {
        // On success the file is passed along together with the result, because a math result
        // still needs the image.
        imageOcrByMathpixUseCase.recognize(file).fold(
            onSuccess = { handleOcrResult(file, it) },
            onFailure = { handleOcrError(file, it) }
        )
    }

    private suspend fun handleOcrError(file: File, error: Throwable) {
        // Lets a retry from the error dialog run the recognition again for the same file
        retrofitRetryHandler.callback = { recognizeImageFile(file) }
        processError(error)
    }


    suspend fun selectPage(page: HistoryGroup) {
        // Every item is cast to HistoryGroup, so the list must hold only that type. For example,
        // with ids [3, 7, 9], selecting 7 marks only id 7 as selected and sets currentPage to 7.
        val newList = currentState.promptsPair.second.map {
            it as HistoryGroup
            if (it.id == page.id) {
                Logger.d(LogTopic.NONE) {
                    "Here is it"
                }
                currentPage = it.id
                return@map it.copy(isSelected = true)
            }
            else {
                return@map it.copy(isSelected = false)
            }
        }
        // In the example above the index is 1, so promptsPair becomes (1, list). If the id is
        // absent, the index is -1, nothing is selected and currentPage keeps its old value.
        val index = newList.indexOfFirst { it.id == page.id }
        viewState.update { copy(promptsPair = index to newList, activeColor = page.color) }
    }

    suspend fun processError(error: Throwable?) {
        // A null error falls to the else branch, so it is shown as a generic error. Only generic
        // errors are sent to analytics.
        when(error) {
            is SolvoApiException.NoInternetConnectionException -> {
                with(hapticHelper) { vibrateClick() }
                viewState.emit(ShowErrorEvent(NoInternetError))
            }
            else -> {
                with(hapticHelper) { vibrateClick() }
                trackEvent {
                    trackAlertError()
                }
                viewState.emit(ShowErrorEvent(GenericError))
            }
        }
        // Runs after either branch, so every error ends the scanning state.
        viewState.update { copy(isScanning = false) }
    }

    suspend fun handleOcrResult(file: File, ocr: OcrResult) {
        // An invalid result is treated as a generic error, and the image file is kept.
        if (!ocr.isValid()) {
            processError(null)
            return
        }
        if (ocr.isMath) {
            // Math tasks are sent to the chat as an image instead of recognized text
            val taskArgs = TaskInput.OpenAIInput(
                promptId = currentPage,
                imageUri = Uri.fromFile(file),
                gptModel = GptModel.GPT4O,
                inputSource = InputSource.CAMERA
            )
            // The file is not deleted on this path, because its Uri is passed on to the chat.
            viewState.emit(OpenScanChatScreenEvent(taskArgs))
            return
        }
        // For text results the recognized text is all that is needed, so the image is removed
        // before moving on.
        deleteFileUseCase.deleteFile(file)
        handleSuccessfullOcr(ocr)
    }

    suspend fun handleSuccessfullOcr(ocr: OcrResult) {
        val createArgs = createTaskInputArgUseCase
        // The model name is read from remote config on each call, so a config change applies to
        // the next scan.
        val taskArgs = TaskInput.OpenAIInput(
            promptId = currentPage,
            latex = ocr.text,
            gptModel = GptModel.parseModel(createArgs.remoteConfig.getString(ConfigKey.AI_MODEL)),
            inputSource = InputSource.CAMERA
        )
        viewState.emit(OpenOcrResultEvent(taskArgs))
    }

    /** The camera permission was granted; the screen binds the camera. */
    fun onCameraPermissionGranted() = Logger.d("onCameraPermissionGranted")

    fun onCameraPermissionDecline() {
        // Runs in viewModelScope, so the caller does not wait for the tracking to finish.
        viewModelScope.launch {
            trackEvent {
                cameraPermissionDeclined()
            }
        }
    }
}
