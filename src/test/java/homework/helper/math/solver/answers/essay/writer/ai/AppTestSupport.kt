/*
 * Shared helpers for the Robolectric app tests. They start MainActivity past the splash, run the
 * main looper until a condition holds, run coroutines on the main thread, answer Play Billing's
 * service binding, feed callback URLs to the page's web view client, and run a local server rule.
 * Koin's GlobalContext, WorkManager and the DataStores are process-wide, so every test calls
 * endAppProcess afterwards, and the start helpers reset the stored flags they depend on. All waits
 * are bounded by wall-clock seconds, not by looper ticks.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.WorkManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.domain.impl.NotificationGuideInAppKey
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.proxyserver.ProxyServerStub
import java.lang.reflect.Proxy
import java.time.Duration

/**
 * Robolectric keeps one JVM for many Application instances, while Koin and WorkManager are process-wide:
 * each test that starts the app ends them as a process end would.
 */
fun endAppProcess() {
    // Koin must be stopped first; otherwise the next Application's startKoin fails because a Koin
    // context is already running.
    stopKoin()
    // Clears any delegate WorkManager, so the next app does not reach this one through it.
    WorkManagerImpl.setDelegate(null)
    // the next app initializes its own WorkManager (with its own context) instead of taking this one's
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

/**
 * Starts the app past the splash onto the main screen, as after a first run: the onboarding and the pro-info
 * balloon are marked shown (the balloon's endless shake animation slows Robolectric's frames down so far that
 * the looper no longer keeps up), and no free request is used yet (the DataStores outlive the app in this JVM).
 */
fun startMainScreen(): MainActivity {
    // The flags are written before the activity is built, so the launch already sees a completed
    // first run.
    markFirstRunDone()
    // Done as soon as the nav controller has any destination. Which destination that is depends on
    // the app's state: home, or the paywall when the listing holds no purchase.
    return startMainActivity { it.navController.currentDestination != null }
}

fun markFirstRunDone() {
    // All three writes run one after another in a single main-thread coroutine, using Koin's
    // current instances. The Application must therefore already have started Koin.
    runOnMain {
        GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
        GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        // Both free-request counters go back to zero, so every test starts with its free requests
        // unused.
        GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() }
    }
}

/**
 * A free user's first start on the main screen asks for the notification permission; the user dismisses the request,
 * as Android serves one permission request at a time (another one while it is open is denied at once).
 */
private fun MainActivity.dismissNotificationRequest() {
    // Peeks at the next started-for-result activity without removing it, and keeps it only when it
    // is the system permission request.
    fun request() = shadowOf(this).peekNextStartedActivityForResult()?.takeIf { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
    // the main screen's check stores that the user has been asked (LocalStorageRepository), then asks
    val checked = getSharedPreferences("local_storage", Context.MODE_PRIVATE)
    // First waits up to five seconds until either the request appears or the stored key shows that
    // the check has run.
    idleUntil(5) { request() != null || checked.contains(NotificationGuideInAppKey) }
    // The key can be stored a moment before the request starts, so one more second is allowed for
    // the request itself.
    idleUntil(1) { request() != null }
    // When the check decides not to ask, no request exists and there is nothing to dismiss.
    if (request() == null) return
    shadowOf(this).nextStartedActivity // taken off the started activities too
    // Answers the request with RESULT_CANCELED and no data, the way a dismissed dialog does.
    shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
}

/** Starts the launcher activity, idles the main looper until [done] holds or [seconds] pass, and dismisses a first start's notification request. */
fun startMainActivity(seconds: Long = 40, done: (MainActivity) -> Boolean): MainActivity {
    // setup() runs create, start, postCreate, resume and visible, so the splash is already showing
    // when idling begins.
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Running out of time is not a failure here; callers assert on the resulting state themselves.
    idleUntil(seconds) { done(activity) }
    // Dismissal happens after done holds, once the main screen has had the chance to ask.
    activity.dismissNotificationRequest()
    return activity
}

fun idleUntil(seconds: Long, done: () -> Boolean) {
    // The deadline is taken from wall time. With seconds = 5 there are at most about 250 rounds of
    // a 20 ms looper advance plus a 20 ms sleep.
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        // the main looper's clock moves on with the wall clock, so delayed messages run too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The real sleep lets background threads make progress between looper turns.
        Thread.sleep(20)
    }
    // A final idle runs anything already due, even when done held from the start or the deadline
    // has passed.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs [block] as a coroutine on the main thread and keeps the main looper going until it ends. A test's own
 * runBlocking on the main thread can deadlock: DataStore runs an update's transform in its caller's context, so
 * an update that the app began on the main thread holds the store until the looper runs again.
 */
fun <T> runOnMain(seconds: Long = 60, block: suspend CoroutineScope.() -> T): T {
    // Main.immediate starts the block at once when already on the main thread, running it up to
    // its first suspension before async returns.
    val result = CoroutineScope(Dispatchers.Main.immediate).async(block = block)
    val end = System.currentTimeMillis() + seconds * 1000
    // Polls instead of blocking, because idling the looper is what runs the main-thread
    // continuations the block is waiting on.
    while (!result.isCompleted) {
        // After the deadline (60 s by default) the test fails with an IllegalStateException.
        check(System.currentTimeMillis() < end) { "still running after $seconds s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    // The deferred has already completed here, so runBlocking only unwraps its value or rethrows
    // its exception.
    return runBlocking { result.await() }
}

/**
 * The cast fails with an exception when the container holds no NavHostFragment.
 */
val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/**
 * The test plays Play's billing service, which Play Billing binds to: it answers every call OK and lists the
 * purchased subscriptions [productIds] as the user's own items (the signature is not a store's; the app's path checks none).
 */
fun playStoreListing(vararg productIds: String) {
    val app = RuntimeEnvironment.getApplication()
    val store = ComponentName("com.android.vending", "BillingService")
    // Registers a service component with the billing bind action in the shadow package manager, so
    // Play Billing's intent resolves to it.
    shadowOf(app.packageManager).addServiceIfNotPresent(store)
    shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
    // The bundle Play Billing reads for owned subscriptions: response code 0 and three parallel
    // lists with one entry per product id. With no ids, all three lists are empty.
    val owned = Bundle().apply {
        putInt("RESPONSE_CODE", 0)
        putStringArrayList("INAPP_PURCHASE_ITEM_LIST", arrayListOf(*productIds))
        // Every purchase JSON names the app's package, purchaseState 0 and acknowledged true, and
        // all products share the same order id and token.
        putStringArrayList("INAPP_PURCHASE_DATA_LIST", productIds.mapTo(ArrayList()) {
            """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"$it","purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""" })
        putStringArrayList("INAPP_DATA_SIGNATURE_LIST", productIds.mapTo(ArrayList()) { "unsigned" })
    }
    // The service interface Play Billing 7.1.1 binds to (IInAppBillingService), under its shrunk name.
    val service = Class.forName("com.google.android.gms.internal.play_billing.zzan")
    // Declared lateinit because the proxy and the binder refer to each other. The binder is
    // assigned before any bind can reach the proxy.
    lateinit var binder: Binder
    // Answers by return type alone. Int-returning calls give 0, Bundle calls with a "subs"
    // argument get the owned list, other Bundle calls get a bare OK, IBinder calls get the binder
    // itself, and everything else gets null.
    val answers = Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
        when (method.returnType) {
            Int::class.javaPrimitiveType -> 0
            Bundle::class.java -> if (args.orEmpty().contains("subs")) owned else Bundle().apply { putInt("RESPONSE_CODE", 0) }
            android.os.IBinder::class.java -> binder
            else -> null
        }
    }
    binder = object : Binder() {
        // Returning the proxy as the local interface makes the client call it directly in-process
        // instead of through a transaction.
        override fun queryLocalInterface(descriptor: String) = answers as android.os.IInterface
    }
    val bind = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.packageName).setComponent(store)
    // The shadow application hands this binder to any bindService call made with the matching
    // intent.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, binder)
}

/** The top screen of the navigation host. */
fun navFragment(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()

/**
 * Valid only while the top fragment shows a layout that contains R.id.webView.
 */
val MainActivity.page: WebView
    get() = (navFragment(this).view as View).findViewById(R.id.webView)

/** The page navigates to a callback URL, as its buttons do; the app's web view client takes it. */
fun WebView.calls(url: String) = assertTrue(shadowOf(this).webViewClient.shouldOverrideUrlLoading(this, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    // A minimal request: a main-frame GET made with a user gesture, not a redirect, and without
    // headers.
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}))

/** A class rule that runs the server stand-in and points the app's `proxy.server.url` setting at it. */
class StandInServer : ExternalResource() {
    // One server per rule; used as a @ClassRule, it serves every test in the class.
    val server = ProxyServerStub()
    lateinit var baseUrl: String

    override fun before() {
        // Port 0 asks for any free port. start returns the port it got, for example 41234, which
        // forms the base URL.
        baseUrl = "http://127.0.0.1:${server.start(0)}/"
        // Set in before(), so the property is in place before any test of the class starts the
        // app.
        System.setProperty("proxy.server.url", baseUrl)
    }

    override fun after() {
        server.stop()
        // Cleared after the server stops, so later test classes do not read the address of a
        // closed server.
        System.clearProperty("proxy.server.url")
    }
}
