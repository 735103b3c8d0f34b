package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import render.RenderQueue
import app.settings.SettingsEventHandler
import app.settings.SettingsUiState

class SettingsClickHandler(
    val fragment: SettingsFragment,
    private val type: Int
) : Function1<Any, Unit> {
    /**
     * Type 0 expects a RenderQueue and registers a render on the items state. Any other type
     * expects a SettingItem and forwards it to the view model. A wrong argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                (p1 as RenderQueue).addRender(
                    SettingsUiState::items,
                    SettingsEventHandler(fragment, 1)
                )
            }

            else -> {
                val settingItem = p1 as SettingItem
                fragment.viewModel.onSettingsClick(settingItem)
            }
        }
    }
}
