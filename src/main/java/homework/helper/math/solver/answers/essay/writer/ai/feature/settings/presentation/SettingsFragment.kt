/*
 * Shows the settings screen as a RecyclerView fed by SettingsViewModel. The view binding exists
 * only between onCreateView and onDestroyView. onViewCreated sets up insets, the adapter and
 * spacing, then binds the view model's events and state to viewLifecycleOwner so they stop when
 * the view is destroyed.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.settings.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.settings.SettingsAdapter
import app.settings.SettingsEventHandler
import app.settings.SettingsFragmentProvider
import decoration.SpacingItemDecoration
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.feature.settings.databinding.FragmentSettingsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : EdgeToEdgeFragment() {

    private var binding: FragmentSettingsBinding? = null
    val viewModel: SettingsViewModel by viewModel()

    /**
     * Each value is built lazily from SettingsFragmentProvider with this fragment and an index, so
     * it is created on first access rather than when the fragment is constructed.
     */
    val consentInfo = lazy(SettingsFragmentProvider(this, 0))
    val settingsNavigator = lazy(SettingsFragmentProvider(this, 1))

    private val viewState = buildStateRenderer(SettingsClickHandler(this, 0))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field and outlives the view, so it is detached before the
        // binding is dropped. binding!! assumes onCreateView ran.
        with(binding!!) {
            recyclerView.adapter = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The view's bottom margin is set to the bottom inset of the system bars and display
        // cutout combined, so content clears the navigation bar. The insets are returned
        // unconsumed.
        applyInsetsListener(null) { v, insets ->
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                ).bottom
            }
            insets
        }
        val binding = binding!!
        with(binding) {
            recyclerView.adapter = settingsAdapter
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    horizontalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.space_6),
                    verticalSpacing = recyclerView.resources.getDimensionPixelSize(R.dimen.space_6),
                )
            )
            // With no item animator, list updates appear without change animations.
            recyclerView.itemAnimator = null
        }
        viewModel.bindViewEvents(viewLifecycleOwner, SettingsEventHandler(this, 0))
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = viewState)
    }

    /**
     * The adapter is created once with the fragment, so the same instance is reattached each time
     * the view is recreated.
     */
    val settingsAdapter = SettingsAdapter(SettingsClickHandler(this, 1))
}
