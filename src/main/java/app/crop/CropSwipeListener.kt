/*
 * As a fun interface it can be passed as a lambda that takes the swipe's direction.
 */
package app.crop

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.SwipeDirection

/** Told of a horizontal swipe over the crop overlay outside its handles. */
fun interface CropSwipeListener {
    fun onSwipe(direction: SwipeDirection)
}
