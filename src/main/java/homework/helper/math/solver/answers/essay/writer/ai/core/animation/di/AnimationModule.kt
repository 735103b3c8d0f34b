/*
 * Registers Koin factories for the scan animation pieces: each request builds a new
 * ScanTaskHandler or a new looping ScanningLottieView on the application context, so instances are
 * never shared between callers.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.animation.di

import scantask.ScanTaskHandler
import scanview.ScanningLottieView
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieDrawable
import homework.helper.math.solver.answers.essay.writer.ai.core.animation.R
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import dimens.dpToPx

val coreAnimationModule = module {
    // Callers must supply a (Boolean) -> Unit in parametersOf, or resolution fails.
    factory { params ->
        ScanTaskHandler(
            context = androidContext(),
            props = params.get<(Boolean) -> Unit>()
        )
    }

    factory(named("LottieAnimationView.ScanningTask")) {
        ScanningLottieView(androidContext()).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.FIT_XY
            repeatCount = LottieDrawable.INFINITE
            radius = 24.dpToPx()
            setAnimation(R.raw.scan_loop)

        }
    }
}
