/*
 * Handles the system back press for the dislike flow: on pager page 1 it returns to page 0 without
 * animation, and on any other page it closes the flow.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import androidx.activity.OnBackPressedCallback

class DislikeOptionBackCallback(
    private val rootFragment: DislikeOptionRootFragment,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val binding = rootFragment.binding!!
        val pager = binding.pager
        val currentItem = pager.currentItem
        if (currentItem != 1) {
            rootFragment.onCloseDislikeOption()
            return
        }
        pager.setCurrentItem(pager.currentItem - 1, false)
    }
}
