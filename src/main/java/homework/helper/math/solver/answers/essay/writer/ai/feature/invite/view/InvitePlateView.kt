/*
 * Gradient plate that holds invite text and a button, which switches between an invite mode and a
 * copy mode. The binding inflates the layout into this view. The gradient is built once from six
 * color resources, runs left to right and has a rounded corner radius. It is applied to the inner
 * plateBackground view once inflation finishes, while a ripple mask sits on top as the foreground.
 * Callers set inviteText and call setInviteMode to choose the button's label and icon.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import homework.helper.math.solver.answers.essay.writer.ai.R

class InvitePlateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding = InvitePlateLayoutBinding.inflate(LayoutInflater.from(context), this)
    private val backgroundGradient: GradientDrawable = GradientDrawable().apply {
        setShape(GradientDrawable.RECTANGLE)
        colors = gradientColors.map { ContextCompat.getColor(context, it) }.toIntArray()
        orientation = GradientDrawable.Orientation.LEFT_RIGHT
        cornerRadius = resources.getDimensionPixelSize(R.dimen.invite_plate_corner_radius).toFloat()
    }
    private val inviteIcon = ContextCompat.getDrawable(context, R.drawable.ic_button_share)
    private val copyIcon = ContextCompat.getDrawable(context, R.drawable.ic_button_copy)

    var inviteText: CharSequence
        get() = binding.inviteText.text
        set(value) {
            binding.inviteText.text = value
        }

    init {
        foreground = ContextCompat.getDrawable(context, R.drawable.ripple_mask)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.plateBackground.background = backgroundGradient
    }

    fun setInviteMode(value: Boolean) {
        with(binding.buttonInvite) {
            setText(if (value) R.string.invite_free_requests_invite_friends_button else R.string.invite_free_requests_copy)
            val icon = if (value) inviteIcon else copyIcon
            // The icon always ends up on the physical left. In RTL the end slot is the left side,
            // and in LTR the start slot is, so both layout directions show the icon to the left of
            // the label.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            }
        }
    }

    companion object {
        /**
         * Order matters here: the first resource is the leftmost color of the gradient and the
         * last is the rightmost.
         */
        private val gradientColors = intArrayOf(
            R.color.invite_plate_gradient_color1,
            R.color.invite_plate_gradient_color2,
            R.color.invite_plate_gradient_color3,
            R.color.invite_plate_gradient_color4,
            R.color.invite_plate_gradient_color5,
            R.color.invite_plate_gradient_color6
        )
    }
}
