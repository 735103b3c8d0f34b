/*
 * Hosts the chats list screen. It inflates the binding and sets up a RecyclerView whose
 * ChatsAdapter forwards greet typing and item clicks to ChatsViewModel. It also sends new-chat
 * button taps through a ClickHandler. Once the views exist, it subscribes to view model events and
 * renders state through a renderer built from ChatsStateRendererBlock. Both are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed, and the binding only exists between
 * onCreateView and onDestroyView.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.chats.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import chat.ui.ChatsAdapter
import chat.ui.ChatsFragmentHandler
import click.ClickHandler
import databinding.FragmentWebViewBinding
import decoration.SpacingItemDecoration
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.bindViewEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import navigation.ChatsNavigator
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChatsFragment : EdgeToEdgeFragment() {

    private var _binding: FragmentWebViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    val binding get() = _binding!!

    val viewModel by viewModel<ChatsViewModel>()

    /**
     * Resolved from Koin when the fragment object is constructed, not when its view is created.
     */
    val navigator: ChatsNavigator = get()

    /**
     * Built once per fragment instance and reused if the view is recreated.
     */
    private val renderer = buildStateRenderer(ChatsStateRendererBlock(this))

    /**
     * Lazy because reading resources needs an attached context, which the fragment lacks at
     * construction.
     */
    private val spacingDecoration by lazy { SpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.chats_spacing)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.list) {
            adapter = ChatsAdapter(viewModel::onGreetTyped, viewModel::onItemClicked)
            addItemDecoration(spacingDecoration)

            val animator: SimpleItemAnimator = DefaultItemAnimator().apply {
                // Only change animations use 400 ms; add, remove and move keep the
                // DefaultItemAnimator defaults.
                changeDuration = 400L
            }
            itemAnimator = animator
        }
        binding.newChatButton.setOnClickListener(
            ClickHandler(ChatsOpenAnyChatClickListener(this))
        )
        // The second argument selects which of the handler's actions runs
        viewModel.bindViewEvents(viewLifecycleOwner, ChatsFragmentHandler(this, 0))
        viewModel.renderViewState(viewLifecycleOwner, stateRenderer = renderer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding the
        // destroyed view hierarchy.
        _binding = null
    }
}
