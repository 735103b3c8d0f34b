/*
 * Backs an image crop screen: each user action launches a helper object in viewModelScope with
 * this view model, and a cropped file is recognized by the OCR use case. On success
 * handleOcrResult either opens the camera chat with the image file or deletes the file and opens
 * the OCR result built from the recognized text. On failure a retry callback is stored and an
 * error event is emitted. All outcomes reach the UI through the shared viewState, whose state and
 * effects back the ChatStateProvider methods.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation

import errors.GenericError
import errors.NoInternetError
import analytics.AnalyticsAdapter
import app.callback.SuspendCallbackHolder
import app.camera.ui.OpenOcrResultEvent
import app.camera.ui.OpenScanChatScreenEvent
import app.camera.ui.ShowErrorEvent
import app.navigation.events.LoadingState
import app.haptics.VibrationHelper
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import crop.CropRequest
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.domain.impl.ImageOcrByMathpixUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.DeleteFileUseCase
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.domain.impl.GetCompressBitmapUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.InputSource
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.openai.model.GptModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.proxyserver.exceptions.SolvoApiException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ocr.OcrResult
import render.ChatStateProvider
import usecases.CreateTaskInputArgUseCase

internal class ImageCropViewModel constructor(
    val taskId: Int,
    val analyticsAdapter: AnalyticsAdapter,
    val hapticHelper: VibrationHelper,
    val createTaskInputArgUseCase: CreateTaskInputArgUseCase,
    val deleteFileUseCase: DeleteFileUseCase,
    internal val retrofitRetryHandler: SuspendCallbackHolder,
    private val imageOcrByMathpixUseCase: ImageOcrByMathpixUseCaseImpl,
    internal val getCompressBitmapUseCase: GetCompressBitmapUseCaseImpl
) : ViewModel(), ChatStateProvider {
    var isRecognizing: Boolean = false

    var isSubmitting: Boolean = false

    /**
     * Starts with loading off, and both error paths turn it off again, so a failed recognition
     * never leaves the screen loading.
     */
    internal val viewState = ViewStateHolder<LoadingState>(
        initialState = LoadingState(false)
    )

    override fun uiState() = viewState.state

    override fun effects() = viewState.effects()

    /**
     * Each handler starts a new coroutine, so repeated taps run independent invocations with no
     * deduplication, and all are cancelled when the view model is cleared.
     */
    fun onResetTrackEventFlags() {
        viewModelScope.launch { ImageCropViewModelOnResetTrackEventFlags1(this@ImageCropViewModel).invoke() }
    }

    fun onScaleCrop() {
        viewModelScope.launch { ImageCropViewModelOnScaleCrop1(this@ImageCropViewModel).invoke() }
    }

    fun onMoveCrop() {
        viewModelScope.launch { ImageCropViewModelOnMoveCrop1(this@ImageCropViewModel).invoke() }
    }

    fun onCropPicture(request: CropRequest) {
        viewModelScope.launch { ImageCropViewModelOnCropPicture1(this@ImageCropViewModel, request).invoke() }
    }

    fun onBackTakePicture() {
        viewModelScope.launch { ImageCropViewModelOnRetakePhoto1(this@ImageCropViewModel).invoke() }
    }

    fun onTryAgain() {
        viewModelScope.launch { ImageCropViewModelOnTryAgain1(this@ImageCropViewModel).invoke() }
    }

    /**
     * Recognition failures are handled here rather than thrown, while an invalid but successful
     * result goes to handleOcrResult, which shows the OCR error instead.
     */
    suspend fun recognizeImageFile(file: File) {
        imageOcrByMathpixUseCase.recognize(file)
            .onSuccess { ocrResult ->
                handleOcrResult(file, ocrResult)
            }.onFailure {
                // A retry runs the recognition of the same file again
                retrofitRetryHandler.callback = {
                    recognizeImageFile(file)
                }
                // The retry callback is stored before the error event is emitted, so it is already
                // set when the error reaches the UI.
                processError(it)
            }
    }


    private suspend fun handleOcrResult(file: File, result: OcrResult) {
        // An invalid result returns early without deleting the file.
        if (!result.isValid()) {
            showOcrError()
            return
        }

        // In the chat branch the model is fixed to GPT4O and the source to CAMERA, and the file
        // URI is built with Uri.fromFile.
        if (result.useCameraChat) {
            // The image itself is sent to the chat, so the file is kept
            viewState.emit(
                OpenScanChatScreenEvent(
                    taskInput = TaskInput.OpenAIInput(
                        promptId = taskId,
                        imageUri = Uri.fromFile(file),
                        gptModel = GptModel.GPT4O,
                        inputSource = InputSource.CAMERA
                    )
                )
            )
        } else {
            // The file is deleted before the result event, because the text path only needs
            // result.text.
            deleteFileUseCase.deleteFile(file)
            handleSuccessfulOcr(result)
        }
    }

    private suspend fun handleSuccessfulOcr(result: OcrResult) {
        // The recognized text is combined with taskId and the CAMERA source into the task input
        // for the OCR result screen.
        val taskInput = createTaskInputArgUseCase(taskId, result.text, InputSource.CAMERA)
        viewState.emit(
            OpenOcrResultEvent(
                taskInput = taskInput
            )
        )
    }

    private suspend fun processError(e: Throwable) {
        // Both branches vibrate, and only the error type differs: NoInternetError for a missing
        // connection and GenericError for anything else.
        if (e is SolvoApiException.NoInternetConnectionException) {
            hapticHelper.vibratePrimary()
            viewState.emit(ShowErrorEvent(NoInternetError))
        } else {
            hapticHelper.vibratePrimary()
            viewState.emit(ShowErrorEvent(GenericError))
        }
        viewState.update {
            copy(isLoading = false)
        }
    }


    internal suspend fun showOcrError() {
        // The analytics event is sent on the IO dispatcher, and withContext suspends until it
        // finishes, so the vibration and error event follow the send.
        withContext(Dispatchers.IO) {
            analyticsAdapter.sendEvent("error_alert", "error type" to "scan")
        }

        hapticHelper.vibratePrimary()
        viewState.emit(ShowErrorEvent(GenericError))
        viewState.update {
            copy(isLoading = false)
        }
    }


}
