/*
 * Handles three kinds of fragment output, chosen by kind: 0 reacts to one-off screen events, 1
 * navigates back, and any other value submits a new option list to the fragment's adapter. For a
 * snackbar event it builds a notice on the fragment's root view, restyles it as a bottom-centred,
 * content-wide bar with an icon, and shows it. A copy event puts the event's text on the
 * clipboard.
 */
package app.developer.options

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import common.NavControllerFinder
import coordinator.CoordinatedLayoutParams
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsFragment
import notice.Notice
import resources.DrawableLoader
import utils.DimensionUtils

class DeveloperOptionsCallback(
    val fragment: DeveloperOptionsFragment,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Event types other than the two handled below are ignored.
                val event = p1 as DeveloperOptionsEvent
                when (event) {
                    is ShowSnackbarEvent -> {
                        // Throws if the fragment's binding is null, and requires the binding's
                        // root to be a LinearLayout.
                        Notice.make(
                            fragment.binding!!.root as LinearLayout,
                            event.message,
                            -1
                        ).apply {
                            val view = this.view
                            view.background =
                                DrawableLoader.getDrawable(
                                    view.context,
                                    2131231475
                                )
                            // Only frame or coordinated layout params are adjusted; params of any
                            // other type are left unchanged but still reassigned.
                            val layoutParams = view.layoutParams
                            if (layoutParams is FrameLayout.LayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT
                                layoutParams.setMargins(
                                    0,
                                    0,
                                    0,
                                    DimensionUtils.toPx(view.resources.displayMetrics, 96)
                                )
                            } else if (layoutParams is CoordinatedLayoutParams) {
                                layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                layoutParams.bottomMargin = DimensionUtils.toPx(view.resources.displayMetrics, 96)
                            }
                            // Reassigning the params makes the view pick up the changed gravity,
                            // width and margin.
                            view.layoutParams = layoutParams
                            val text = view.findViewById<TextView>(2131362783)
                            // Puts the icon to the left of the message text, with spacing taken
                            // from a dimension resource.
                            text.setCompoundDrawablesWithIntrinsicBounds(
                                2131231138,
                                0,
                                0,
                                0
                            )
                            text.compoundDrawablePadding =
                                view.context.resources.getDimensionPixelOffset(2131166134)
                        }.show()
                    }
                    is CopyActionEvent -> {
                        // The clipboard entry is labelled with a string resource and holds the
                        // event's text.
                        DimensionUtils.copyToClipboard(
                            fragment.requireContext(),
                            fragment.getString(2132017236),
                            event.text
                        )
                    }
                }
            }
            1 -> {
                NavControllerFinder.find(fragment).navigateUp()
            }
            else -> {
                // The adapter diffs this list against the one it currently shows and updates only
                // the rows that changed.
                fragment.adapter.submitList(p1 as List<DeveloperOption>)
            }
        }
    }
}
