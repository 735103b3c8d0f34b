/*
 * Stateless helper that moves from a given fragment to the next screen through that fragment's
 * NavController, carrying the recognised TaskInput in the navigation action. findNavController
 * throws if the fragment is not inside a navigation host.
 */
package app.imagecrop

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.camera.ui.NavigateToOcrResult
import app.camera.ui.NavigateToScanChat
import homework.helper.math.solver.answers.essay.writer.ai.lib.chat.taskinput.TaskInput

/** Where the crop screen goes with the recognised task: the OCR result screen, or the scan chat for math. */
class ImageCropNavigator {

    fun navigateToOcrResult(fragment: Fragment, taskInput: TaskInput) {
        fragment.findNavController().navigate(NavigateToOcrResult(taskInput))
    }

    /**
     * Accepts only an OpenAIInput, so other task inputs cannot be routed to the scan chat.
     */
    fun navigateToChat(fragment: Fragment, taskInput: TaskInput.OpenAIInput) {
        fragment.findNavController().navigate(NavigateToScanChat(taskInput))
    }
}
