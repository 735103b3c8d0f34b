/*
 * Holds a view model and a list, and each call sends one ExpiredMessageFilter built from that list
 * to the view model's updates.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation

import A8.ExpiredMessageFilter
import Se.B_2
import java.util.ArrayList

internal class HandleExpiringMessagesFilterLambda(
    private val viewModel: EduGeniusChatViewModel,
    private val list: ArrayList<Any?>
) {
    suspend operator fun invoke(scope: B_2) {
        viewModel.updates.process(ExpiredMessageFilter(list, 1))
    }
}
