package app.settings

import consent.ConsentInfo
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import navigation.SettingsNavigator
import scopes.ScopeProvider

/**
 * Property 0 resolves consent info and 1 the settings navigator from the fragment's scope; any
 * other value returns the fragment.
 */
class SettingsFragmentProvider(private val fragment: SettingsFragment, private val property: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (property) {
            0 -> ScopeProvider.scopeOf(fragment).get(ConsentInfo::class, null, null)
            1 -> ScopeProvider.scopeOf(fragment).get(SettingsNavigator::class, null, null)
            else -> fragment
        }
    }
}
