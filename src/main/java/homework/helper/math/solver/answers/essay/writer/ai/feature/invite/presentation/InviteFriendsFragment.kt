/*
 * Drives the invite-friends screen: it inflates the binding, sets the root's margins from the
 * system bar insets and attaches click listeners that receive this fragment. Once the bottom sheet
 * has been laid out, it collapses to a fixed peek height and its behavior is stored for other
 * classes. View state is drawn by a renderer built from InviteFriendsRenderer, but only while the
 * view lifecycle is at least RESUMED. One-off events become a share, a clipboard copy or a
 * Snackbar.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.Lifecycle
import click.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import dimens.DimensionUtils
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.buildStateRenderer
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeEvents
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.renderViewState
import invite.BottomSheetClickListener
import invite.ui.BottomSheetCollapseCallback
import invite.ui.CopyActionEvent
import invite.ui.ShareActionEvent
import invite.ui.ShowToastEvent
import invitebinding.InviteFriendsFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import sharing.ShareUtils

class InviteFriendsFragment : EdgeToEdgeFragment() {

    // Resolved from Koin on first access, in this fragment's view model store
    val viewModel: InviteFriendsViewModel by viewModel()

    private var _binding: InviteFriendsFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    internal val binding get() = _binding!!
    /**
     * Null until the sheet setup has run after layout; internal so collaborators in this module
     * can reach the behavior.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        InviteFriendsFragmentBinding.inflate(inflater, container, false)
            .apply { _binding = this }
            .root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding
        // Margins, not padding, move the whole coordinator root in from the system bars.
        applyInsetsListener(null) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = bars.top
                bottomMargin = bars.bottom
            }
            root.requestLayout()
            insets
        }

        // The three buttons share one listener type, and the integer argument tells them apart.
        binding.backButton.setOnClickListener(BottomSheetClickListener(this, 0))
        binding.closeButton.setOnClickListener(BottomSheetClickListener(this, 1))
        binding.learnMoreText.setOnClickListener(BottomSheetClickListener(this, 2))
        binding.shareButton.setOnClickListener(ClickHandler(InviteClickListener(this, 1)))
        binding.inviteLinkPlate.setOnCopyClickListener(InviteCopyLinkAction(this))

        binding.bottomSheet.run {
            // WRAP_CONTENT lets the sheet measure to its content height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Collapse the sheet to a 60dp peek once it has been laid out
            val setUpSheet = {
                BottomSheetBehavior.from(this).also { sheet ->
                    val displayMetrics = this@InviteFriendsFragment.resources.displayMetrics
                    // Converted with the current display metrics, so the pixel peek height scales
                    // with screen density.
                    val peekHeight = DimensionUtils.dpToPx(displayMetrics, 60)

                    sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    sheet.peekHeight = peekHeight

                    // The callback receives the same behavior, peek height and fragment it is
                    // attached for.
                    sheet.addBottomSheetCallback(
                        BottomSheetCollapseCallback(sheet, peekHeight, this@InviteFriendsFragment)
                    )
                    bottomSheetBehavior = sheet
                }
            }
            // Runs at once only if the view has a valid layout pass and none is pending, so the
            // behavior is never read from stale sizes.
            if (isLaidOut && !isLayoutRequested) {
                setUpSheet()
            } else {
                // Not yet measured, so setup is deferred to the next layout instead of reading an
                // unlaid-out view.
                doOnNextLayout { setUpSheet() }
            }
        }

        // The render pipeline is tied to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        viewModel.renderViewState(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
            render,
        )

        // Captured once per view creation and reused by every event handled below.
        val context = requireContext()
        // The when has no else branch, so an event of any other type is ignored.
        viewModel.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is ShareActionEvent -> ShareUtils.shareText(context, event.text)
                is CopyActionEvent -> (context.getSystemService(ClipboardManager::class.java))
                    .setPrimaryClip(ClipData.newPlainText(null, event.text))
                is ShowToastEvent -> Snackbar.make(binding.root, event.text, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Initialized when the fragment is constructed, so it exists before onViewCreated passes it
     * on; the renderer keeps a reference to this fragment.
     */
    private val render = buildStateRenderer(InviteFriendsRenderer(this))
}
