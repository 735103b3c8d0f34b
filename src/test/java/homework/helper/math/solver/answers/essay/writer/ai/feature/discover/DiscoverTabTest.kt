/*
 * Runs the Discover tab under Robolectric. A free user's tab lists category headers and prompts
 * from the catalogue and has a banner slot that stays hidden. A subscriber, with premiumState set
 * before start, gets no banner view at all. Row texts come from the laid-out rows of promptsList,
 * and the fragment tree is searched recursively for DiscoverFragment.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.discover

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.endAppProcess
import homework.helper.math.solver.answers.essay.writer.ai.feature.discover.presentation.DiscoverFragment
import homework.helper.math.solver.answers.essay.writer.ai.idleUntil
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingManagerImpl
import homework.helper.math.solver.answers.essay.writer.ai.startMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest {

    @After
    fun tearDown() = endAppProcess()

    @Test
    fun theDiscoverTabShowsThePromptsOfTheCatalogueByCategory() {
        val activity = startMainScreen()

        // The bar holds Discover, Chats, the scan button, History and Settings, in that order.
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(0).performClick()

        // Each row gives its own text if it is a TextView, else its labelTextView child's text.
        // Rows with neither are skipped, and a missing list gives an empty list.
        fun shownTexts(): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.promptsList) ?: return emptyList()
            return (0 until list.childCount).mapNotNull {
                val row = list.getChildAt(it)
                (row as? TextView ?: row.findViewById<TextView>(R.id.labelTextView))?.text?.toString()
            }
        }
        idleUntil(20) { shownTexts().size >= 5 }

        // NavHostFragment -> MainFragment -> the tab's content.
        fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }
        assertNotNull(activity.supportFragmentManager.fragments.flatMap { it.all() }.firstOrNull { it is DiscoverFragment })
        // The first category's header, then its prompts (R.raw.prompts).
        assertEquals(
            listOf("Popular", "Math Solver", "AI Chat", "Homework Helper", "Science"),
            shownTexts().take(5),
        )
        // The banner view is in place for a free user, hidden while no ad has loaded.
        val banner = activity.window.decorView.findViewWithTag<View>("banner_ad_view")
        // If the tagged view were missing, the visibility would be null and this check would fail,
        // so the view must exist and be GONE.
        assertEquals(View.GONE, banner?.visibility)
    }

    @Test
    fun aSubscriberGetsNoBannerAd() {
        // premiumState is set before startMainScreen, so the screen reads a subscriber from its
        // first frame.
        GlobalContext.get().get<BillingManagerImpl>().premiumState.value = true
        val activity = startMainScreen()
        activity.findViewById<ViewGroup>(R.id.bottomNavBar).getChildAt(0).performClick()
        idleUntil(20) { (activity.findViewById<RecyclerView>(R.id.promptsList)?.childCount ?: 0) > 0 }
        // The constant-false condition gives a late banner time to appear before it is checked for
        // absence.
        idleUntil(2) { false }
        assertNull(activity.window.decorView.findViewWithTag<View>("banner_ad_view"))
    }
}
