/*
 * RectF subclass with a setter for each edge, marked @Keep so shrinking keeps these methods under
 * their names.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.croppy.util.model

import android.graphics.RectF

import androidx.annotation.Keep

internal class AnimatableRectF : RectF() {

	@Keep
	fun setBottom(bottom: Float) {
		this.bottom = bottom
	}

	@Keep
	fun setLeft(left: Float) {
		this.left = left
	}

	@Keep
	fun setRight(right: Float) {
		this.right = right
	}

	@Keep
	fun setTop(top: Float) {
		this.top = top
	}
}
