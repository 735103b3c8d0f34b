/*
 * Exposes the camera screen's views from one inflated layout. inflate passes attachToParent
 * straight to the inflater and then binds the result, and bind looks up each view by id.
 */
package camerabinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R

/** View binding of res/layout/camera_fragment.xml (the camera screen). */
class CameraFragmentBinding(
    val root: LinearLayout,
    val back: ImageView,
    val cameraFlash: ImageView,
    val previewView: PreviewView,
    /** The crop overlay (lib.croppy.area.CropAreaOverlayView) over the preview. */
    @JvmField val cropOverlayView: View,
    val promptsRecycler: RecyclerView,
    val cameraGallery: ImageView,
    val cameraTakePhoto: ImageView,
) {

    companion object {
        /**
         * With attachToParent true, the inflater adds the layout to the parent itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CameraFragmentBinding =
            bind(inflater.inflate(R.layout.camera_fragment, parent, attachToParent))

        /**
         * The bound view must be the LinearLayout root; any other view type fails the cast with
         * ClassCastException.
         */
        fun bind(view: View): CameraFragmentBinding =
            CameraFragmentBinding(
                view as LinearLayout,
                view.findViewById(R.id.back),
                view.findViewById(R.id.cameraFlash),
                view.findViewById(R.id.previewView),
                view.findViewById(R.id.cropOverlayView),
                view.findViewById(R.id.promptsRecycler),
                view.findViewById(R.id.cameraGallery),
                view.findViewById(R.id.cameraTakePhoto),
            )
    }
}
