/*
 * A ViewModel whose only content is a public AnalyticsHolder.
 */
package app.analytics.viewmodel

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsHolder

class EdgeToEdgeViewModel(val analyticsAdapter: AnalyticsHolder) : ViewModel()
