/*
 * A text view with a left-to-right gradient background. setup attaches the gradient, and
 * startGradientAnimation runs an endless back-and-forth animator. That animator's updates go to
 * NoConnectionGradientUpdater together with this view, an ArgbEvaluator and the drawable.
 */
package homework.helper.math.solver.answers.essay.writer.ai.core.ui.view

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.ui3.NoConnectionGradientUpdater
import homework.helper.math.solver.answers.essay.writer.ai.R

/**
 * The "no connection" line: a text on a gradient whose colors shift while it is shown.
 */
class NoConnectionView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    val gradientColors: IntArray = intArrayOf(
        ContextCompat.getColor(context, R.color.pink),
        ContextCompat.getColor(context, R.color.purple),
        ContextCompat.getColor(context, R.color.lavender),
    )

    private val gradientDrawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)

    /**
     * Runs from 0 to 1 over 1.5 s and then back, repeating until something cancels it.
     */
    val gradientAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500L
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    /** Puts the gradient behind the text. */
    fun setup() {
        // The animation changes this drawable, so it shows only after setup has made it the
        // background.
        background = gradientDrawable
    }

    fun startGradientAnimation() {
        gradientAnimator.addUpdateListener(
            NoConnectionGradientUpdater(this, ArgbEvaluator(), gradientDrawable)
        )
        gradientAnimator.start()
    }
}
