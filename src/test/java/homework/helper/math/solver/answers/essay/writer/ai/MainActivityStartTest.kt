package homework.helper.math.solver.answers.essay.writer.ai

import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import android.view.View
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun afterOnboardingTheSplashOpensTheMainScreenWithItsBottomBar() {
        runBlocking {
            GlobalContext.get().get<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            // The main screen's pro-info balloon is marked shown: its endless shake animation slows
            // Robolectric's frames down so far that the looper no longer keeps up.
            GlobalContext.get().get<SetProInfoBalloonShownUseCaseImpl>().invoke()
        }

        val activity = startMainActivity { it.navController.currentDestination != null }

        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottomNavBar).isShown)
    }
}
