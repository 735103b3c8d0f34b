/*
 * Builds the developer options list once, on the IO dispatcher, and publishes it as state for the
 * fragment. Events are sent through the same holder. Each option carries its own action. The text
 * option's action emits a copy event and, depending on SdkVersions, a toast event, inside a
 * coroutine started in viewModelScope.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ViewStateHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mediation.ShowMediationDebuggerUseCase
import app.developer.options.ButtonOption
import app.developer.options.CopyActionEvent
import app.developer.options.DeveloperOption
import app.developer.options.DeveloperOptionsState
import app.developer.options.TextOption
import app.developer.options.ShowToastEvent
import app.developer.options.ToggleOption
import app.device.info.AppVersionProvider
import app.device.info.DeviceIdProvider
import app.device.info.ResourceHelper
import render.ChatStateProvider
import sdk.SdkVersions

internal class DeveloperOptionsViewModel(
    private val resourceProvider: ResourceHelper,
    private val showMediationDebuggerUseCase: ShowMediationDebuggerUseCase,
    versionProvider: AppVersionProvider,
    private val deviceIdProvider: DeviceIdProvider,
    billingRepository: BillingRepositoryImpl
) : ViewModel(), ChatStateProvider {

    /**
     * The state starts with an empty list, so the screen shows no options until the init coroutine
     * finishes.
     */
    private val viewState = ViewStateHolder(DeveloperOptionsState(emptyList()))

    override fun uiState() = viewState.state.asStateFlow()

    override fun effects() = viewState.effects()

    init {
        viewModelScope.launch {
            val items = withContext(Dispatchers.IO) { getDeveloperOptions() }
            // Only items changes and the rest of the state is copied as is.
            viewState.update { copy(items = items) }
        }
    }

    private suspend fun getDeveloperOptions(): List<DeveloperOption> = withContext(Dispatchers.IO) {
        // The ID is read once while the list is built. The same value is shown and copied, so a
        // later change is not picked up.
        val androidId = deviceIdProvider.getAndroidId()
        listOf(
            ButtonOption(
                label = resourceProvider.getString(R.string.mediation_debugger),
                action = { showMediationDebuggerUseCase() }
            ),
            TextOption(
                label = resourceProvider.getString(R.string.google_advertising_id),
                value = androidId,
                action = {
                    runInCoroutines {
                        // The copy event is emitted before the toast inside one coroutine, so they
                        // arrive in that order.
                        viewState.emit(CopyActionEvent(androidId))
                        // The toast is only sent on SDK versions where SdkVersions.isClipboardSupported
                        // reports it is needed.
                        if (SdkVersions.isClipboardSupported()) {
                            viewState.emit(
                                ShowToastEvent(
                                    resourceProvider.getString(R.string.copied)
                                )
                            )
                        }
                    }
                }
            ),
            ToggleOption(
                label = resourceProvider.getString(R.string.toggle_option),
                action = { }
            )
        )
    }

    /**
     * Lets option actions that are not suspend functions emit events. These coroutines are
     * cancelled when viewModelScope is.
     */
    private fun runInCoroutines(block: suspend () -> Unit) {
        viewModelScope.launch { block.invoke() }
    }
}
