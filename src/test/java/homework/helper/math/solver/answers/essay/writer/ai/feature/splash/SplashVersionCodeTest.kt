/*
 * Checks that starting the main screen records the installed package's version code in the user
 * settings store. The test changes the package info Robolectric reports before the app starts. It
 * then polls the Koin-provided settings repository until the saved value matches. endAppProcess
 * runs after each test.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.splash

import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashVersionCodeTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun theSplashStoresTheInstalledVersionCode() {
        val app = RuntimeEnvironment.getApplication()
        // This is set before startMainScreen so that the app sees 42, not the default package
        // version, when it starts.
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).apply { longVersionCode = 42 }
        shadowOf(app.packageManager).installPackage(installed)
        startMainScreen()

        val repository = GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>()
        val saved = { runOnMain { repository.getSavedAppVersion() } }
        // The save may land after the screen is up, so the test polls first. The assertEquals
        // afterwards reports the actual value if 42 never arrived.
        idleUntil(20) { saved() == 42L }
        assertEquals(42L, saved())
    }
}
