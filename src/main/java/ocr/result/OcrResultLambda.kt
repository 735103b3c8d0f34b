/*
 * One callback class serves three roles on the OCR result screen, chosen by variant. Variant 0
 * receives a ChatInput2 and fills it with the recognised text. Variant 1 reacts to an
 * OcrResultEvent by navigating to scan chat with the screen's TaskInput. Any other variant
 * receives a Context and calls l() on the screen's nav controller.
 */
package ocr.result

import android.content.Context
import app.registrar.NavigationExtensions
import chatinput.ChatInput2
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger2
import navhost.NavControllerFinder

class OcrResultLambda(val fragment: OcrResultFragment, val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                val chatInput2 = p1 as ChatInput2
                val taskInput = fragment.args.value.taskInput
                // The field stays empty for inputs that are not OpenAI inputs, and for an OpenAI
                // input whose text is null.
                var inputText = ""
                if (taskInput is TaskInput.OpenAIInput) {
                    val text = taskInput.text
                    if (text != null) {
                        inputText = text
                    }
                } else {
                    val topic = LogTopic.NONE
                    val level = Logger2.level
                    Logger2.isLoggable(LogLevel.ERROR)
                }
                chatInput2.setInputText(inputText)
                return Unit
            }
            1 -> {
                val ocrResultEvent = p1 as OcrResultEvent
                // Every OcrResultEvent matches this branch, so each event delivered here
                // navigates.
                when (ocrResultEvent) {
                    is OcrResultEvent -> {
                        // Resolves the lazily provided store before navigating
                        fragment.ocrResultStore.value
                        val taskInput = fragment.args.value.taskInput
                        // Passes on the same TaskInput this screen received through its own
                        // arguments.
                        NavigationExtensions.navigate(
                            NavControllerFinder.findNavController(fragment),
                            NavigateToScanChat(taskInput)
                        )
                    }
                }
                return Unit
            }
            else -> {
                // The cast only checks the argument's type, and a non-Context value throws
                // ClassCastException.
                p1 as Context
                NavControllerFinder.findNavController(fragment).l()
                return Unit
            }
        }
    }
}
