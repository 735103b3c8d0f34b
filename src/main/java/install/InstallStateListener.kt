/*
 * Listens to Play in-app update install states and forwards one of them to the update manager.
 */
package install

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl

/** Offers to install the update once its download has finished. */
class InstallStateListener(private val manager: InAppUpdateManagerImpl) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Only DOWNLOADED triggers the snackbar, so pending, downloading, installed and failed
        // states are ignored. A repeated DOWNLOADED report shows the snackbar again.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            manager.showSnackbar()
        }
    }
}
