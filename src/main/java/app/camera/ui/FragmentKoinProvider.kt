/*
 * Lazily supplies a value chosen by kind. Kind 0 gets CameraUiState and kind 1 gets
 * CameraAccessView from the scope of AdEventType.getKoinScope(fragment); any other kind returns
 * the fragment itself, typed as Any.
 */
package app.camera.ui

import app.ads.AdEventType
import app.camera.state.CameraUiState
import app.ui.cameraaccess.CameraAccessView
import homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.CameraFragment

class FragmentKoinProvider(val fragment: CameraFragment, val kind: Int) : (() -> Any) {

    override fun invoke(): Any {
        return when(kind) {
            0 -> AdEventType.getKoinScope(fragment).get<CameraUiState>()
            1 -> AdEventType.getKoinScope(fragment).get<CameraAccessView> ()
            else -> fragment
        }
    }

}
