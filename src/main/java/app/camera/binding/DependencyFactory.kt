/*
 * Looks up a single dependency on demand from Koin's global context, with a fixed integer index
 * choosing which registered type to fetch. The result is returned as Any, so the caller must cast
 * it to the type matching its index.
 */
package app.camera.binding

import ads.AdsManager
import analytics.qonversion.AnalyticsManager
import app.device.ChatRequestFactory
import app.device.info.ActivityHolder
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.invite.repository.impl.InviteProxyServerRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.platform.manager.impl.FileManagerImpl
import monitor.ForegroundObserver
import monitor.NetworkChangeListener
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import truetime.TrueTimeManager
import webview.WebViewNavigator

// Resolves one dependency from the Koin root scope, selected by index
class KoinDependencyProvider(
    component: KoinComponent,
    private val index: Int
) : Function0<Any> {

    /**
     * Every call does a fresh lookup, so Koin must already be started; indexes 0 to 9 map to the
     * listed types, and any other value, negatives included, resolves AdsManager.
     */
    override fun invoke(): Any = when (index) {
        0 -> GlobalContext.get().get<Any>(FileManagerImpl::class, null, null)
        1 -> GlobalContext.get().get<Any>(BillingRepositoryImpl::class, null, null)
        2 -> GlobalContext.get().get<Any>(ForegroundObserver::class, null, null)
        3 -> GlobalContext.get().get<Any>(InviteProxyServerRepositoryImpl::class, null, null)
        4 -> GlobalContext.get().get<Any>(AnalyticsManager::class, null, null)
        5 -> GlobalContext.get().get<Any>(NetworkChangeListener::class, null, null)
        6 -> GlobalContext.get().get<Any>(WebViewNavigator::class, null, null)
        7 -> GlobalContext.get().get<Any>(TrueTimeManager::class, null, null)
        8 -> GlobalContext.get().get<Any>(ChatRequestFactory::class, null, null)
        9 -> GlobalContext.get().get<Any>(ActivityHolder::class, null, null)
        else -> GlobalContext.get().get<Any>(AdsManager::class, null, null)
    }
}
