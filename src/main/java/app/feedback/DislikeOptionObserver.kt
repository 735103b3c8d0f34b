/*
 * Acts as a one-argument callback whose reaction depends on mode, fixed at construction. Mode 0
 * turns feedback and dismiss effects into pager page switches on the fragment's adapter. Mode 1
 * hands a new option list to the option adapter. Any other mode treats the value as a Boolean that
 * enables and recolours the button.
 */
package app.feedback

import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionFragment

import androidx.core.content.ContextCompat
import dislike.DislikeOption
import dislike.DismissEffect
import dislike.ShowFeedbackEffect

class DislikeOptionObserver(
    val fragment: DislikeSelectOptionFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        when(mode) {
            0 -> {
                // Values of other types fall through and are ignored.
                when (p1) {

                    is ShowFeedbackEffect -> {

                        // With no adapter set, the effect is dropped. Otherwise the adapter must
                        // be a DislikeOptionRootFragment, and page 1 is shown without animation.
                        val adapter = fragment.adapter ?: return

                        (adapter as DislikeOptionRootFragment).binding!!.pager.setCurrentItem(1, false)

                    }

                    is DismissEffect -> {

                        // Same path as above, but dismissal moves the pager to page 2.
                        val adapter = fragment.adapter ?: return

                        (adapter as DislikeOptionRootFragment).binding!!.pager.setCurrentItem(2, false)

                    }

                }

            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                fragment.optionAdapter.submitList(p1 as List<DislikeOption>)
            }
            else -> {
                // Throws ClassCastException for a non-Boolean and smart-casts p1 for the rest of
                // the branch.
                p1 as Boolean

                with(fragment.binding!!) {
                    button.run {
                        isEnabled = p1
                        val (backgroundColor, textColor) = if (p1) {
                            2131100616 to 2131099715
                        } else {
                            2131099749 to 2131099749
                        }
                        // requireContext throws if the fragment is detached, so this mode must run
                        // only while it is attached and its binding is non-null.
                        backgroundTintList = ContextCompat.getColorStateList(fragment.requireContext(), backgroundColor)
                        setTextColor(ContextCompat.getColor(fragment.requireContext(), textColor))
                    }
                }
            }
        }
    }
}
