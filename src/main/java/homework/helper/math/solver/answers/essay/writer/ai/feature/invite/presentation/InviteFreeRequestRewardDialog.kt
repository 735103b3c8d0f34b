package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bottomsheet.BottomSheetDialogHost
import app.dialogs.CallbackDispatcher
import app.dialogs.FragmentSupplier
import app.dialogs.ViewModelSupplier
import app.dispatch4.SwitchFunction
import homework.helper.math.solver.answers.essay.writer.ai.DismissCallback
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.dialog.EdgeToEdgeBottomSheetDialogFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.collectState
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import invite.ui.BottomSheetShowListener
import layoutbinding.InviteFreeRequestDialogFragmentBinding
import logging.Logger
import prompt.PromptUtils

/**
 * Bottom-sheet dialog that shows the free-request reward for requestCount and starts the reward
 * claim once its view exists.
 */
class InviteFreeRequestRewardDialog : EdgeToEdgeBottomSheetDialogFragment() {

    // Resolved on first access; cast to InviteRewardViewModel where it is used
    private val inviteRewardViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelSupplier(12, this, FragmentSupplier(this, 10)),
    )

    private var binding: InviteFreeRequestDialogFragmentBinding? = null
    /**
     * Stays 0 when arguments are absent or lack ARG_REQUEST_COUNT; this value fills the title and
     * is passed to onClaimReward.
     */
    private var requestCount: Int = 0
    var dismissCallback: DismissCallback? = null
    private val rewardContainerBackground by lazy(SwitchFunction(this, 10))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments the block is skipped, so requestCount keeps its default of 0.
        arguments?.let {
            requestCount = it.getInt(ARG_REQUEST_COUNT, 0)
            Logger.log(LogLevel.DEBUG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class returns another dialog type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialogHost
        // The listener is attached before the dialog is returned, so it is in place for the first
        // show.
        return dialog.apply { setOnShowListener(BottomSheetShowListener(dialog)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.log(LogLevel.DEBUG)
        // attachToRoot is false because the dialog adds the returned root itself.
        val binding = InviteFreeRequestDialogFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held; binding!! after this
        // point would throw.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super on every dismiss; nothing happens if no callback was set.
        dismissCallback?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // The window is null until the dialog exists; MATCH_PARENT in both directions lets the
        // sheet span the whole screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set in onCreateView and cleared only in onDestroyView, so it is non-null here.
        val binding = binding!!

        applyInsetsListener(CallbackDispatcher(binding, 17))

        binding.titleView.text =
            PromptUtils.formatText(getString(R.string.invite_free_request_title, requestCount))
        binding.descriptionView.text = Html.fromHtml(
            getString(R.string.invite_free_request_description),
            Html.FROM_HTML_MODE_LEGACY,
        )

        // The cast throws if the lazily built drawable is not a GradientDrawable.
        binding.rewardContainer.background = rewardContainerBackground as GradientDrawable

        // The claim issued after this is repeated each time the view is recreated, with the same
        // requestCount.
        binding.claimButton.setOnClickListener(InviteClickListener(this, 0))

        (inviteRewardViewModel as InviteRewardViewModel).collectState(
            viewLifecycleOwner,
            CallbackDispatcher(this, 16),
        )

        (inviteRewardViewModel as InviteRewardViewModel).onClaimReward(requestCount)
    }

    companion object {
        const val ARG_REQUEST_COUNT = "InviteFreeRequestDialogFragment.Args.RequestCount"
    }
}
