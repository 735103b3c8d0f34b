package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import app.history.ui.DispatchLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import clicks.ClickHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialogs.FragmentSupplier
import app.dialogs.PaddingApplier
import app.dialogs.ViewModelSupplier
import dimens.DimensionUtils
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectState
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectStateIn
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.viewStateHolder
import invite.BottomSheetClickListener
import invite.ui.BottomSheetCollapseCallback
import invitebinding.InviteFriendsFragmentBinding
import app.ui.LayoutChangeListener

/**
 * Invite screen with a bottom sheet that collapses to a fixed peek once it has been measured.
 */
class InviteFriendsFragment : EdgeToEdgeFragment() {

    // Resolved on first access; cast to InviteFriendsViewModel where it is used
    private val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelSupplier(13, this, FragmentSupplier(this, 11)),
    )

    private var binding: InviteFriendsFragmentBinding? = null
    /**
     * Assigned only once the sheet has been laid out, so it stays null until then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        InviteFriendsFragmentBinding.inflate(inflater, container, false)
            .apply { binding = this }
            .root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null only between onCreateView and onDestroyView.
        val binding = binding!!
        applyInsetsListener(null, PaddingApplier(binding, 5))

        binding.backButton.setOnClickListener(BottomSheetClickListener(this, 0))
        binding.closeButton.setOnClickListener(BottomSheetClickListener(this, 1))
        binding.learnMoreText.setOnClickListener(BottomSheetClickListener(this, 2))
        binding.shareButton.setOnClickListener(ClickHandler(InviteClickListener(this, 1)))
        binding.inviteLinkPlate.setOnCopyClickListener(CopyLinkListener(this))

        binding.bottomSheet.run {
            // The sheet sizes to its content; its collapsed height comes from peekHeight.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Collapse the sheet to a 60dp peek once it has been laid out
            if (isLaidOut && !isLayoutRequested) {
                // BottomSheetBehavior.from throws IllegalArgumentException unless the sheet's
                // layout params carry a BottomSheetBehavior.
                BottomSheetBehavior.from(this).also { sheet ->
                    val displayMetrics = this@InviteFriendsFragment.resources.displayMetrics
                    // For example, at density 3.0 this is 180 px, and at density 2.75 it is 165
                    // px.
                    val peekHeight = DimensionUtils.dpToPx(displayMetrics, 60)

                    sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                    sheet.peekHeight = peekHeight

                    // The callback receives the same peek height that was applied above.
                    sheet.addBottomSheetCallback(
                        BottomSheetCollapseCallback(sheet, peekHeight, this@InviteFriendsFragment)
                    )
                    bottomSheetBehavior = sheet
                }
            } else {
                // Not yet measured, so setup is deferred to this listener instead of reading an
                // unlaid-out view.
                addOnLayoutChangeListener(LayoutChangeListener(this@InviteFriendsFragment, binding, 2))
            }
        }

        (viewModel as InviteFriendsViewModel).collectStateIn(
            viewLifecycleOwner,
            Lifecycle.State.RESUMED,
            render,
        )

        // requireContext throws if the fragment is not attached.
        val context = requireContext()
        (viewModel as InviteFriendsViewModel).collectState(
            viewLifecycleOwner,
            DispatchLambda(11, context, this),
        )
    }

    /**
     * Property initializers run at construction, so this is ready before onViewCreated reads it.
     */
    private val render = viewStateHolder(this, RenderHolder(this))
}
