/*
 * Matrix helpers built around one shared scratch array. animateMatrix starts three parallel 300 ms
 * float animations from this matrix's x-scale and x/y translation to the target's. A mode-0
 * MultiUpdateListener rebuilds this matrix from them on each frame, then calls onUpdate.
 */
package app.animation

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.abs

private val tempValues = FloatArray(9)


fun Matrix.animateMatrix(targetMatrix: Matrix, onUpdate: () -> Unit) {
    // Each getValues overwrites tempValues, so every value is copied to a local before the next
    // read.
    getValues(tempValues)
    val startScaleX = tempValues[Matrix.MSCALE_X]

    targetMatrix.getValues(tempValues)
    val endScaleX = tempValues[Matrix.MSCALE_X]

    val animScaleX = ValueAnimator.ofFloat(startScaleX, endScaleX)

    getValues(tempValues)
    val startTransX = tempValues[Matrix.MTRANS_X]

    targetMatrix.getValues(tempValues)
    val endTransX = tempValues[Matrix.MTRANS_X]

    val animTransX = ValueAnimator.ofFloat(startTransX, endTransX)

    getValues(tempValues)
    val startTransY = tempValues[Matrix.MTRANS_Y]

    targetMatrix.getValues(tempValues)
    val endTransY = tempValues[Matrix.MTRANS_Y]

    val animTransY = ValueAnimator.ofFloat(startTransY, endTransY)

    val updateListener = MultiUpdateListener(
        owner = this,
        valueA = animScaleX,
        valueB = animTransX,
        holder = animTransY,
        callback = onUpdate,
        mode = 0
    )

    // One listener is enough: the set gives all three animators the same duration and
    // interpolator, and the listener reads the other two animators directly.
    animTransY.addUpdateListener(updateListener)

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(animScaleX, animTransX, animTransY)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300
    animatorSet.start()
}

fun Matrix.copyMatrix(): Matrix {
    getValues(tempValues)

    val newMatrix = Matrix()
    newMatrix.setValues(tempValues)

    return newMatrix
}

/**
 * The comparison is strict: tolerance 0.5 with points 1.0 and 1.5 gives false.
 */
fun isWithinTolerance(tolerance: Float, point1: Float, point2: Float): Boolean {
    return abs(point2 - point1) < tolerance
}

fun isNearlyEqual(epsilon: Float, value1: Float, value2: Float): Boolean {
    return abs(value1 - value2) < epsilon
}
