/*
 * Pops the chat off the navigation back stack; findNavController throws if the fragment has no
 * NavController.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Navigation out of EduGeniusChatFragment. */
class EduGeniusChatRouter {
    fun goBack(fragment: Fragment) {
        fragment.findNavController().popBackStack()
    }
}
