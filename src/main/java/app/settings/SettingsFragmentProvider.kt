/*
 * Supplies a fragment dependency by index: 0 resolves ConsentInfo and 1 SettingsNavigator through
 * Koin, and any other index returns the fragment itself.
 */
package app.settings

import consent.ConsentInfo
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingsFragment
import navigation.SettingsNavigator
import org.koin.android.ext.android.get

class SettingsFragmentProvider(private val fragment: SettingsFragment, private val property: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (property) {
            0 -> fragment.get<ConsentInfo>()
            1 -> fragment.get<SettingsNavigator>()
            else -> fragment
        }
    }
}
