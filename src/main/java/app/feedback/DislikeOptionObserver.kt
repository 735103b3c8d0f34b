package app.feedback

import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2

import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeOptionRootFragment
import homework.helper.math.solver.answers.essay.writer.feature.like.presentation.DislikeSelectOptionFragment

import ui.DimensionUtils
import compat.ColorResolver

/**
 * One callback serves three streams; mode fixes how p1 is cast, so a mismatched mode throws
 * ClassCastException.
 */
class DislikeOptionObserver(
    val fragment: DislikeSelectOptionFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        when(mode) {
            0 -> {
                // Feedback of any other type leaves the pager where it is.
                when (p1 as Feedback) {

                    is GptFeedback -> {

                        // Returns quietly when there is no parent, but binding!! still throws if
                        // its view is gone.
                        val adapter = fragment.adapter ?: return

                        ((adapter as DislikeOptionRootFragment).binding!!.pager as ViewPager2).setCurrentItem(1, false)

                    }

                    is SketchFeedback -> {

                        val adapter = fragment.adapter ?: return

                        ((adapter as DislikeOptionRootFragment).binding!!.pager as ViewPager2).setCurrentItem(2, false)

                    }

                }

            }
            1 -> {
                fragment.optionAdapter.submitList(p1 as List<DislikeOption>)
            }
            else -> {
                // Throws unless p1 is a Boolean, and lets the lines below use it as one.
                p1 as Boolean

                with(fragment.binding!!) {
                    (button as AppCompatButton).run {
                        isEnabled = p1
                        // Each state picks a background and text pair; the disabled state uses one
                        // value for both.
                        val (backgroundColor, textColor) = if (p1) {
                            2131100616 to 2131099715
                        } else {
                            2131099749 to 2131099749
                        }
                        backgroundTintList = ColorResolver.getColorStateList(fragment.requireContext(), backgroundColor)
                        DimensionUtils.setColor(this, textColor)
                    }
                }
            }
        }
    }
}
