/*
 * Shows recognized math as LaTeX in a zoomable web view and lets the user either solve it or go
 * back to retake the photo. The view model is created with the task input from the navigation
 * arguments. Each state it emits sets the LaTeX text, and its one event opens the scan chat with
 * that same input. The binding exists only between onCreateView and onDestroyView, and the math
 * view is destroyed before the binding is dropped.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.ocr.result.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import buttons.setButtonText
import drawables.getDrawableCompat
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.EdgeToEdgeFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.StateObserver
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.databinding.FragmentScanResultBinding
import ocr.result.NavigateToScanChat
import ocr.result.OcrResultEvent
import ocr.result.OcrResultFragmentArgs
import ocr.result.OcrResultState
import ocr.result.OcrResultViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OcrResultFragment : EdgeToEdgeFragment() {
    /**
     * Both delegates are lazy, so args is read only when the view model is first created and the
     * declaration order does not matter.
     */
    private val viewModel: OcrResultViewModel by viewModel { parametersOf(args.taskInput) }
    private val args by navArgs<OcrResultFragmentArgs>()
    private var binding: FragmentScanResultBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScanResultBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val binding = binding!!
        // The math view is destroyed before the binding is set to null, so its resources are
        // released together with the view.
        binding.recognizedContent.destroy()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        // The bottom system-bar inset becomes bottom padding, which keeps the buttons above the
        // navigation bar; the insets are returned unchanged.
        applyInsetsListener(null) { _, insets ->
            binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }

        binding.toolbar.run {
            navigationIcon = requireContext().getDrawableCompat(R.drawable.ic_close)
            setNavigationOnClickListener { findNavController().navigateUp() }
        }

        // The math view's web settings allow pinch zoom with the on-screen zoom buttons hidden,
        // and JavaScript is enabled.
        @SuppressLint("SetJavaScriptEnabled")
        binding.recognizedContent.onPrepareListener = { mathView ->
            with(mathView.settings) {
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                javaScriptEnabled = true
            }
        }

        binding.solveTaskButton.run {
            // The text lands on the right side in both directions: END in left-to-right layouts,
            // START in right-to-left ones.
            val textGravity = Gravity.START.takeIf { layoutDirection == View.LAYOUT_DIRECTION_RTL } ?: Gravity.END
            setButtonText(R.string.solve_task, textGravity)
            setOnClickListener { viewModel.onSolveTask() }
        }

        binding.backToYourAnswersButton.setOnClickListener {
            // Haptics and analytics are started in the view model before the screen closes.
            viewModel.onRetakePhoto()
            findNavController().navigateUp()
        }

        // Each new state reloads the LaTeX; "solve" opens the scan chat with the task. Observation
        // stops with the view lifecycle.
        viewModel.observeState(viewLifecycleOwner, object : StateObserver {
            override fun render(state: Any?) {
                // This assumes the view model emits only OcrResultState; any other state would
                // throw ClassCastException.
                binding.recognizedContent.inputText = (state as OcrResultState).latex
            }

            override fun handle(effect: Any) {
                when (effect as OcrResultEvent) {
                    // The same taskInput that built the view model is passed on to the chat
                    // screen.
                    OcrResultEvent.StartSolvingTask -> findNavController().navigate(NavigateToScanChat(args.taskInput))
                }
            }
        })
    }
}
