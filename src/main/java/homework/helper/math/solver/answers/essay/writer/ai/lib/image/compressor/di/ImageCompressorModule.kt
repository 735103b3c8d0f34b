/*
 * Registers ImageCompressor in Koin as a factory, so each injection builds a new instance with
 * MediaSaver and SplashStartup resolved from the container.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.image.compressor.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.image.compressor.ImageCompressor
import org.koin.dsl.module

val libImageCompressorModule = module {
    factory {
        ImageCompressor(
            mediaSaver = get(),
            splashStartup = get(),
        )
    }
}
