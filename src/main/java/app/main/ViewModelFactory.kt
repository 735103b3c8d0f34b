package app.main

import B.d_2
import app.device.info.ActivityHolder
import consent.ConsentInfo
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import x4.u0_2

class ViewModelFactory(
    private val activity: MainActivity,
    private val trigger: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (trigger) {
            0 -> {
                // Triggers 0 and 1 resolve a dependency from the activity's scope with no
                // qualifier and no parameters.
                val scope = u0_2.o(activity)
                val value = scope.c(ConsentInfo::class, null, null)
                return value
            }

            1 -> {
                val scope = u0_2.o(activity)
                val value = scope.c(ActivityHolder::class, null, null)
                return value
            }

            else -> {
                // Any other trigger gets the SplashViewModel through the activity's
                // ViewModelStore, so it outlives configuration changes.
                val owner = activity
                val store = owner.viewModelStore
                val extras = owner.defaultViewModelCreationExtras
                val scope = u0_2.o(owner)
                val value = d_2.I(SplashViewModel::class, store, extras, scope, null)
                return value
            }
        }
    }
}
