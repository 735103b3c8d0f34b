/*
 * Shows the developer options from the view model as a list, and copies text to the clipboard or
 * shows a toast when the view model sends an event. The binding exists from onCreateView until
 * onDestroyView, and onViewCreated relies on it already being set. onViewCreated pads the root for
 * the system bars and points the toolbar's back arrow at navigateUp. It then subscribes to events
 * and state with the view lifecycle owner. Each new state reaches the adapter through the render
 * built when the fragment is constructed, which takes only the items and submits them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.developer.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import databinding.FragmentDeveloperOptionsBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import app.developer.options.CopyActionEvent
import app.developer.options.DeveloperOptionsAdapter
import app.developer.options.DeveloperOptionsState
import app.developer.options.OptionDiffCallback
import app.developer.options.ShowToastEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeveloperOptionsFragment : EdgeToEdgeFragment() {

    private var binding: FragmentDeveloperOptionsBinding? = null
    private val render = buildStateRenderer {
        addRender(
            mapper = DeveloperOptionsState::items,
            render = { items -> adapter.submitList(items) }
        )
    }
    private val viewModel: DeveloperOptionsViewModel by viewModel()
    /**
     * The adapter is a field, so it outlives each view and is reused when the view is recreated.
     */
    private val adapter = DeveloperOptionsAdapter(OptionDiffCallback)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentDeveloperOptionsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to keep the RecyclerView from
        // holding onto it after the view is gone.
        binding!!.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // The original padding is captured once, so each inset pass adds to it rather than to
            // the result of an earlier pass. For example, a top padding of 16 with a 24 status bar
            // gives 40 on every pass, never 64.
            val padding = Rect(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom)
            applyInsetsListener(null) { _, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                root.updatePadding(
                    left = padding.left + insets.left,
                    top = padding.top + insets.top,
                    right = padding.right + insets.right,
                    bottom = padding.bottom + insets.bottom
                )
                // The insets are returned as they came, so child views still receive them.
                windowInsets
            }
            recyclerView.adapter = adapter
            // With no item animator, submitted lists appear without change animations.
            recyclerView.itemAnimator = null
            toolbar.navigationIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener {
                findNavController().navigateUp()
            }
        }
        // If the clipboard service lookup returns null, the safe call skips the copy without any
        // error.
        viewModel.bindViewEvents(viewLifecycleOwner) { event ->
            when (event) {
                is CopyActionEvent -> requireContext()
                    .getSystemService(ClipboardManager::class.java)
                    ?.setPrimaryClip(ClipData.newPlainText(null, event.text))

                is ShowToastEvent -> Toast.makeText(requireContext(), event.text, Toast.LENGTH_SHORT).show()
            }
        }
        // Rendering is bound after the events, both with the view lifecycle owner.
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = render)
    }
}
