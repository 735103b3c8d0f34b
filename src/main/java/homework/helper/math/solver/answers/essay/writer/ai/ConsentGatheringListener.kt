/*
 * Passes the consent SDK's dismiss callback on to the activity's view model, which starts ads
 * whatever the outcome of the consent step.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger

/**
 * Told once the start-up consent gathering has finished, whether the form was shown, not needed,
 * or the update failed ([formError] is then set); ads are started only after that.
 */
class ConsentGatheringListener(private val activity: MainActivity) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        // A form error is only logged as a warning and never shown to the user; ads still start on
        // the next line.
        if (formError != null) {
            Logger.log(LogLevel.WARNING) { "Consent gathering: ${formError.errorCode} ${formError.message}" }
        }
        activity.viewModel.onStartAds()
    }
}
