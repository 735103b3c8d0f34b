/*
 * Shows InviteFreeRequestRewardDialog in a bare FragmentActivity with the invite feature's Koin
 * module loaded, and checks the free-use limit held by FreeLimitsDataStoreRepositoryImpl. Each
 * test reads the limit before the dialog shows and compares it with that value plus the request
 * count in the dialog's arguments, so the stored starting value does not matter. A local idleUntil
 * drains the main looper between polls so the dialog's main-thread work can run.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite

import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import homework.helper.math.solver.answers.essay.writer.ai.DismissCallback
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.FreeLimitsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.di.featureInviteModule
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation.InviteFreeRequestRewardDialog
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reward dialog the activity shows for accepted invites: it claims the free requests when its
 * view exists, and its button closes it.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFreeRequestRewardDialogTest {

    /**
     * Stops the global Koin context after each test so that what one test loaded does not reach
     * the next.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Polls done every 20 ms, idling the main looper before each sleep, until it holds or the time
     * runs out. It does not fail on a timeout, so callers assert afterwards; the final idle runs
     * work posted during the last check.
     */
    private fun idleUntil(seconds: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun claimsTheFreeRequestsAndClosesOnItsButton() {
        loadKoinModules(featureInviteModule)
        val freeLimits = GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>()
        // The limit is read before the dialog exists; the test depends only on it growing by 5.
        val before = runOnMain { freeLimits.read { it.inviteFreeUsesLimit } }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().also {
            // The activity takes R.style.Theme_Solvo before start and resume, so the dialog's
            // views inflate under that theme.
            it.get().setTheme(R.style.Theme_Solvo)
        }.start().resume().get()
        var dismissed = false
        val dialog = InviteFreeRequestRewardDialog().apply {
            arguments = bundleOf(InviteFreeRequestRewardDialog.ARG_REQUEST_COUNT to 5)
            // The callback records the close so the button's effect can be waited on.
            dismissCallback = DismissCallback { dismissed = true }
        }
        dialog.show(activity.supportFragmentManager, "invite_reward")
        // No tap comes first: the limit reaching before + 5 shows that the claim happens on
        // showing.
        idleUntil(10) { runOnMain { freeLimits.read { it.inviteFreeUsesLimit } } == before + 5 }

        assertEquals(before + 5, runOnMain { freeLimits.read { it.inviteFreeUsesLimit } })
        val root = dialog.requireView()
        // The title shows the ARG_REQUEST_COUNT of 5 as "+5 free requests".
        assertEquals("+5 free requests", root.findViewById<TextView>(R.id.title_view).text.toString())

        root.findViewById<TextView>(R.id.claim_button).performClick()
        idleUntil(10) { dismissed }

        assertTrue(dismissed)
        // Still before + 5, not + 10, after the close: the button adds nothing more.
        assertEquals(before + 5, runOnMain { freeLimits.read { it.inviteFreeUsesLimit } })
    }

    @Test
    fun claimsOnceWhenItsScreenIsRecreated() {
        loadKoinModules(featureInviteModule)
        val freeLimits = GlobalContext.get().get<FreeLimitsDataStoreRepositoryImpl>()
        val limit = { runOnMain { freeLimits.read { it.inviteFreeUsesLimit } } }
        val before = limit()
        // setup runs the activity through create, start, resume and visible in one call.
        val start = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        InviteFreeRequestRewardDialog().apply { arguments = bundleOf(InviteFreeRequestRewardDialog.ARG_REQUEST_COUNT to 5) }
            .show(start.get().supportFragmentManager, "invite_reward")
        idleUntil(10) { limit() == before + 5 }

        start.recreate() // e.g. the device is turned while the dialog shows
        // The condition never holds, so this just idles for two seconds, giving a second claim
        // from the restored dialog time to show.
        idleUntil(2) { false }
        // The dialog is restored under its tag with a view again, yet the limit stays at before +
        // 5.
        assertTrue(start.get().supportFragmentManager.findFragmentByTag("invite_reward")?.view != null)
        assertEquals(before + 5, limit())
    }
}
