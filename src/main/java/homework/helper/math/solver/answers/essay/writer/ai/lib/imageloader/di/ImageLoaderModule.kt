/*
 * Registers a Koin ImageLoader binding, named "DrawableImageLoader", that builds a
 * DrawableImageLoader from the Android context.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.imageloader.di

import homework.helper.math.solver.answers.essay.writer.ai.lib.imageloader.loaders.DrawableImageLoader
import images.ImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val libImageLoaderModule = module {
    // As a factory, each lookup gets a new instance, and a lookup must pass this same qualifier
    // name to resolve it.
    factory<ImageLoader>(
        qualifier = named("DrawableImageLoader"),
    ) {
        DrawableImageLoader(
            context = androidContext(),
        )
    }
}
