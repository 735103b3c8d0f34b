/*
 * Copies AppsFlyer conversion data into Qonversion and writes log lines for each of the listener's
 * callbacks. On successful conversion data, it first stores the device's AppsFlyer UID as a
 * Qonversion user property and then hands the whole conversion map to Qonversion as AppsFlyer
 * attribution. The failure callbacks log at error level, and the other callbacks log at debug
 * level.
 */
package app.analytics5

import com.appsflyer.AppsFlyerConversionListener
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QAttributionProvider
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import homework.helper.math.solver.answers.essay.writer.ai.lib.analytics.trackers.AppsflyerTracker
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.Logger2

class AppsFlyerListener(
    val tracker: AppsflyerTracker
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>) {
        val topic = LogTopic.NONE
        val level = Logger2.level
        Logger2.log(LogLevel.DEBUG)

        // The UID comes from the tracker's AppsFlyer library instance, queried with the tracker's
        // application.
        Qonversion.sharedInstance.setUserProperty(
            QUserPropertyKey.AppsFlyerUserId,
            tracker.appsFlyerLib.getAppsFlyerUID(tracker.application).toString()
        )
        // The raw map is passed on unchanged, so every key AppsFlyer reports reaches Qonversion.
        Qonversion.sharedInstance.attribution(data, QAttributionProvider.AppsFlyer)

        // The organic-install check has no effect
        data["af_status"].toString() == "Organic"
    }

    override fun onConversionDataFail(data: String?) {
        val topic = LogTopic.NONE
        val level = Logger2.level
        Logger2.log(LogLevel.ERROR)
    }

    /**
     * A null map is treated as empty, so it logs nothing, while a map with three entries logs
     * three debug lines.
     */
    override fun onAppOpenAttribution(data: MutableMap<String, String>?) =
        data.orEmpty().entries.forEach { _ ->
            val topic = LogTopic.NONE
            val level = Logger2.level
            Logger2.log(LogLevel.DEBUG)
        }

    override fun onAttributionFailure(data: String?) {
        val topic = LogTopic.NONE
        val level = Logger2.level
        Logger2.log(LogLevel.ERROR)
    }

}
