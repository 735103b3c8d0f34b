/*
 * Handles the user lookup started by QonversionAnalytics and passes on the user's Qonversion id.
 * That id becomes the custom user id property and the user id of every registered tracker.
 */
package analytics.qonversion

import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import logging.Logger

internal class QonversionUserListener(
    private val owner: QonversionAnalytics
) : QonversionUserCallback {

    /**
     * On failure the error is only logged, and no tracker gets a user id.
     */
    override fun onError(error: QonversionError) {
        Logger.e(throwable = error)
    }

    override fun onSuccess(user: QUser) {
        Logger.d()
        Qonversion.shared.setUserProperty(
            key = QUserPropertyKey.CustomUserId, value = user.qonversionId
        )
        owner.analyticsTrackers.forEach {
            it.setUserId(userId = user.qonversionId)
        }
    }
}
