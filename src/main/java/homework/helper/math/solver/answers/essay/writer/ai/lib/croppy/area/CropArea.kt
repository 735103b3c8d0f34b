/*
 * CropView uses just BOTTOM_RIGHT, BODY and UNDEFINED, the last meaning no drag is under way.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.area

/** The crop window of the overlay. */
internal object CropArea {
    /** The part of the crop window a touch holds: a corner, an edge, the body, or none. */
    enum class Side {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        LEFT,
        BODY,
        UNDEFINED,
    }
}
