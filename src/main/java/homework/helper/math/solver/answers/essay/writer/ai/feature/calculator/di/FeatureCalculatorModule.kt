/*
 * Registers the calculator screen's view models and the helpers they take. The view models come
 * from Koin's viewModel definitions, and the rest are factories built anew per request.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.di

import analytics.AnalyticsAdapter
import calculator.CalculatorViewModel
import com.google.gson.Gson
import haptic.HapticHelper
import homework.helper.math.solver.answers.essay.writer.ai.core.fragment.CoreViewModel
import homework.helper.math.solver.answers.essay.writer.ai.feature.calculator.domain.impl.CreateTaskInputArgUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The calculator screen, its page's JavaScript interface and the CoreFragment base it extends. */
internal val featureCalculatorModule = module {
    viewModel { CoreViewModel(get()) }
    viewModel { CalculatorViewModel(get(), get(), get(), get(), get()) }
    factory { CreateTaskInputArgUseCaseImpl(get()) }
    factory { AnalyticsAdapter(get()) }
    factory { HapticHelper(androidContext()) }
    // A default Gson: a Gson requested by type uses field names as declared, not snake_case.
    factory { Gson() }
}
