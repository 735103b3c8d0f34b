/*
 * Custom FrameLayout that inflates the go-pro button layout into itself, binds its arrow and text
 * children into a BannerAdHost, and takes its label from a styled attribute. After inflation it
 * sets the arrow icon and starts an animated gradient background. onDetachedFromWindow stops that
 * animation, so it expects onFinishInflate to have set the background first.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.edu.genius.chat.presentation.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import bindings.BannerAdHost
import homework.helper.math.solver.answers.essay.writer.ai.R
import styleables.CustomViewStyleables
import views.ViewLookup

class GoProLimitButton(
    context: Context,
    attributeSet: AttributeSet?,
) : FrameLayout(context, attributeSet, 0) {
    @JvmField
    val binding: BannerAdHost
    /**
     * Has no backing field: reads and writes go straight to the bound TextView, so it only works
     * once binding has been assigned in init.
     */
    var text: CharSequence
        get() = (binding.buttonText as TextView).text
        set(value) {
            (binding.buttonText as TextView).text = value
        }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_button_go_pro_limit, this)
        // Children are looked up only after inflate has attached the layout; if either ID is
        // missing, construction fails with a NullPointerException naming that resource.
        val buttonArrow =
            ViewLookup.findChildViewById(R.id.button_arrow, this) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.button_arrow),
                )
        val buttonText =
            ViewLookup.findChildViewById(R.id.button_text, this) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + resources.getResourceName(R.id.button_text),
                )
        binding = BannerAdHost(this, buttonArrow, buttonText, 23)
        foreground = context.getDrawable(R.drawable.ripple_go_pro_limit_bg)

        // Index 0 of the styleable array holds the label; a missing attribute yields null, which
        // becomes an empty string. The TypedArray is recycled once read.
        context.obtainStyledAttributes(attributeSet, CustomViewStyleables.goProLimitButton).apply {
            this@GoProLimitButton.text = getString(0).orEmpty()
        }.also {
            it.recycle()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val animationDrawable = background as AnimationDrawable
        animationDrawable.stop()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.apply {
            (buttonArrow as ImageView).setImageDrawable(
                context.getDrawable(R.drawable.ic_go_pro)?.apply {
                    this.isAutoMirrored = true
                },
            )

            // A 10 ms enter fade and a 2000 ms exit fade make each gradient frame appear almost at
            // once while the old one fades slowly; the animation starts as soon as it is
            // installed.
            val animationDrawable =
                (context.getDrawable(R.drawable.gradient_animation) as AnimationDrawable).apply {
                    setEnterFadeDuration(10)
                    setExitFadeDuration(2000)
                }
            (root as GoProLimitButton).background = animationDrawable
            animationDrawable.start()
        }
    }
}
