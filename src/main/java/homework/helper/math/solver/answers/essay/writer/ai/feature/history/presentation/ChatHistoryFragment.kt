/*
 * Hosts a two-tab screen whose History and Bookmarks tabs drive a view pager that the user cannot
 * swipe. The binding lives only between onCreateView and onDestroyView, and onViewCreated wires
 * the tabs, a selection listener, the pager adapter and the mediator that links them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ChatHistoryBinding
import app.dialogs.AnalyticsViewModel
import app.dialogs.ConsumeLongClickListener
import app.dialogs.HistoryTabConfigurationStrategy
import app.history.ui.HistoryPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatHistoryFragment : EdgeToEdgeFragment() {
    val viewModel: AnalyticsViewModel by viewModel()

    private var _binding: ChatHistoryBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding =
            ChatHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(R.string.history)
                .apply { this.view.setOnLongClickListener(ConsumeLongClickListener()) },
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(R.string.bookmarks)
                .apply { this.view.setOnLongClickListener(ConsumeLongClickListener()) },
        )

        binding.tabLayout.addOnTabSelectedListener(HistoryTabListener(this))

        binding.viewPager.adapter = HistoryPagerAdapter(this)
        // With swiping disabled, pages change only through tab selection.
        binding.viewPager.isUserInputEnabled = false

        // On attach the mediator rebuilds the tabs from the pager adapter, calling the strategy
        // for each position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, HistoryTabConfigurationStrategy(this))
            .attach()
    }
}
