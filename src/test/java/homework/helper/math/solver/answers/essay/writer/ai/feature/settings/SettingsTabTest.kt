package homework.helper.math.solver.answers.essay.writer.ai.feature.settings

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.info.AppVersionProvider
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view.InvitePlateView
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun theSettingsTabListsItsItemsAndContactUsOpensTheSupportPage() {
        val activity = startMainScreen()

        // The bar holds Discover, Chats, the scan button, History and Settings, in that order.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(4).performClick()

        fun rows(view: View = activity.window.decorView): List<TextView> = when {
            view.id == R.id.name_item && view.isShown -> listOf(view as TextView)
            view is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
            else -> emptyList()
        }
        idleUntil(20) { rows().size >= 5 }

        // Remote Config's default shows manage-subscription; consent needs no privacy options, so
        // the first section's items and the invite plate show.
        assertEquals(
            listOf("Contact us", "Rate us", "Manage subscription", "Terms of use", "Privacy policy"),
            rows().map { it.text.toString() },
        )
        fun plates(view: View = activity.window.decorView): List<InvitePlateView> = when {
            view is InvitePlateView && view.isShown -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { plates(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The invite plate's card is the last section, below the first screen on a small display.
        activity.findViewById<RecyclerView>(R.id.recycler_view).run { scrollToPosition(adapter!!.itemCount - 1) }
        idleUntil(5) { plates().isNotEmpty() }
        // A free user's plate invites for free requests.
        assertTrue(plates().single().inviteText.startsWith("Invite a friend and get"))

        // The row, not its text, takes the click.
        (rows().first().parent as View).performClick()
        var started: Intent? = null
        idleUntil(10) {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }

        val appVersion = GlobalContext.get().get<AppVersionProvider>().getAppVersion("")
        val model = if (Build.MODEL.equals(Build.MANUFACTURER, ignoreCase = true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}"
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals(
            "https://company.example/app_android/support/?devname=${model.replaceFirstChar { it.titlecase() }}" +
                "&osver=${Build.VERSION.RELEASE}&appver=$appVersion&subscription=false",
            started!!.data.toString(),
        )
    }
}
