/*
 * Extends a horizontal, non-reversed LinearLayoutManager so that RecyclerView lays out items well
 * beyond the visible area, before the user scrolls to them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.recyclerview.layout

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.screenSize

class PreCachingLayoutManager(context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

	private val screenSize = context.screenSize
	/**
	 * This is the number of screens of extra space on each side; zero or less falls back to the
	 * default calculation.
	 */
	private val cacheMultiplier = 3

	// Reserves several screens of extra space on both sides so items are laid out ahead of scrolling
	override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
		if (cacheMultiplier > 0) {
			when (orientation) {
				LinearLayoutManager.HORIZONTAL -> {
					// Index 0 is the space before the start and index 1 the space after the end;
					// for example, a 1080 px wide screen gives 3240 px on each side.
					extraLayoutSpace[0] = screenSize.width * cacheMultiplier
					extraLayoutSpace[1] = screenSize.width * cacheMultiplier
				}

				LinearLayoutManager.VERTICAL -> {
					extraLayoutSpace[0] = screenSize.height * cacheMultiplier
					extraLayoutSpace[1] = screenSize.height * cacheMultiplier
				}
			}
		} else {
			super.calculateExtraLayoutSpace(state, extraLayoutSpace)
		}
	}
}
