/*
 * Builds a new MainActivityEventHandler for each effect, so no handler state carries over between
 * effects. The trigger passed in tells the handler which view model sent the effect.
 */
package observers

import app.main.MainActivityEventHandler
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.StateObserver

/**
 * Hands the effects of the activity's view models to [MainActivityEventHandler]: trigger 0 for the
 * activity's MainViewModel, 1 for the SplashViewModel.
 */
class MainActivityStateObserver(private val activity: MainActivity, private val trigger: Int) : StateObserver {

    override fun handle(effect: Any) {
        MainActivityEventHandler(activity, trigger).invoke(effect)
    }
}
