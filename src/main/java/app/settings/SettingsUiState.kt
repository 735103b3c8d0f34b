/*
 * Settings screen state: one inner list of items per section.
 */
package app.settings

import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation.SettingItem

data class SettingsUiState(
    val items: List<List<SettingItem>>
) {
    override fun toString() = "UiState(items=$items)"
}
