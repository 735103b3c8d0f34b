/*
 * Declares a Koin module that supplies one shared CoreUiComponent instance for injection.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.ui.di

import coreui.CoreUiComponent
import org.koin.dsl.module

val coreUiModule = module {
    single { CoreUiComponent() }
}
