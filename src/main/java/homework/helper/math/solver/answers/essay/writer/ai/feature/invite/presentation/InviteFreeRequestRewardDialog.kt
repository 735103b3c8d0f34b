/*
 * Shows a bottom sheet that grants a free-request reward, with the request count read once from
 * the fragment arguments in onCreate. The view binding exists only between onCreateView and
 * onDestroyView, and onViewCreated fills it in: it sets the claim button's bottom margin from
 * insets, builds the title and description text, and sets the gradient background. It then wires
 * the claim button to the view model and observes the view model's effects. The reward claim is
 * issued on first creation only, and any effect from the view model dismisses the sheet. Dismissal
 * then notifies the optional dismissCallback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import homework.helper.math.solver.answers.essay.writer.ai.DismissCallback
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.StateObserver
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import invite.ui.BottomSheetShowListener
import layoutbinding.InviteFreeRequestDialogFragmentBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import prompt.PromptUtils

class InviteFreeRequestRewardDialog : EdgeToEdgeBottomSheetDialogFragment() {

    // Resolved from Koin on first access, in this dialog's view model store
    val inviteRewardViewModel: InviteRewardViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView, which is why onViewCreated can unwrap
     * it with !!.
     */
    private var binding: InviteFreeRequestDialogFragmentBinding? = null
    /**
     * Stays 0 when there are no arguments or the key is absent; it feeds both the title text and
     * the reward claim.
     */
    private var requestCount: Int = 0
    /**
     * Set by whoever shows the dialog; while null, dismissal notifies nobody.
     */
    var dismissCallback: DismissCallback? = null
    /**
     * Built on first use and needs an attached context; it is cached for this fragment instance,
     * so a recreated view reuses the same drawable.
     */
    private val rewardContainerBackground by lazy(LazyThreadSafetyMode.NONE) {
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            colors = intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.pink),
                ContextCompat.getColor(requireContext(), R.color.purple),
                ContextCompat.getColor(requireContext(), R.color.purple_300),
                ContextCompat.getColor(requireContext(), R.color.lavender),
            )
            orientation = GradientDrawable.Orientation.TL_BR
            val floatRadius = resources.getDimensionPixelSize(R.dimen.size8).toFloat()
            // The radii are (x, y) pairs for the top-left, top-right, bottom-right and bottom-left
            // corners, so only the two top corners are rounded, by size8 in pixels.
            cornerRadii = floatArrayOf(floatRadius, floatRadius, floatRadius, floatRadius, 0f, 0f, 0f, 0f)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            requestCount = it.getInt(ARG_REQUEST_COUNT, 0)
            Logger.log(LogLevel.DEBUG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The returned dialog carries a show listener built around itself.
        return dialog.apply { setOnShowListener(BottomSheetShowListener(dialog)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.log(LogLevel.DEBUG)
        val binding = InviteFreeRequestDialogFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; MATCH_PARENT makes the
        // dialog window fill the screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!

        applyInsetsListener { insets ->
            // Bottom of the system bars and the keyboard; a changed value becomes the claim
            // button's bottom margin, applied as given.
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
            // The comparison against the stored inset skips a layout update when repeated
            // dispatches carry the same value.
            if (bottom != bottomInset) {
                bottomInset = bottom
                binding.claimButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
            }
            // Returning CONSUMED stops these insets from reaching child views.
            WindowInsetsCompat.CONSUMED
        }

        // requestCount fills the string resource's placeholder, so a count of 3 puts 3 into the
        // title before PromptUtils formats it.
        binding.titleView.text =
            PromptUtils.formatText(getString(R.string.invite_free_request_title, requestCount))
        binding.descriptionView.text = Html.fromHtml(
            getString(R.string.invite_free_request_description),
            Html.FROM_HTML_MODE_LEGACY,
        )

        binding.rewardContainer.background = rewardContainerBackground as GradientDrawable

        // The claim issued after this is made once with requestCount, not again when the view is
        // recreated from saved state.
        binding.claimButton.setOnClickListener { inviteRewardViewModel.onCloseDialog() }

        // Its only effect, the close event, dismisses the dialog.
        inviteRewardViewModel.observeState(
            viewLifecycleOwner,
            object : StateObserver {
                // The effect's type is never checked, so every emitted effect closes the sheet.
                override fun handle(effect: Any) {
                    dismiss()
                }
            },
        )

        if (savedInstanceState == null) {
            inviteRewardViewModel.onClaimReward(requestCount)
        }
    }

    companion object {
        const val ARG_REQUEST_COUNT = "InviteFreeRequestDialogFragment.Args.RequestCount"
    }
}
