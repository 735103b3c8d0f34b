/*
 * Only horizontal directions; a vertical fling has no constant.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy

/** The way a horizontal fling over the crop overlay went. */
enum class SwipeDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
}
