/*
 * Builds a tooltip balloon that shows the unlock-pro text over a dimmed overlay, through the
 * Balloon library's factory hook, so every balloon it creates looks and behaves the same. All
 * settings go onto one builder inside apply, and build() turns that builder into the Balloon.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.main.presentation.balloon

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect
import homework.helper.math.solver.answers.essay.writer.ai.R

@Keep
class ProButtonInfoBalloonFactory : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        return Balloon.Builder(context).apply {
            // == Our customization (on sizes, colors, texts, fonts, etc) ==
            val paddingHDimen = R.dimen.spacing_medium
            // The medium spacing dimen is converted to pixels once and used for both arguments of
            // the rounded-rect overlay shape, so the shape is rounded equally in x and y.
            val overlayPadding = context.resources.getDimensionPixelSize(paddingHDimen).toFloat()
            setArrowSize(10)
            setCornerRadius(16f)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setIsVisibleOverlay(true)
            setOverlayShape(BalloonOverlayRoundRect(overlayPadding, overlayPadding))
            setOverlayColorResource(R.color.black_60_percentage)
            setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
            // Taps on the dimmed overlay leave the balloon open, so it has to be dismissed some
            // other way.
            setDismissWhenOverlayClicked(false)
            // A start delay of 0L runs the shake highlight as soon as the balloon appears.
            setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE, 0L)

            // == Text ==
            setText(context.getString(R.string.unlock_pro))
            setTextColor(Color.BLACK)
            // DEFAULT_BOLD.style is the bold style flag, so the text uses a bold sans-serif face.
            setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.DEFAULT_BOLD.style))
            setTextSize(16f)

            // == Spacing ==
            setPaddingHorizontal(16)
            setPaddingVertical(12)
            setMarginHorizontal(12)

            // == Common ==
            setBackgroundColorResource(R.color.white_alpha85)
            setBalloonAnimation(BalloonAnimation.FADE)

            // == Lifecycle ==
            setLifecycleOwner(lifecycle)
        }.run {
            build()
        }
    }
}
