/*
 * Closes the dislike flow by telling the parent, under a fixed result key, whether the pager was
 * on index 2. It then pops this fragment off the navigation back stack.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment

internal class CloseDislikePageLambda(
    private val fragment: DislikeOptionRootFragment,
) : (Context) -> Unit {

    override fun invoke(context: Context) {
        // The binding!! throws if the fragment's view has been destroyed, so invoke this only
        // while the view exists.
        val currentPage = fragment.binding!!.pager.currentItem
        val dislikeSuccess = currentPage == 2

        val resultText = bundleOf("DislikeOptionRootFragment.Args.DislikeSuccessful" to dislikeSuccess)
        fragment.setFragmentResult(
            "DislikeOptionRootFragment.Args.DislikeSuccessful",
            resultText
        )
        NavHostFragment.findNavController(fragment).popBackStack()
    }
}
