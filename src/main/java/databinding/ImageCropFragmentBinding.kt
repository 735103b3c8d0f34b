/*
 * Inflates or binds the crop screen. Unlike the other bindings, it does not implement ViewBinding
 * and exposes its FrameLayout root as a plain property.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.CropView

/** View binding of res/layout/image_crop_fragment.xml (the crop screen). */
class ImageCropFragmentBinding(
    val root: FrameLayout,
    val toolbar: MaterialToolbar,
    val cropView: CropView,
    val retakeButton: MaterialButton,
    val cropButton: MaterialButton,
) {

    companion object {
        /**
         * Attaching is left to the inflater, and the views are then found by id under the view
         * that inflate returns.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImageCropFragmentBinding =
            bind(inflater.inflate(R.layout.image_crop_fragment, parent, attachToParent))

        /**
         * The cast throws ClassCastException unless the view is a FrameLayout; all four ids must
         * exist under it.
         */
        fun bind(view: View): ImageCropFragmentBinding =
            ImageCropFragmentBinding(
                view as FrameLayout,
                view.findViewById(R.id.toolbar),
                view.findViewById(R.id.cropView),
                view.findViewById(R.id.retakeButton),
                view.findViewById(R.id.cropButton),
            )
    }
}
