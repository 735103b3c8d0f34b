/*
 * Adds inset sizes to the margins or padding of edge views on one of five screens so that content
 * clears the insets in an edge-to-edge layout. Each branch casts the shared ViewBinding to that
 * screen's binding type and the fragment to its class. It then moves a top element by p1 and a
 * bottom element by p2, plus a fixed dp gap converted through the fragment's display metrics. A
 * binding that does not match the caseId fails the cast.
 */
package app.camera.ui

import android.view.ViewGroup
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.scan.GptScanChatFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation.DeveloperOptionsFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.imagecrop.presentation.ImageCropFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation.OcrResultFragment
import cropbinding.ToolbarButtonBinding
import developerbinding.DeveloperOptionsBinding
import navigation.ScanChatFragmentBinding
import dimensions.DimensionUtils
import camerabinding.CameraFragmentBinding
import viewbinding.ViewBinding

// Applies the top (p1) and bottom (p2) system insets to the screen selected by caseId
class InsetsApplier(
    private val binding: ViewBinding,
    private val fragment: EdgeToEdgeFragment,
    private val caseId: Int
) : (Int, Int) -> Unit {
    /**
     * Every value is assigned, not added, so repeated inset dispatches replace the earlier offsets
     * and never accumulate. For example, if dpToPx(…, 8) returns 21 px, then a p1 of 63 gives the
     * back button a top margin of 84.
     */
    override fun invoke(p1: Int, p2: Int) {
        when (caseId) {
            0 -> {
                val binding = binding as CameraFragmentBinding
                val backBtn = binding.back
                val backBtnParams = backBtn.layoutParams as ViewGroup.MarginLayoutParams
                backBtnParams.topMargin =
                    p1 + DimensionUtils.dpToPx(
                        (fragment as CameraFragment).resources.displayMetrics,
                        8
                    )
                // The side margins get only the 8 dp gap and no inset value.
                backBtnParams.leftMargin =
                    DimensionUtils.dpToPx((fragment as CameraFragment).resources.displayMetrics, 8)
                // Assigning layoutParams again is what requests a new layout; changing the fields
                // of the params object alone does not.
                backBtn.layoutParams = backBtnParams
                val flashBtn = binding.cameraFlash
                val flashBtnParams = flashBtn.layoutParams as ViewGroup.MarginLayoutParams
                flashBtnParams.topMargin =
                    p1 + DimensionUtils.dpToPx((fragment as CameraFragment).resources.displayMetrics, 8)
                flashBtnParams.rightMargin =
                    DimensionUtils.dpToPx((fragment as CameraFragment).resources.displayMetrics, 8)
                flashBtn.layoutParams = flashBtnParams
                val takePhotoBtn = binding.cameraTakePhoto
                val takePhotoBtnParams =
                    takePhotoBtn.layoutParams as ViewGroup.MarginLayoutParams
                // The shutter button clears the bottom inset with a 16 dp gap, twice the 8 dp used
                // for the top buttons.
                takePhotoBtnParams.bottomMargin =
                    p2 + DimensionUtils.dpToPx(
                        (fragment as CameraFragment).resources.displayMetrics,
                        16
                    )
                takePhotoBtn.layoutParams = takePhotoBtnParams
            }

            1 -> {
                val binding = binding as ScanChatFragmentBinding
                val materialToolbar = binding.toolbar
                // The toolbar takes the top inset as padding and keeps its other padding, so its
                // background still covers the inset area while its contents move down.
                materialToolbar.setPadding(
                    materialToolbar.paddingLeft,
                    p1,
                    materialToolbar.paddingRight,
                    materialToolbar.paddingBottom
                )
                val sendButton = binding.buttonSolveAnotherTask
                val sendButtonParams = sendButton.layoutParams as ViewGroup.MarginLayoutParams
                sendButtonParams.bottomMargin =
                    p2 + DimensionUtils.dpToPx(
                        (fragment as GptScanChatFragment).resources.displayMetrics,
                        16
                    )
                sendButton.layoutParams = sendButtonParams
                val recyclerView = binding.chatRecycler
                (fragment as GptScanChatFragment).adjustChatRecycler(recyclerView)
            }

            2 -> {
                // Case 2 and the else branch share ToolbarButtonBinding and the same steps; they
                // differ only in the fragment whose display metrics are used, image crop here and
                // OCR result there.
                val binding = binding as ToolbarButtonBinding
                val materialToolbar = binding.toolbar
                materialToolbar.setPadding(
                    materialToolbar.paddingLeft,
                    p1,
                    materialToolbar.paddingRight,
                    materialToolbar.paddingBottom
                )
                val sendButton = binding.actionButton
                val sendButtonParams = sendButton.layoutParams as ViewGroup.MarginLayoutParams
                sendButtonParams.bottomMargin =
                    p2 + DimensionUtils.dpToPx(
                        (fragment as ImageCropFragment).resources.displayMetrics,
                        16
                    )
                sendButton.layoutParams = sendButtonParams
            }

            3 -> {
                val binding = binding as DeveloperOptionsBinding
                val materialToolbar = binding.toolbar
                materialToolbar.setPadding(
                    materialToolbar.paddingLeft,
                    p1,
                    materialToolbar.paddingRight,
                    materialToolbar.paddingBottom
                )
                val recyclerView = binding.developerOptions
                // The developer list takes the bottom inset as padding rather than margin, and its
                // top, left and right padding are kept.
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    p2 + DimensionUtils.dpToPx(
                        (fragment as DeveloperOptionsFragment).resources.displayMetrics,
                        16
                    )
                )
            }

            else -> {
                // Any caseId above 3 lands here.
                val binding = binding as ToolbarButtonBinding
                val materialToolbar = binding.toolbar
                materialToolbar.setPadding(
                    materialToolbar.paddingLeft,
                    p1,
                    materialToolbar.paddingRight,
                    materialToolbar.paddingBottom
                )
                val sendButton = binding.actionButton
                val sendButtonParams = sendButton.layoutParams as ViewGroup.MarginLayoutParams
                sendButtonParams.bottomMargin =
                    p2 + DimensionUtils.dpToPx(
                        (fragment as OcrResultFragment).resources.displayMetrics,
                        16
                    )
                sendButton.layoutParams = sendButtonParams
            }
        }
    }

}
