/*
 * Supplier that returns, by trigger, the ConsentInfo or ActivityHolder from the activity's Koin
 * scope, or for any other trigger the SplashViewModel resolved against the activity's
 * ViewModelStore.
 */
package app.main

import app.device.info.ActivityHolder
import consent.ConsentInfo
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class ViewModelFactory(
    private val activity: MainActivity,
    private val trigger: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (trigger) {
            0 -> {
                val scope = activity.getKoinScope()
                // No qualifier or parameters are passed, so the unqualified ConsentInfo definition
                // is used.
                return scope.get<ConsentInfo>(ConsentInfo::class, null, null)
            }

            1 -> {
                val scope = activity.getKoinScope()
                return scope.get<ActivityHolder>(ActivityHolder::class, null, null)
            }

            else -> {
                val owner = activity
                val store = owner.viewModelStore
                val extras = owner.defaultViewModelCreationExtras
                val scope = owner.getKoinScope()
                // Resolving through the activity's store with no key or qualifier means repeated
                // calls return the SplashViewModel already held there rather than a new one, until
                // the store is cleared.
                return resolveViewModel(SplashViewModel::class, store, null, extras, null, scope, null)
            }
        }
    }

    companion object {
        /** Resolves from the activity's root scope: the consent info. */
        const val ROOT_SNAPSHOT = 0
    }
}
