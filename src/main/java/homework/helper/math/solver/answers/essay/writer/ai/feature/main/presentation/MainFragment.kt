/*
 * Hosts the main screen: inflates the layout, builds the bottom navigation bar and forwards
 * lifecycle events, taps and camera results to MainViewModel. UI state is drawn through a renderer
 * keyed on three MainUiState properties. That renderer and the one-off view events are bound to
 * the view lifecycle in onViewCreated. The binding exists only between onCreateView and
 * onDestroyView, so code touching it must run inside that window. Tab changes go through
 * BottomNavState, which both the menu listener and navigationToSolve use.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import backpress.MainOnBackPressedCallback
import com.skydoves.balloon.balloon
import ui.swipe.HistoryFragmentListener
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.databinding.FragmentMainBinding
import homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.balloon.ProButtonInfoBalloonFactory
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import logging.d
import image.ImageUseCase
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.BottomNavState
import app.main.screen.MainScreenCallback
import app.main.screen.MainUiState

class MainFragment : EdgeToEdgeFragment(), HistoryFragmentListener {
    val viewModel: MainViewModel by viewModel()

    /**
     * Set in onCreateView and cleared in onDestroyView so views are not held past the view's life.
     * The !! reads in onViewCreated rely on onCreateView having run first.
     */
    var binding: FragmentMainBinding? = null

    val balloonFactory = balloon<ProButtonInfoBalloonFactory>()

    val imageUseCase: ImageUseCase = get()

    val bottomNavState by lazy { BottomNavState(this) }

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. Only RESULT_OK triggers onScanClick; a cancelled result
     * does nothing.
     */
    val fragmentCamera = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> viewModel.onScanClick()
            else -> {}
        }
    }

    /**
     * The result callback is empty, so the permission outcome is not acted on here.
     */
    val permissions = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /**
     * Each addRender pairs one MainUiState property with a callback. The renderer does nothing
     * until renderViewState attaches it in onViewCreated.
     */
    val render = buildStateRenderer {
        addRender(MainUiState::proButtonVisible, MainScreenCallback(this@MainFragment, 3))
        addRender(MainUiState::showProBalloon, MainScreenCallback(this@MainFragment, 0))
        addRender(MainUiState::freeRequestLeft, MainScreenCallback(this@MainFragment, 1))
    }

    /**
     * Passing this as owner ties the back callback to the fragment's lifecycle, so it is removed
     * when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register the back pressed callback
        activity?.onBackPressedDispatcher?.addCallback(
            this, MainOnBackPressedCallback(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMainBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before binding is cleared, while viewLifecycleOwner is still available for the
        // balloon cleanup.
        viewModel.onViewDestroyed()
        balloonFactory.value.onDestroy(viewLifecycleOwner)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        viewModel.onFragmentPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onFragmentResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before listeners and tab selection are set up, so restored view-model state is in
        // place first.
        viewModel.onRestoreAfterRecreateView()
        binding!!.proButton.setOnClickListener(MainProPlateClickListener(this))
        binding!!.toolbar.setOnLongClickListener(MainToolbarLongClickListener(this))

        // Pads the bottom by the system bar inset so content is not covered by the navigation bar.
        // The insets are returned unconsumed.
        applyInsetsListener(null) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        // Buttons appear in the order added, with the center FAB placed between CHATS and HISTORY.
        binding!!.bottomNavBar.apply {
            addButton(BottomNavState.DISCOVER, 2131231426, getString(2132017642))
            addButton(BottomNavState.CHATS, 2131231425, getString(2132017298))
            addFabCenter(2131231175)
            addButton(BottomNavState.HISTORY, 2131231428, getString(2132017397))
            addButton(BottomNavState.SETTINGS, 2131231429, getString(2132017619))

            setOnFabClickListener {
                viewModel.onScanClick()
            }

            // A menu tap selects the tab without animation and then informs the view model.
            setOnMenuItemClickListener { menuItem ->
                bottomNavState.selectTab(menuItem.id, false)
                viewModel.onTabSelected(menuItem.id)
            }
        }

        // Animate the tab selection only when the state was saved before
        val restored = bottomNavState.savedStateHandle.contains(bottomNavState.key)
        d(LogTopic.NONE) { "Bottom nav state restored: $restored" }
        // On first creation the saved key is absent, so the default tab is selected without
        // animation.
        bottomNavState.selectTab(bottomNavState.defaultSelectedItemId, restored)

        viewModel.bindViewEvents(viewLifecycleOwner, MainScreenCallback(this, 2))
        // State is rendered only while the view lifecycle is at least RESUMED.
        viewModel.renderViewState(viewLifecycleOwner, Lifecycle.State.RESUMED, render)
    }

    /**
     * Switches to DISCOVER without animation. Unlike a menu tap, it does not call
     * viewModel.onTabSelected.
     */
    override fun navigationToSolve() {
        bottomNavState.selectTab(BottomNavState.DISCOVER, false)
    }
}
