package homework.helper.math.solver.answers.essay.writer.ai

import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin modules, loaded by the declaration that SolvoApp stores. */
object Koin {

    val module: List<Module>
        get() = listOf(
            module {
                single { app.device.info.ActivityHolder() }
            },
        )
}
