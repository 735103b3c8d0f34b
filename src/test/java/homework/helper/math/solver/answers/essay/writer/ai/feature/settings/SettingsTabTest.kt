/*
 * Checks the Settings tab of MainActivity under Robolectric by walking the live view tree and the
 * intents the activity starts. The tab is opened through the bottom bar, and its visible item
 * titles are read as rows. The list is scrolled to its end to reach the invite plate. Each row's
 * click is matched to the next started intent, which is consumed as it is read. A further test
 * covers the first-start pro-info balloon and the update check across two activity starts.
 * tearDown restores the UMP privacy status that one test raises before it ends the app.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.info.AppVersionProvider
import app.update.NoOpUpdateHandler
import com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus
import com.google.android.ump.UserMessagingPlatform
import homework.helper.math.solver.answers.essay.writer.ai.MainActivity
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserHintsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.core.storage.repository.impl.UserSettingsDataStoreRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.domain.impl.CheckProInfoBalloonUseCaseImpl
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.UserSettingsStorageKeys
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.domain.impl.set
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.app.update.InAppUpdateManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.probutton.ProButton
import homework.helper.math.solver.answers.essay.writer.ai.startMainActivity
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import homework.helper.math.solver.answers.essay.writer.ai.runOnMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    @After
    fun tearDown() {
        UserMessagingPlatform.standInPrivacyOptionsStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED
        endAppProcess()
    }

    /**
     * Resolves from the global Koin container of the running app; the reified T picks the binding
     * from the call site's type.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * The search is depth-first. A matching view that is shown is returned without searching its
     * children; otherwise a group's children are searched in order, so results follow layout
     * order. isShown is false when the view or any ancestor is not visible.
     */
    private fun View.shown(match: (View) -> Boolean): List<View> = when {
        match(this) && isShown -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shown(match) }
        else -> emptyList()
    }

    /**
     * Every R.id.name_item is cast to TextView, so a match of another type fails the test.
     */
    private fun MainActivity.rows() = window.decorView.shown { it.id == R.id.name_item }.map { it as TextView }

    /** Opens the Settings tab: the bar holds Discover, Chats, the scan button, History and Settings. */
    private fun MainActivity.openSettings() {
        findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(4).performClick()
        // The wait ends once five titles are visible, the number of rows the tab lists by default.
        idleUntil(20) { rows().size >= 5 }
    }

    /** The invite plate is the last section, below the first screen on a small display. */
    private fun MainActivity.plate(): InvitePlateView {
        // itemCount - 1 is the last adapter position. RecyclerView binds only the items it lays
        // out, so the list is scrolled first; otherwise shown could not find the plate.
        findViewById<RecyclerView>(R.id.recycler_view).run { scrollToPosition(adapter!!.itemCount - 1) }
        idleUntil(5) { window.decorView.shown { it is InvitePlateView }.isNotEmpty() }
        // single fails the test unless exactly one plate is visible.
        return window.decorView.shown { it is InvitePlateView }.single() as InvitePlateView
    }

    private fun MainActivity.started(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns. The lambda therefore keeps what it
        // read, because a later poll would see the next intent or null.
        idleUntil(10) { shadowOf(this).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun theSettingsTabListsItsItemsAndItsRowsOpenTheirPages() {
        val activity = startMainScreen()
        activity.openSettings()

        // Remote Config's default shows manage-subscription; consent needs no privacy options.
        assertEquals(
            listOf("Contact us", "Rate us", "Manage subscription", "Terms of use", "Privacy policy"),
            activity.rows().map { it.text.toString() },
        )
        // A free user's plate invites for free requests.
        assertTrue(activity.plate().inviteText.startsWith("Invite a friend and get"))
        // Scrolling back to the top makes the five rows indexed below the visible ones again, in
        // listed order.
        activity.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
        idleUntil(5) { activity.rows().size >= 5 }

        val appVersion = koin<AppVersionProvider>().getAppVersion("")
        // The expected device name is the model alone when it equals the manufacturer ignoring
        // case, otherwise manufacturer then model. Its first letter is title-cased in the support
        // URI.
        val model = if (Build.MODEL.equals(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}"
        // One expected URI per row, in row order. The support page carries the device, the OS
        // version, the app version and subscription=false for a free user. Rate us opens the store
        // listing for the package name.
        val pages = listOf(
            "https://company.example/app_android/support/?devname=${model.replaceFirstChar { it.titlecase() }}" +
                "&osver=${Build.VERSION.RELEASE}&appver=$appVersion&subscription=false",
            "market://details?id=${activity.packageName}",
            "https://company.example/app_android/subscriptions/en/",
            "https://company.example/app_android/terms/",
            "https://company.example/app_android/privacy/",
        )
        pages.forEachIndexed { row, page ->
            // The row, not its text, takes the click.
            (activity.rows()[row].parent as View).performClick()
            // started consumes the intent, so each row's check sees only the start caused by its
            // own click.
            val started = activity.started()
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(page, started.data.toString())
        }
    }

    @Test
    fun consentThatRequiresPrivacyOptionsAddsTheirRowAndAPremiumUserSharesTheInviteLink() {
        // A fixed ANDROID_ID makes the a= value of the referral link known in advance.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-16")
        // This static setting outlives the test, which is why tearDown restores NOT_REQUIRED.
        UserMessagingPlatform.standInPrivacyOptionsStatus = PrivacyOptionsRequirementStatus.REQUIRED
        val activity = startMainScreen()
        // The user has bought a subscription since the start.
        koin<BillingManagerImpl>().premiumState.value = true
        activity.openSettings()
        // Privacy settings are a section of their own, between the first one and the invite plate.
        val plate = activity.plate()
        // rows() is read after plate() has scrolled to the end, so its last visible title is the
        // privacy row.
        assertEquals("Privacy settings", activity.rows().last().text.toString())
        (activity.rows().last().parent as View).performClick()
        // The stand-in has no form to show; nothing else opens.
        idleUntil(2) { false }
        assertNull(shadowOf(activity).nextStartedActivity)

        assertEquals("Invite a friend to study with you", plate.inviteText.toString())
        plate.performClick()
        // The started intent carries the share intent under EXTRA_INTENT, which is read with the
        // typed getParcelableExtra.
        val sent = activity.started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The link ends with the ANDROID_ID set at the start of this test.
        assertEquals("Try this AI homework helper: https://referral.example/referral?a=device-16", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theProInfoBalloonShowsOnTheFirstStartOnlyAndTheUpdateCheckWithNoUpdateChangesNothing() {
        // Robolectric's vsync otherwise moves the clock on at each frame, so the balloon's endless shake
        // never lets the looper idle; paused, frames follow the clock that idleUntil moves.
        ShadowChoreographer.setPaused(true)
        // These writes run before any activity starts. Onboarding is marked done and
        // proInfoPopupShown is copied with a false value, so this start counts as the balloon's
        // first.
        runOnMain {
            koin<UserSettingsDataStoreRepositoryImpl>().update { it[UserSettingsStorageKeys.HasShownOnboarding] = true }
            koin<UserHintsDataStoreRepositoryImpl>().run { update(read { proInfoPopupShown }.copy(value = false)) }
        }
        // MainFragment is looked up among the nav host's children on each call and is null until
        // the graph shows it.
        fun MainActivity.main() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
        // balloonFactory is a Lazy, and checking isInitialized keeps the lookup from creating a
        // balloon just by asking for one.
        fun MainActivity.balloon() = main()?.balloonFactory?.takeIf { it.isInitialized() }?.value
        // The pro button counts as read once its text is neither empty nor "-1".
        fun MainActivity.counterRead() = window.decorView.shown { it is ProButton }
            .any { (it as ProButton).buttonText.toString().let { text -> text.isNotEmpty() && text != "-1" } }

        // buildActivity keeps the controller, so this activity can be paused, stopped and
        // destroyed before the second start.
        val firstStart = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = firstStart.get()
        idleUntil(40) { first.balloon()?.isShowing == true }
        assertTrue(first.balloon()!!.isShowing)
        // The test closes the balloon; its dismissal is what marks it shown.
        first.balloon()!!.dismiss()
        // The use case is polled on the main thread until its answer turns false after the
        // dismissal.
        idleUntil(10) { runOnMain { !koin<CheckProInfoBalloonUseCaseImpl>()() } }
        assertFalse(runOnMain { koin<CheckProInfoBalloonUseCaseImpl>()() })

        // Remote Config names no update mode: the check asks Play for nothing and starts no update flow.
        koin<InAppUpdateManagerImpl>().run {
            // NoOpUpdateHandler is an object, so assertSame checks identity. A null appUpdateInfo
            // shows that no update info was obtained.
            assertSame(NoOpUpdateHandler, updateStrategy)
            assertNull(appUpdateInfo)
        }
        // The only activity started is the first start's notification permission request.
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), generateSequence { shadowOf(first).nextStartedActivity }.map { it.action }.toList())

        // The next start comes after this activity is gone.
        firstStart.pause().stop().destroy()
        // The second start waits until the counter is read. The shown mark stored by the first
        // dismissal must then keep the balloon closed.
        val second = startMainActivity { it.counterRead() }
        assertTrue(second.counterRead())
        assertFalse(second.balloon()?.isShowing == true)
    }
}
