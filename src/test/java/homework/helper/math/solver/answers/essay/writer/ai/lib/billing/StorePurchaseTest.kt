package homework.helper.math.solver.answers.essay.writer.ai.lib.billing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import subscription.hasActiveSubscription
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class StorePurchaseTest {

    @After
    fun tearDown() = endAppProcess()

    /**
     * The test plays Play's billing service, which Play Billing binds to: it answers every call OK and lists one
     * purchased subscription as the user's own items (the signature is not a store's; the app's path checks none).
     */
    private fun storeOwning(productId: String) {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "BillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        val owned = Bundle().apply {
            putInt("RESPONSE_CODE", 0)
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", arrayListOf(productId))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", arrayListOf(
                """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"$productId","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}"""))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", arrayListOf("unsigned"))
        }
        // The service interface Play Billing 7.1.1 binds to (IInAppBillingService), under its shrunk name.
        val service = Class.forName("com.google.android.gms.internal.play_billing.zzan")
        lateinit var binder: Binder
        val answers = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Bundle::class.java -> if (args.orEmpty().contains("subs")) owned else Bundle().apply { putInt("RESPONSE_CODE", 0) }
                android.os.IBinder::class.java -> binder
                else -> null
            }
        }
        binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = answers as android.os.IInterface
        }
        val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.packageName).setComponent(store)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, binder)
    }

    @Test
    fun aPurchaseTheStoreListsMakesTheUserASubscriber() {
        storeOwning("math.solver.android.sub.1y_20")
        val billing = GlobalContext.get().get<BillingRepositoryImpl>()
        idleUntil(10) { billing.hasActiveSubscription() }
        assertTrue(billing.hasActiveSubscription())
    }
}
