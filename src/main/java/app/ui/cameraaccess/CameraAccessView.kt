/*
 * Vertical, centered card that shows a description and one action button, with a lazily created
 * animation and optional size caps. The init block sets the background and padding, inflates the
 * child views and fails fast if either is missing. The click listener is attached to the button
 * when the view is attached to a window, and it is dropped, with the animation cancelled, when the
 * view is detached. maxWidth and maxHeight can only shrink the measured size, never enlarge it.
 */
package app.ui.cameraaccess

import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import animation.CameraAccessAnimationFactory
import bindings.ViewBindingHolder
import compat.ResourceLoader
import homework.helper.math.solver.answers.essay.writer.ai.R
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import logging.Logger2
import support.ViewLookup

class CameraAccessView(context: Context) : LinearLayout(context, null, 0) {
    private val binding: ViewBindingHolder
    /**
     * Created on first use by playAnimation or onDetachedFromWindow, so detaching before any play
     * builds it just to cancel it.
     */
    private val cameraAccessAnimation by lazy { CameraAccessAnimationFactory(this, 1).invoke() as ObjectAnimator }

    /**
     * Zero or negative means no cap; see onMeasure.
     */
    var maxWidth = 0
    var maxHeight = 0

    /**
     * Cleared on detach, so a listener must be set again after reattaching to receive clicks.
     */
    private var actionListener: (() -> Unit)? = null

    var textDescription: CharSequence
        get() = (binding.description as AppCompatTextView).text
        set(value) { (binding.description as AppCompatTextView).text = value }

    var textActionButton: CharSequence
        get() = (binding.actionButton as AppCompatButton).text
        set(value) { (binding.actionButton as AppCompatButton).text = value }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        ResourceLoader.getDrawable(context, R.drawable.vector_shape_camera_access_background)
            ?.also(::setBackground)
        // The same padding goes on the left and right, a separate value on top, and none at the
        // bottom.
        resources.getDimensionPixelSize(R.dimen.chat_conversation_camera_access_content_padding)
            .also { setPadding(it, resources.getDimensionPixelSize(R.dimen.chat_conversation_camera_access_content_margin_top), it, 0) }
        LayoutInflater.from(context).inflate(2131558689, this)
        val actionButton = ViewLookup.findChildViewById(2131361808, this) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361808))
        val description = ViewLookup.findChildViewById(2131361809, this) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131361809))
        binding = ViewBindingHolder(this, actionButton, description, 27)
    }

    fun setActionListener(listener: () -> Unit) {
        actionListener = listener
    }

    fun playAnimation() {
        Logger2.isLoggable(LogLevel.DEBUG)
        // Start is skipped while the animation runs, so repeated calls do not restart it.
        if (!cameraAccessAnimation.isRunning)
            cameraAccessAnimation.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (binding.actionButton as AppCompatButton).setOnClickListener { actionListener?.invoke() }
    }

    override fun onDetachedFromWindow() {
        actionListener = null
        cameraAccessAnimation.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var updatedWidthMeasureSpec = widthMeasureSpec
        var updatedHeightMeasureSpec = heightMeasureSpec

        // A cap applies only when it is positive and smaller than the offered size. For example,
        // maxWidth 300 with an offered 500 gives 300 in the same mode, while an offered 200 stays
        // 200.
        if (maxWidth in 1 ..<MeasureSpec.getSize(widthMeasureSpec)) {
            updatedWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxWidth,
                MeasureSpec.getMode(updatedWidthMeasureSpec)
            )
        }

        if (maxHeight in 1 ..<MeasureSpec.getSize(heightMeasureSpec)) {
            updatedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                maxHeight,
                MeasureSpec.getMode(updatedHeightMeasureSpec)
            )
        }

        super.onMeasure(updatedWidthMeasureSpec, updatedHeightMeasureSpec)
    }
}
