/*
 * A horizontal, vertically centred button built on LinearLayout that inflates its title layout
 * into itself. It draws a rounded background with a ripple foreground and paints a left-to-right
 * gradient behind the title. The gradient is resolved lazily and applied once XML inflation
 * finishes; buttonText reads and writes the title text.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.probutton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import databinding.LayoutProButtonBinding
import homework.helper.math.solver.answers.essay.writer.ai.R

class ProButton(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Passing this as the parent attaches the inflated views directly into this LinearLayout.
     */
    private val binding = LayoutProButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lazy, so colours are resolved on first use in onFinishInflate and then reused.
     */
    private val gradientDrawable by lazy {
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            // Each colour resource id is resolved to a colour int, and array order sets the
            // gradient stops from left to right.
            colors = gradientColorIds
                .map { ContextCompat.getColor(context, it) }
                .toIntArray()
        }
    }

    init {
        background = ContextCompat.getDrawable(context, R.drawable.rounded_round_12dp)
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        foreground = ContextCompat.getDrawable(context, R.drawable.wave_ripple)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            // Runs only after inflation from XML completes, so tvTitle exists here.
            tvTitle.background = gradientDrawable
        }
    }

    /**
     * Has no backing field; the value lives only in tvTitle.
     */
    var buttonText: CharSequence
        set(value) {
            binding.tvTitle.text = value
        }
        get() = binding.tvTitle.text

    private companion object {
        /**
         * Shared by all instances; adding an id adds another gradient stop.
         */
        val gradientColorIds = intArrayOf(
            R.color.gradient_first_color,
            R.color.gradient_second_color,
            R.color.gradient_third_color,
            R.color.gradient_fourth_color,
        )
    }
}
