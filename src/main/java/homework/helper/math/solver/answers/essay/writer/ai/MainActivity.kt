/*
 * Hosts the app's navigation graph and keeps the system splash screen up until the Koin-provided
 * splash view model reports that its data is loaded. On a fresh start it asks that model to
 * prepare data. After recreation it reads the saved destination id and, unless it is 0, rebuilds
 * the graph to start there. Destination changes are forwarded to MainViewModel, both view models
 * are observed through MainActivityStateObserver, and the activity registers itself in
 * ActivityHolder through a weak reference that onDestroy clears.
 */
package homework.helper.math.solver.answers.essay.writer.ai

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import app.device.info.ActivityHolder
import app.main.ViewModelFactory
import homework.helper.math.solver.answers.essay.writer.ai.core.viewstate.ktx.observeState
import homework.helper.math.solver.answers.essay.writer.ai.feature.splash.presentation.SplashViewModel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlin.Pair
import logging.Logger
import observers.MainActivityStateObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import homework.helper.math.solver.answers.essay.writer.ai.core.navigation.arguments.TaskInput
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.NavigationHost
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.presentation.Navigator
import screen.EduGeniusChatFragmentArgs

class MainActivity : AppCompatActivity(R.layout.activity_main), NavController.OnDestinationChangedListener, NavigationHost {

    /** Navigates for the calculator: its "show steps" task opens the EduGenius chat, back pops. */
    override fun getNavigator(): Navigator = object : Navigator {
        override fun back() {
            navControllerLazy.value.popBackStack()
        }

        override fun forward(taskInput: TaskInput) {
            // The task input travels as the chat destination's argument bundle, built by the
            // generated args class.
            navControllerLazy.value.navigate(R.id.eduGeniusChatFragment, EduGeniusChatFragmentArgs(taskInput).toBundle())
        }
    }

    // The factory is the initializer: the first read resolves the consent info.
    val consentInfo = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ViewModelFactory(this, ViewModelFactory.ROOT_SNAPSHOT))

    private val activityHolder: Lazy<ActivityHolder> = inject()
    val viewModel: MainViewModel by viewModels()
    /**
     * The splash model comes from Koin, while MainViewModel above uses the androidx factory; each
     * is created on its first read.
     */
    private val splashViewModelLazy: Lazy<SplashViewModel> = viewModel()
    /**
     * This is lazy because the nav host view exists only after super.onCreate has set the layout
     * passed to the constructor; reading it earlier fails.
     */
    private val navControllerLazy: Lazy<NavController> = lazy {
        findNavController(R.id.nav_host_fragment)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Each lifecycle hook in this class resets the log level to DEBUG.
        Logger.setLogLevel(LogLevel.DEBUG)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        viewModel.onDestinationChanged(destination.id)
    }

    // Rebuilds the navigation graph so that it starts at the given destination.
    fun navigateTo(destinationId: Int, argument: Pair<String, NavArgument>?) {
        val navController = navControllerLazy.value
        // Navigation calls a newly added listener at once if a destination is already current, and
        // every later change reaches MainViewModel through onDestinationChanged.
        navController.addOnDestinationChangedListener(this)
        val graph = navController.navInflater.inflate(2131820559)
        graph.setStartDestination(destinationId)
        if (argument != null) {
            graph.addArgument(argument.first, argument.second)
        }
        // Start arguments are null, so the start destination gets only what the graph's own
        // argument list provides.
        navController.setGraph(graph, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash is installed before super.onCreate, so it is in place before the
        // constructor's layout is inflated.
        val splashScreen = installSplashScreen()
        // isInitialized is checked first, so this predicate never creates the splash view model
        // itself; the splash stays until the data is loaded.
        splashScreen.setKeepOnScreenCondition { !splashViewModelLazy.isInitialized() || !splashViewModelLazy.value.currentState.isDataLoaded }

        enableEdgeToEdge()
        window.isNavigationBarContrastEnforced = false

        super.onCreate(savedInstanceState)

        Logger.setLogLevel(LogLevel.DEBUG)

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false

        // A weak reference lets the holder reach this activity without keeping it alive after it
        // is destroyed.
        activityHolder.value.activityRef = WeakReference(this)

        // A null bundle means a fresh launch, and only then does the splash model start loading; a
        // recreated activity skips loading and restores its place instead.
        if (savedInstanceState == null) {
            splashViewModelLazy.value.onStartPrepareData()
        } else {
            // Clearing firstResume lets onResume sync the subscription status; this is the only
            // place in this file where it becomes false.
            firstResume = false
            // getInt yields 0 when the key is missing, which equals defaultDestinationId, so a
            // missing key or a saved 0 leaves the graph as the layout inflated it. Example: a
            // saved 0 means no rebuild, and any other id calls navigateTo(id, null).
            val destinationId = savedInstanceState.getInt(Args.destinationId)
            if (destinationId != defaultDestinationId) {
                navigateTo(destinationId, null)
            }
        }
        // Both models' states go to the same observer class, told apart by the index 0 or 1.
        viewModel.observeState(this, MainActivityStateObserver(this, 0))
        splashViewModelLazy.value.observeState(this, MainActivityStateObserver(this, 1))
    }

    override fun onDestroy() {
        Logger.setLogLevel(LogLevel.DEBUG)
        activityHolder.value.activityRef?.clear()
        activityHolder.value.activityRef = null
        // Reading the lazy here creates the controller if it was never read, and removing the
        // listener stops destination callbacks to the destroyed activity.
        navControllerLazy.value.removeOnDestinationChangedListener(this)
        super.onDestroy()
    }

    var firstResume = true

    /** Cleared by the event handler once a requested navigation has run. */
    var isNavigationPending = false
    override fun onResume() {
        Logger.setLogLevel(LogLevel.DEBUG)
        super.onResume()
        if (firstResume.not()) {
            viewModel.onSyncSubscriptionStatus()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When no destination is current, 0 is saved, and the restore path treats that as nothing
        // to rebuild.
        val destinationId = navControllerLazy.value.currentDestination?.id ?: defaultDestinationId
        outState.putInt(Args.destinationId, destinationId)
    }

    private companion object {

        const val defaultDestinationId = 0

        object Args {
            const val destinationId = "MainActivity.Args.DestinationId"
        }
    }
}
