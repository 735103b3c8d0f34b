/*
 * Shows a dialog anchored to the bottom of the screen, with a transparent window and two buttons
 * that each get a RateClickListener, told apart by index 0 or 1. onCreateView checks the layout
 * and binds it, onViewCreated uses that binding, and onDestroyView releases it together with the
 * three callbacks. Cancelling the dialog, for example by touching outside it, sends a tap_not_now
 * analytics event through the view model's scope and then runs onCancelCallback.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.rate.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.di.RateDialogViewModel
import databinding.FragmentWebViewBinding
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.onEach
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class RateDialogFragment : DialogFragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView. onViewCreated relies on
     * that window when it dereferences this with !!.
     */
    private var binding: FragmentWebViewBinding? = null
    /**
     * The host assigns these callbacks. onDestroyView nulls all three, so they must be assigned
     * again if the view is recreated.
     */
    var onRateCallback: (() -> Unit)? = null
    var onNotNowCallback: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null
    internal val viewModel: RateDialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here because onCreateDialog runs later and builds the dialog
        // with it.
        setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Logger.log(LogLevel.DEBUG)
        return super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                // A transparent window background keeps the default dialog frame from drawing
                // behind the layout.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log(LogLevel.DEBUG)
        // The dialog already exists here because onCreateDialog runs before onCreateView. A touch
        // outside the dialog leads to onCancel.
        dialog?.setCanceledOnTouchOutside(true)
        val view = inflater.inflate(R.layout.fragment_rate_dialog, container, false)
        // Bind the required views, failing on the first one that is missing
        var missingId = 2131362014
        val firstButton: AppCompatButton? = ViewBindings.findChildViewById(view, 2131362014)
        if (firstButton != null) {
            missingId = 2131362015
            val secondButton: AppCompatButton? = ViewBindings.findChildViewById(view, 2131362015)
            if (secondButton != null) {
                missingId = 2131362101
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362101) != null) {
                    missingId = 2131362710
                    val childView: View? = ViewBindings.findChildViewById(view, 2131362710)
                    if (childView != null) {
                        // This cast assumes the root of the inflated layout is a ConstraintLayout.
                        // Any other root type throws ClassCastException instead of the
                        // missing-view error.
                        val layout = view as ConstraintLayout
                        binding = FragmentWebViewBinding(layout, firstButton, secondButton, childView, 19)
                        return layout
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCancel(dialog: DialogInterface) {
        Logger.log(LogLevel.DEBUG)
        // The analytics event is sent on IO inside a launched coroutine. The callback below runs
        // at once and does not wait for the event to be sent.
        viewModel.viewModelScope.launch {
            Logger.log(LogLevel.DEBUG)
            withContext(Dispatchers.IO) {
                viewModel.analyticsAdapter.sendPlainEvent("tap_not_now")
            }
        }
        onCancelCallback?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(LogLevel.DEBUG)
        // Dropping the binding stops the fragment from holding on to views after its view is
        // destroyed.
        binding = null
        onRateCallback = null
        onNotNowCallback = null
        onCancelCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log(LogLevel.DEBUG)
        // The !! throws if onCreateView did not leave a binding in place.
        binding!!.apply {
            // The index argument is the only thing that tells the two buttons' listeners apart.
            button.setOnClickListener(RateClickListener(this@RateDialogFragment, 0))
            button1.setOnClickListener(RateClickListener(this@RateDialogFragment, 1))
        }
        // The view model is observed for the lifetime of the view, but the empty handler does
        // nothing with any value it emits.
        viewModel.onEach(viewLifecycleOwner) { }
    }

}
