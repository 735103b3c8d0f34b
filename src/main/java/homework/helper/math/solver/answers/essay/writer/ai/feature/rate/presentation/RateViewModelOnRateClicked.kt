/*
 * Handles a tap on the rate action. In the view model's scope it runs the once-per-version use
 * case and then sends a tap_rate analytics event on the IO dispatcher.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation

import androidx.lifecycle.viewModelScope
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.di.RateDialogViewModel

internal fun onRateClicked(rateViewModel: RateDialogViewModel) {
    rateViewModel.viewModelScope.launch {
        Logger.log(LogLevel.DEBUG)
        // Both steps run in order in one coroutine, so tap_rate is sent only after this call
        // returns and is skipped if it throws.
        rateViewModel.updateOncePerVersionValueUseCase.invoke()
        withContext(Dispatchers.IO) {
            rateViewModel.analyticsAdapter.sendPlainEvent("tap_rate")
        }
    }
}
