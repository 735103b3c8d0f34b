/*
 * Button with a rounded, left-to-right gradient background built from the same six color resources
 * and corner radius dimension as InvitePlateView. Its text style comes from a fixed text
 * appearance, and a ripple mask serves as its foreground.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.invite.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import homework.helper.math.solver.answers.essay.writer.ai.R

class ShareLinkButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatButton(context, attrs, 0) {

    init {
        background = GradientDrawable().apply {
            setShape(GradientDrawable.RECTANGLE)
            colors = gradientColors.map { ContextCompat.getColor(context, it) }.toIntArray()
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            cornerRadius = resources.getDimensionPixelSize(R.dimen.invite_plate_corner_radius).toFloat()
        }
        // Applied in init, after the superclass constructor has read the XML attributes, so this
        // style replaces any text color or size set in XML for this button.
        setTextAppearance(R.style.TextAppearance_Shared_ShareLinkButton)
        // Resolved with this button's context, so each button owns its own ripple drawable.
        foreground = ContextCompat.getDrawable(context, R.drawable.ripple_mask)
    }

    companion object {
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
