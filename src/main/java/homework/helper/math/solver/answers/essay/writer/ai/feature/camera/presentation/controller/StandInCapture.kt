/*
 * Holds the picture file that the camera controller saves as the captured photo when no camera is
 * bound.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.controller

import java.io.File

/**
 * The photo of a device without a camera (Robolectric, the start command): CameraXController saves
 * this picture as the captured photo while no camera is bound. The start hands it in with
 * -Dcamera.picture=<file>, a test by setting [picture]; without one the shutter takes nothing.
 */
object StandInCapture {
    /**
     * Volatile, so a picture set by a test on one thread is seen by the capture on another. It is
     * read from the system property when the object loads and stays null when the property is
     * absent.
     */
    @Volatile
    var picture: File? = System.getProperty("camera.picture")?.let(::File)
}
