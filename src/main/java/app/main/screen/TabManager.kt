/*
 * Manages the main screen's four bottom-navigation tabs by placing one child fragment in the
 * fragment container. The id of the selected tab is stored in the SavedStateHandle. `selectTab`
 * looks up the tab's `TabData`, then either adds the first fragment, replaces the current one and
 * pushes it to the back stack, or, with `force`, only updates the nav bar, toolbar title and
 * continue view. All paths that reach the end store the tab id and update the title and the
 * visibility of the ask-anything continue view.
 */
package app.main.screen

import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.MainFragment
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger
import tabs.TabData

class TabManager(
  val fragment: MainFragment,
  val savedStateHandle: SavedStateHandle,
) {
  /**
   * The map is keyed by bottom-nav item id. Each `fragment` lambda builds a new fragment instance
   * every time the tab is switched to. Only the ask tab shows the continue view.
   */
  val tabs =
    mapOf(
      R.id.navigation_image to TabData(
        id = R.id.navigation_image,
        titleRes = R.string.main_image_title,
        fragment = { TabContentFactory.createImageFragment() },
        showAskAnythingContinueView = false,
      ),
      R.id.navigation_ask to TabData(
        id = R.id.navigation_ask,
        titleRes = R.string.main_ask_title,
        fragment = { TabContentFactory.createAskFragment() },
        showAskAnythingContinueView = true,
      ),
      R.id.navigation_scan to TabData(
        id = R.id.navigation_scan,
        titleRes = R.string.main_scan_title,
        fragment = { TabContentFactory.createScanFragment() },
        showAskAnythingContinueView = false,
      ),
      R.id.navigation_more to TabData(
        id = R.id.navigation_more,
        titleRes = R.string.main_more_title,
        fragment = { TabContentFactory.createMoreFragment() },
        showAskAnythingContinueView = false,
      ),
    )

  val selectedKey = "TabManager.Key.SelectedTabId"

  /**
   * Falls back to the image tab when nothing has been saved yet.
   */
  fun getSelectedTabId(): Int = savedStateHandle.get<Int>(selectedKey) ?: R.id.navigation_image

  fun selectTab(
    tabId: Int,
    force: Boolean,
  ) {
    Logger.log(LogLevel.DEBUG)
    // An id that is not in the map is ignored, with no UI or state change.
    val tab = tabs[tabId] ?: return
    with(fragment) {
      val showAskAnythingContinueView = tab.showAskAnythingContinueView
      val titleRes = tab.titleRes
      // The force path does no fragment transaction, so whatever is already in the container stays
      // there.
      if (force) {
        binding!!.bottomNavBar.setSelectedItem(tabId)

        savedStateHandle[selectedKey] = tabId
        binding!!.toolbar.title = getString(titleRes)
        binding!!.askAnythingContinueView.isVisible = showAskAnythingContinueView
        return
      }

      // True when no fragment is in the container yet, for example on the first selection.
      val isToInitialize =
        childFragmentManager.findFragmentById(binding!!.fragmentContainer.id) == null

      // Reselecting the tab already shown does nothing. On the first call, the image id equals the
      // default from `getSelectedTabId`, but the empty container still lets it proceed and add the
      // fragment.
      if (tabId == getSelectedTabId() && !isToInitialize) {
        return
      }

      val targetFragment = tab.fragment()
      val transaction =
        childFragmentManager.beginTransaction()

      if (isToInitialize) {
        transaction.add(
          binding!!.fragmentContainer.id,
          targetFragment,
          targetFragment::class.java.simpleName,
        )
      } else {
        // After the first fragment, switches replace the container content and push a back-stack
        // entry tagged with the fragment's simple class name.
        transaction.replace(
          binding!!.fragmentContainer.id,
          targetFragment,
          targetFragment::class.java.simpleName,
        )

        transaction.addToBackStack(targetFragment::class.java.simpleName)
      }

      // `commit` schedules the transaction rather than running it immediately, so the views below
      // update before the new fragment is attached.
      transaction.commit()

      binding!!.bottomNavBar.setSelectedItem(tabId)

      savedStateHandle[selectedKey] = tabId
      binding!!.toolbar.title = getString(titleRes)
      binding!!.askAnythingContinueView.isVisible = showAskAnythingContinueView
    }
  }
}
