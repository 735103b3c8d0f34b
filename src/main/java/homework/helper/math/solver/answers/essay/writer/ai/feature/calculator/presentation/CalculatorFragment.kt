/*
 * Shows a web calculator page from app assets and links it to CalculatorViewModel. When the view
 * is created, it pads for the system bars, builds the page URL from the device language and any
 * saved expression, and loads it. The page's callbacks go to the view model, whose events are
 * collected for the view lifecycle to open steps, start an app review or open the limits paywall.
 * The binding is set in onCreateView and cleared in onDestroyView.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation

import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import calculator.CalculatorViewModel
import calculator.ShowSteps
import calculator.StartAppReview
import calculator.UpgradeClicked
import databinding.FragmentCalculatorBinding
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.CoreFragment
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.onEach
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import logging.Logger as AppLogger
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.router.placement.HtmlRouterPlacement
import router.ChatRouter

internal class CalculatorFragment : CoreFragment() {

    private var binding: FragmentCalculatorBinding? = null
    private val viewModel by viewModel<CalculatorViewModel>()
    /**
     * Uses the parent's navigator when the parent fragment is a NavigationHost, and the internal
     * one otherwise; it is resolved once on first use and then kept.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (parentFragment as? NavigationHost)?.getNavigator() ?: requireInternalNavigator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentCalculatorBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The calculator view is destroyed before the binding is cleared, because after the next
        // line this fragment holds no reference to it.
        binding!!.calculatorView.destroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setViewInsetsListener { windowInsets, _ ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Safe call: insets that arrive while the binding is null are ignored, and the insets
            // are returned unconsumed either way.
            binding?.let {
                it.toolbar.updatePadding(top = insets.top)
                it.spaceView.updateLayoutParams { height = insets.bottom }
            }
            windowInsets
        }
        binding!!.toolbar.setNavigationOnClickListener {
            navigator.back()
        }

        // OnShowStepsClickedAction writes the raw expression to this same key, so a recreated view
        // starts with it; the text is empty when nothing was saved.
        val initialText = viewModel.savedState.get<String>("CalculatorViewModel.Key.Result").orEmpty()

        binding!!.calculatorView.apply {
            val languageTag = LocaleList.getAdjustedDefault()[0].toLanguageTag()

            val urlBuilder = StringBuilder(CalculatorUrl)
            if (languageTag.isNotEmpty()) {
                urlBuilder.append("?lang=$languageTag")
            }

            if (initialText.isNotEmpty()) {
                var latex = initialText
                latex = URLEncoder.encode(latex, StandardCharsets.UTF_8.toString())

                // Example: tag en-US and text x^2 give index.html?lang=en-US&latex=x%5E2; with an
                // empty tag, the latex parameter starts the query with ?.
                urlBuilder.append(if (languageTag.isNotEmpty()) "&" else "?")
                urlBuilder.append("latex=$latex")
            }
            AppLogger.log(LogLevel.DEBUG)

            loadUrl(urlBuilder.toString())

            setOnResultDetailsListener { result ->
                viewModel.onShowStepsClicked(result)
            }
            setOnReceiveResultListener {
                viewModel.onReceiveResult()
            }
        }


        // Collected with viewLifecycleOwner, so handling stops with the view; all other event
        // types are ignored.
        viewModel.onEach(viewLifecycleOwner) { event ->
            when (event) {
                is ShowSteps -> navigator.forward(event.taskInput)

                is StartAppReview -> viewModel.onStartAppReview()

                // Steps without a subscription or free requests left: the limits paywall.
                is UpgradeClicked -> get<ChatRouter>().openLimitsPaywall(this, HtmlRouterPlacement.Limits())

                else -> Unit
            }
        }
    }


}

const val CalculatorUrl = "file:///android_asset/Calculator/index.html"
