/*
 * Builds a horizontal bottom navigation bar in code. Each addButton or addFabCenter call appends
 * one slot of weight 1, so slots share the width equally and appear in call order. Colors read
 * from styled attributes in init are used for every button built later. Regular buttons are kept
 * in items, so setSelectedItem can toggle their selected state and a click can report the matching
 * BottomNavItem. The centre FAB slot is not tracked there and reports only through its own
 * listener; both listeners are read at click time, so they may be set before or after buttons are
 * added.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.bottomnavbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import homework.helper.math.solver.answers.essay.writer.ai.R
import navbar.BottomNavItem

class SolvoBottomNavBar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Holds only regular buttons, in insertion order; setSelectedItem scans this list and the FAB
     * slot is never in it.
     */
    private val items = mutableListOf<BottomNavItem>()

    /**
     * Fallback colors used when the XML attributes are absent; init overwrites both before any
     * button can be built.
     */
    private var rippleColor: Int = Color.BLUE
    private var textColor: ColorStateList = ColorStateList.valueOf(Color.BLACK)

    /**
     * Nullable, so clicks that happen before a listener is set do nothing.
     */
    private var onMenuItemClickListener: ((BottomNavItem) -> Unit)? = null

    private var onFabClickListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        gravity = if (isRtl) Gravity.END else Gravity.START

        // The attribute array must be recycled once reading is done, which happens at the end of
        // init.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SolvoBottomNavBar
        )
        rippleColor =
            typedArray.getColor(R.styleable.SolvoBottomNavBar_rippleIcon, Color.BLUE)
        val textSize =
            typedArray.getDimension(R.styleable.SolvoBottomNavBar_itemTextSize, 10f)
        textColor =
            typedArray.getColorStateList(R.styleable.SolvoBottomNavBar_itemTextColor)
                ?: ColorStateList.valueOf(Color.BLACK)

        typedArray.recycle()
    }

    fun addButton(id: Int, @DrawableRes icon: Int, title: String) {
        // Each button is a vertical icon-over-label column with zero base width and weight 1, so
        // four buttons plus one FAB slot each take one fifth of the bar.
        val itemView = LinearLayout(context).apply {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            val iconView = ImageView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                setImageResource(icon)
                scaleType = ImageView.ScaleType.CENTER_INSIDE

                // The ripple has no content layer and uses the circle drawable as its mask, so the
                // rippleColor ripple is clipped to that shape.
                background =
                    RippleDrawable(
                        ColorStateList.valueOf(rippleColor),
                        null,
                        ContextCompat.getDrawable(context, R.drawable.ic_bg_ripple_circle)
                    )
            }

            val textView = TextView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
                // A ColorStateList lets the label change color with the selected state that
                // setSelectedItem sets on the column.
                setTextColor(textColor)
                text = title
                setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 12f
                )
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

            addView(iconView)
            addView(textView)
        }

        // The item keeps a reference to the column view so that selection and click handling can
        // reach it later.
        val item = BottomNavItem(id, icon, title, itemView)
        items.add(item)
        addView(itemView)

        // The listener field is read on each click, so a listener set after this call still
        // receives events for this button.
        itemView.setOnClickListener {
            onMenuItemClickListener?.invoke(item)
        }
    }

    /**
     * Adds the centre action button in the next slot of the bar; it calls the FAB click listener.
     */
    fun addFabCenter(@DrawableRes icon: Int) {
        val fabView = FloatingActionButton(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setImageResource(icon)
            // Like regular buttons, this reads the listener field at click time rather than
            // capturing it.
            setOnClickListener { onFabClickListener?.invoke() }
        }
        // The FAB is wrapped in a weighted slot so it takes one equal share of the width, centred
        // within it.
        val slot = LinearLayout(context).apply {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            gravity = Gravity.CENTER
            addView(fabView)
        }
        addView(slot)
    }

    fun setOnFabClickListener(listener: () -> Unit) {
        onFabClickListener = listener
    }

    fun setOnMenuItemClickListener(listener: (BottomNavItem) -> Unit) {
        onMenuItemClickListener = listener
    }

    /**
     * Marks every item whose id matches and clears all others. Selection on the column propagates
     * to its icon and label, so state-based colors update. An unknown id leaves nothing selected,
     * and duplicate ids all become selected.
     */
    fun setSelectedItem(itemId: Int) {
        items.forEach { item ->
            item.view.isSelected = item.id == itemId
        }
    }
}
