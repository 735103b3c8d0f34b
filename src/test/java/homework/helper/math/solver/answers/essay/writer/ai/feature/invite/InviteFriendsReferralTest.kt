/*
 * Runs one invite round trip through the main activity with the StandInServer class rule. The
 * device's ANDROID_ID and the install referrer carry the same value. The test reads the request
 * counter from the shown ProButton, opens the invite screen from Settings, and checks the link and
 * the share intent. Then askAgainForInvites lets the next navigation ask again, and the test
 * expects the reward dialog to add 10 once and not come back.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.installreferrer.api.InstallReferrerClient
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.StandInServer
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserInviteDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.SetProInfoBalloonShownUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.probutton.ProButton
import homework.helper.math.solver.answers.essay.writer.ai.navController
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * One device plays both sides of an invite: its install came with its own invite link's referrer,
 * so the stand-in counts the invite for it as promoter, and its next destination change offers the
 * reward. The ten-minute pause between two count requests is simulated by clearing the stored time.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsReferralTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val standIn = StandInServer()
    }

    @After
    fun tearDown() {
        // standInReferrer is static on InstallReferrerClient, so it is reset here to keep this
        // test's referrer out of others.
        InstallReferrerClient.standInReferrer = ""
        endAppProcess()
    }

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * A depth-first search returning the first shown view of the type. A match that is not shown
     * is skipped, but its children are still searched if it is a ViewGroup.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) && isShown -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * Writing 0 puts the last ask as far back as possible.
     */
    private fun askAgainForInvites() = runOnMain { koin<UserInviteDataStoreRepositoryImpl>().update { it.setLastRequestTime(0) } }

    @Test
    fun theInviteLinkBringsAnInviteWhoseRewardIsClaimedOnce() {
        // The ANDROID_ID matches the referrer's a= value set on the next line.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-7")
        InstallReferrerClient.standInReferrer = "a=device-7"
        runOnMain {
            // These settings are written before the activity starts, so they are in place when it
            // launches.
            koin<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            koin<SetProInfoBalloonShownUseCaseImpl>().invoke()
            // The app asked for invites just now, so the start's destinations don't ask again.
            koin<UserInviteDataStoreRepositoryImpl>().update { it.setLastRequestTime(System.currentTimeMillis()) }
        }
        // Returns once the nav controller has a current destination.
        val activity = startMainActivity { it.navController.currentDestination != null }
        val root = activity.window.decorView
        val counter = { root.find(ProButton::class.java)?.buttonText?.toString() }
        // -1 is the main screen's placeholder until the count is read.
        idleUntil(10) { counter().orEmpty().let { it.isNotEmpty() && it != "-1" } }
        // toInt fails the test if the counter text is not a number.
        val requestsBefore = counter()!!.toInt()
        val freeLimit = { runOnMain { koin<FreeLimitsDataStoreRepositoryImpl>().read { it.inviteFreeUsesLimit } } }
        val freeBefore = freeLimit()

        // Settings, then the invite plate: a free user gets the invite screen.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(4).performClick()
        // The plate is the list's last item, below the first screen on a small display.
        idleUntil(20) {
            // The scroll to the last item is repeated on each poll, since the list may get its
            // adapter or items only after the first tries.
            activity.findViewById<RecyclerView>(R.id.recycler_view)?.run { adapter?.let { scrollToPosition(it.itemCount - 1) } }
            root.find(InvitePlateView::class.java) != null
        }
        // A quick second tap opens no second invite screen.
        root.find(InvitePlateView::class.java)!!.run { performClick(); performClick() }
        // Yields empty text until the link view exists and is filled.
        val link = { activity.findViewById<TextView>(R.id.invitation_link)?.text?.toString().orEmpty() }
        idleUntil(10) { link().isNotEmpty() }
        // The link's a= parameter carries the device's ANDROID_ID set above.
        assertEquals("https://app.example/referral?a=device-7", link())

        activity.findViewById<View>(R.id.share_button).performClick()
        var shared: Intent? = null
        // The share goes out as a chooser. The started intent is taken from the shadow activity,
        // and the shared intent is the one wrapped in its EXTRA_INTENT.
        idleUntil(10) { shadowOf(activity).nextStartedActivity?.also { shared = it } != null }
        val sent = shared!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link()))

        // Ten minutes later, the next destination asks: one invite gives one reward of 10.
        askAgainForInvites()
        // The back press is the destination change that makes the app ask; the assert confirms it
        // landed on homeFragment.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.homeFragment, activity.navController.currentDestination?.id)
        val dialog = { activity.supportFragmentManager.findFragmentByTag("InviteFreeRequestRewardDialog") as DialogFragment? }
        idleUntil(20) { dialog()?.view != null }
        // One counted invite gives a reward of 10 requests.
        assertEquals("+10 free requests", dialog()!!.requireView().findViewById<TextView>(R.id.title_view).text.toString())
        dialog()!!.requireView().findViewById<View>(R.id.claim_button).performClick()
        // Both must hold: the dialog is gone and the counter has risen by 10, e.g. from 3 to 13.
        idleUntil(10) { dialog() == null && counter() == "${requestsBefore + 10}" }
        assertEquals("${requestsBefore + 10}", counter())

        // No new invite: the next ask offers nothing.
        askAgainForInvites()
        // After another reset, a new destination asks again; with no new invite, no dialog should
        // show.
        activity.navController.navigate(R.id.navigate_to_invite_friends)
        // The condition never holds, so this idles for five seconds before the checks.
        idleUntil(5) { false }
        assertNull(dialog())
        // The free limit grew by exactly 10 over the whole test, so the reward was applied once.
        assertEquals(freeBefore + 10, freeLimit())
    }
}
