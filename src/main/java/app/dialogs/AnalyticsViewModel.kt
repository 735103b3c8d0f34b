/*
 * ViewModel that only exposes the analytics adapter it is constructed with.
 */
package app.dialogs

import analytics.AnalyticsAdapter
import androidx.lifecycle.ViewModel

class AnalyticsViewModel(analyticsAdapter: AnalyticsAdapter) : ViewModel() {

    val analytics: AnalyticsAdapter = analyticsAdapter
}
