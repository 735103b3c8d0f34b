/*
 * Applies one untyped value to the camera screen's views, with the caseId fixed at construction
 * choosing how the value is cast and used. Case 0 takes a Pair whose second element is a new
 * prompt list, case 1 takes an Int tint colour, and cases 2 to 4 take Booleans for the preview
 * image, the enabled state of the controls and scanning mode. Any other id pops the navigation
 * back stack. Every call reads views through the fragment's current binding. An argument of the
 * wrong type for the chosen case makes the cast throw ClassCastException.
 */
package app.camera.ui

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.view.View
import adapter.ScanPromptsAdapter
import navigation.NavControllerFinder
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.ScanPromptsCommitCallback
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger2

/**
 * Implementing (Any?) -> Unit lets one instance per caseId be passed anywhere a single-argument
 * callback is accepted.
 */
class CameraStateHandler(
    private val fragment: CameraFragment,
    private val caseId: Int
) : (Any?) -> Unit {

    // Read again on every access; the fragment's view must still be present
    private val binding
        get() = fragment.binding!!

    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                p1 as Pair<*, *>
                val adapter = binding.promptsRecycler.adapter as ScanPromptsAdapter
                // The count is read before submitList, so the commit callback receives the size of
                // the list being replaced together with the original pair.
                val itemCount = adapter.itemCount
                @Suppress("UNCHECKED_CAST")
                adapter.submitList(
                    p1.second as List<Nothing>,
                    ScanPromptsCommitCallback(
                        itemCount,
                        fragment, p1
                    )
                )
            }

            1 -> {
                p1 as Int

                // One filter instance tints both the shutter background and its icon; SRC_ATOP
                // paints the colour only over each drawable's opaque pixels, so their shapes are
                // kept.
                val porterDuffColorFilter = BlendModeColorFilter(p1, BlendMode.SRC_ATOP)
                binding.takePhotoBackground.background.setColorFilter(porterDuffColorFilter)
                binding.cameraTakePhoto.drawable.setColorFilter(porterDuffColorFilter)
            }

            2 -> {
                p1 as Boolean

                Logger2.log(LogLevel.DEBUG)
                binding.imagePreview.visibility = if (p1) View.VISIBLE else View.GONE

                if (p1) {
                    // The preview holds a bitmap read from previewView at this moment, so it stays
                    // frozen while visible; the false branch sets it to null so the old frame is
                    // no longer referenced.
                    binding.imagePreview.setImageBitmap(binding.previewView.bitmap)
                    binding.imagePreview.visibility = View.VISIBLE
                } else {
                    binding.imagePreview.setImageBitmap(null)
                    binding.imagePreview.visibility = View.GONE
                }
            }

            3 -> {
                p1 as Boolean
                Logger2.log(LogLevel.DEBUG)
                binding.cameraTakePhoto.isEnabled = p1
                binding.cameraFlash.isEnabled = p1
                binding.cameraGallery.isEnabled = p1
            }

            4 -> {
                p1 as Boolean
                Logger2.log(LogLevel.DEBUG)
                // Scanning is the reverse of the idle state: while p1 is true the crop overlay is
                // disabled and the camera buttons are hidden, and false brings both back.
                binding.cropAreaOverlay.isEnabled = !p1

                binding.cameraButtonsGroup.visibility = if (p1) View.GONE else View.VISIBLE

                if (p1) {

                    with(binding) {
                        Logger2.log(LogLevel.DEBUG)

                        // The animation is attached through this binding here, and the false
                        // branch removes the same view from binding.root.
                        fragment.attachScanningAnimation(this, fragment.scanningAnimation(), false)

                        fragment.scanningAnimation().f()

                        val overlay = binding.cropAreaOverlay
                        overlay.label.text = fragment.getString(2132017280)
                        // invalidate redraws the overlay so the changed label text shows.
                        overlay.invalidate()
                    }
                } else {
                    Logger2.log(LogLevel.DEBUG)
                    fragment.scanningAnimation().c()

                    binding.root.removeView(fragment.scanningAnimation())

                    val overlay = binding.cropAreaOverlay
                    overlay.label.text =
                        fragment.getString(2132017641)
                    overlay.invalidate()
                }
            }

            else -> {
                p1 as Context
                // Any caseId outside 0 to 4 uses the value only for the cast, then leaves for the
                // previous navigation destination.
                NavControllerFinder.findNavController(fragment).popBackStack()
            }
        }
    }

}
