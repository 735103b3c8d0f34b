package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy

/** How the user changed the crop: resized the crop area by its corner, or moved the image. */
enum class CropChangeBehavior {
    BOTTOM_RIGHT_RESIZE,
    IMAGE_MOVEMENT,
}
