/*
 * Listener for crop edits on a CropView, handed the CropChangeBehavior of each change.
 */
package app.crop

import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropChangeBehavior

/** Told each time the user changes the crop of a CropView. */
interface CropChangeCallback {
    fun onCropChanged(cropChangeBehavior: CropChangeBehavior)
}
