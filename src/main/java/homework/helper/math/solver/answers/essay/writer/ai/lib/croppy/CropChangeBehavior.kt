/*
 * CropView sends only BOTTOM_RIGHT_RESIZE and IMAGE_MOVEMENT, once per move event; the last three
 * belong to the camera overlay.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy

/**
 * How the user changed the crop: resized the crop area by its corner, or moved the image (the crop
 * screen); on the camera's crop overlay: no change, the window resized, or the window moved.
 */
enum class CropChangeBehavior {
    BOTTOM_RIGHT_RESIZE,
    IMAGE_MOVEMENT,
    NO_CHANGE,
    RESIZE_CROP_WINDOW,
    MOVE_CROP_WINDOW,
}
