/*
 * A WebView that hosts the calculator page, exposes a CalculatorInterface to its JavaScript as
 * AndroidInterface and acts as its own LifecycleOwner. The lifecycle is RESUMED while the view is
 * attached and DESTROYED after it detaches, which cancels coroutines the interface launched in its
 * scope. Listeners set by the host get results until a detach clears them.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.calculator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import webclient.WebClient

@SuppressLint("SetJavaScriptEnabled")
internal class CalculatorView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, DEFAULT_FLAGS), LifecycleOwner, KoinComponent {

    /**
     * Created on first use and replaced by restartedRegistry once a destroyed view is attached
     * again.
     */
    private val lifecycleRegistry: Lazy<LifecycleRegistry> =
        lazy { LifecycleRegistry(this) }

    /**
     * Dependencies come from Koin. The value is forced in init, so the bridge exists before any
     * page loads.
     */
    private val calculatorInterface: Lazy<CalculatorInterface> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CalculatorInterface(
                owner = this@CalculatorView,
                analyticsAdapter = get(),
                hapticHelper = get(),
                gson = get()
            )
        }

    internal var resultDetailsListener: ((String) -> Unit)? = null
    internal var receiveResultListener: ((String) -> Unit)? = null

    var mathInput: String = ""
        internal set

    internal var stateFlag: Boolean = false

    init {
        webViewClient = WebClient(this, 0)
        settings.apply {
            // The page cannot load network resources, while script and DOM storage are enabled for
            // its code.
            blockNetworkLoads = true
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        overScrollMode = View.OVER_SCROLL_NEVER
        addJavascriptInterface(calculatorInterface.value, "AndroidInterface")
        setBackgroundColor(Color.TRANSPARENT)
    }

    private var restartedRegistry: LifecycleRegistry? = null

    /**
     * Once a fresh registry exists it is always used; otherwise the lazy one is used.
     */
    private fun registry(): LifecycleRegistry = restartedRegistry ?: lifecycleRegistry.value

    override val lifecycle: Lifecycle get() = registry()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A DESTROYED lifecycle cannot be revived, so reattaching after a detach gets a new
        // registry and coroutine scope.
        if (registry().currentState == Lifecycle.State.DESTROYED) {
            restartedRegistry = LifecycleRegistry(this)
        }
        registry().currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        registry().currentState = Lifecycle.State.DESTROYED
        // Cleared on detach, so hosts must set the listeners again after reattaching.
        resultDetailsListener = null
        receiveResultListener = null
    }

    fun setOnResultDetailsListener(listener: (String) -> Unit) {
        resultDetailsListener = listener
    }

    fun setOnReceiveResultListener(listener: (String) -> Unit) {
        receiveResultListener = listener
    }

    internal companion object {

        private const val DEFAULT_FLAGS = 0
    }
}
