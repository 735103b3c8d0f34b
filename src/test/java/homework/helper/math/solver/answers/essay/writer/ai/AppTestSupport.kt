package homework.helper.math.solver.answers.essay.writer.ai

import android.os.Looper
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.WorkManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.proxyserver.ProxyServerStub
import java.time.Duration

/**
 * Robolectric keeps one JVM for many Application instances, while Koin and WorkManager are process-wide:
 * each test that starts the app ends them as a process end would.
 */
fun endAppProcess() {
    stopKoin()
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
    runOnMain {
        GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
        GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>().update { it.apply { setFirstCount(0); setSecondCount(0) }.build() }
    }
    return startMainActivity { it.navController.currentDestination != null }
}

/** Starts the launcher activity and idles the main looper until [done] holds or [seconds] pass. */
fun startMainActivity(seconds: Long = 40, done: (MainActivity) -> Boolean): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idleUntil(seconds) { done(activity) }
    return activity
}

fun idleUntil(seconds: Long, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        // the main looper's clock moves on with the wall clock, so delayed messages run too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs [block] as a coroutine on the main thread and keeps the main looper going until it ends. A test's own
 * runBlocking on the main thread can deadlock: DataStore runs an update's transform in its caller's context, so
 * an update that the app began on the main thread holds the store until the looper runs again.
 */
fun <T> runOnMain(seconds: Long = 60, block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.Main.immediate).async(block = block)
    val end = System.currentTimeMillis() + seconds * 1000
    while (!result.isCompleted) {
        check(System.currentTimeMillis() < end) { "still running after $seconds s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    return runBlocking { result.await() }
}

val MainActivity.navController: NavController
    get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

/** A class rule that runs the server stand-in and points the app's `proxy.server.url` setting at it. */
class StandInServer : ExternalResource() {
    val server = ProxyServerStub()
    lateinit var baseUrl: String

    override fun before() {
        baseUrl = "http://127.0.0.1:${server.start(0)}/"
        System.setProperty("proxy.server.url", baseUrl)
    }

    override fun after() {
        server.stop()
        System.clearProperty("proxy.server.url")
    }
}
