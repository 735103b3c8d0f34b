/*
 * Shows an empty-history placeholder made of a title, an image, a subtitle and a button that
 * starts solving a new task. The layout is inflated into this view when it is constructed; its
 * text and image come from XML attributes at inflation and can later be replaced through the
 * content property. Button clicks go to the one listener registered by the host.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.history.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import buttonstyle.applyTextOptAndSingleDrawable
import historybinding.EmptyHistoryViewBinding
import historycontent.EmptyHistoryContent
import homework.helper.math.solver.answers.essay.writer.ai.R
import logging.d as logd

class EmptyHistoryView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Declared before content so that the binding already exists when init assigns content and
     * runs its setter, since property initializers and init blocks run in declaration order.
     */
    private val binding = EmptyHistoryViewBinding.inflate(LayoutInflater.from(context), this)

    private var solveButtonListener: (() -> Unit)? = null

    /**
     * The initializer writes the backing field directly without calling the setter, so the views
     * stay empty until init or a caller assigns content.
     */
    var content: EmptyHistoryContent = EmptyHistoryContent("", "", R.drawable.empty_history_base64)
        set(value) {
            field = value
            binding.title.text = value.title
            binding.image.setImageResource(value.image)
            binding.subtitle.text = value.subtitle
        }

    init {

        logd { "EmptyHistoryView created" }

        attrs?.let { attrs ->
            context.obtainStyledAttributes(attrs, R.styleable.EmptyHistoryView, 0, 0)
                .apply {
                    // A missing attribute becomes an empty string rather than null, so
                    // EmptyHistoryContent always receives text.
                    val title = getString(R.styleable.EmptyHistoryView_ev_title) ?: ""

                    // A missing image attribute yields the default resource id of -1.
                    val imageResId = getResourceId(R.styleable.EmptyHistoryView_ev_image, -1)

                    val subtitle = getString(R.styleable.EmptyHistoryView_ev_description) ?: ""

                    content = EmptyHistoryContent(title, subtitle, imageResId)
                }
                .recycle()
        }

        background = ContextCompat.getDrawable(context, R.drawable.background_empty_view)
        // Fills the parent in both directions and replaces any layout params set earlier.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        binding.buttonStartSolve.applyTextOptAndSingleDrawable(
            R.string.history_add_new_task,
            getButtonDrawableGravity()
        )
        // The lambda reads the field at click time, so a listener registered after init still
        // receives clicks, and a click before registration does nothing.
        binding.buttonStartSolve.setOnClickListener { solveButtonListener?.invoke() }
    }

    private fun getButtonDrawableGravity(): Int {
        // A right-to-left layout gets Gravity.START; every other direction gets Gravity.END.
        return if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            DRAWABLE_BUTTON_LEFT_GRAVITY
        } else {
            DRAWABLE_BUTTON_RIGHT_GRAVITY
        }
    }

    fun setOnSolveButtonClickedListener(listener: () -> Unit) {
        solveButtonListener = listener
    }

    private companion object {
        private const val DRAWABLE_BUTTON_LEFT_GRAVITY = Gravity.START
        private const val DRAWABLE_BUTTON_RIGHT_GRAVITY = Gravity.END
    }
}
