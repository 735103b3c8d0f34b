/*
 * Supplies the pages of the dislike flow's ViewPager2, one page per FeedbackPosition entry. Each
 * page is matched to an entry by ordinal. The select-option page and the user-feedback page get
 * the prompt id from the root fragment's current state, and both are wired back to the root
 * fragment, as adapter and presenter respectively. Every other position gets a
 * ThankFeedbackFragment with no arguments.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import androidx.core.os.bundleOf
import androidx.viewpager2.adapter.FragmentStateAdapter
import dislike.DislikeState
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment.FeedbackPosition
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.ThankFeedbackFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.feedback.UserFeedbackFragment

class DislikeOptionPagerAdapter(
    private val rootFragment: DislikeOptionRootFragment,
    fragment: DislikeOptionRootFragment
) :
    FragmentStateAdapter(fragment) {

    /**
     * Page count follows the enum, so adding an entry adds a page.
     */
    override fun getItemCount(): Int = FeedbackPosition.entries.size

    override fun createFragment(position: Int): EdgeToEdgeFragment {
        return when (position) {
            FeedbackPosition.SELECT_OPTION.ordinal -> {
                // The cast throws ClassCastException if the state is not a DislikeState; the
                // prompt id is read when the page is first created.
                val state = rootFragment.state.value as DislikeState
                // The id goes into the fragment's arguments bundle, which the framework keeps when
                // it recreates the page.
                val args = bundleOf("DislikeSelectOptionFragment.Args.PromptId" to state.promptId)
                DislikeSelectOptionFragment().apply {
                    arguments = args
                    adapter = rootFragment
                }
            }

            FeedbackPosition.USER_FEEDBACK.ordinal -> {
                val state = rootFragment.state.value as DislikeState
                val args = bundleOf("UserFeedbackFragment.Args.PromptId" to state.promptId)
                UserFeedbackFragment().apply {
                    arguments = args
                    presenter = rootFragment
                }
            }

            else -> {
                ThankFeedbackFragment()
            }
        }
    }
}
