/*
 * Robolectric tests of the launch path. They cover the splash leading home with the bottom bar, a
 * recreate during the splash, closing the trial paywall when no purchase is listed, and the
 * notification request of a free first start. Each test ends the process in @After, so the next
 * test gets a fresh Koin and WorkManager.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import android.Manifest
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun afterOnboardingTheSplashOpensTheMainScreenWithItsBottomBar() {
        val activity = startMainScreen()

        // Home must be the current destination, not just any destination.
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottomNavBar).isShown)
    }

    @Test
    fun aStartRecreatedWhileTheSplashShowsStillOpensTheMainScreen() {
        markFirstRunDone()
        val start = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Right after setup the splash is still showing, and the graph has no current destination
        // yet.
        assertNull(start.get().navController.currentDestination)
        start.recreate() // e.g. the device is turned while the splash shows: no destination is saved yet
        // Recreation replaces the activity, so start.get() is read again on every check to reach
        // the new nav controller.
        idleUntil(40) { start.get().navController.currentDestination != null }
        assertEquals(R.id.homeFragment, start.get().navController.currentDestination?.id)
    }

    @Test
    fun closingTheTrialPaywallAtStartOpensTheMainScreenWithItsBottomBar() {
        // An empty listing: the billing service answers OK but lists no subscriptions.
        playStoreListing() // the store lists no purchase: the trial is open
        val activity = startMainScreen()
        assertEquals(R.id.ramalgos_className_action_item, activity.navController.currentDestination?.id)

        activity.page.calls("callback://close")
        idleUntil(10) { activity.navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        assertTrue(activity.findViewById<View>(R.id.bottomNavBar).isShown)
        assertNull(activity.navController.previousBackStackEntry) // back leaves the app, not to a blank paywall
    }

    @Test
    fun aFirstStartOfAFreeUserAsksForTheNotificationPermission() {
        val activity = startMainScreen()
        val asked = { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.toList() }
        // The request can come after the main screen appears, so up to ten seconds are allowed for
        // it.
        idleUntil(10) { asked() != null }
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked())
    }
}
