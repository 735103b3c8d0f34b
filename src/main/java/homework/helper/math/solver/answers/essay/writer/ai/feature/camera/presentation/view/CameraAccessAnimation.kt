/*
 * Builds a rotation animator that wobbles the owner's settings button back and forth before it
 * settles at zero, but does not start it.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.camera.presentation.view

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatButton

internal class CameraAccessAnimation(
    private val owner: CameraPreviewView
) : Function0<ObjectAnimator> {

    override fun invoke(): ObjectAnimator {

        // Анимация кнопки AppCompatButton
        val button = owner.binding.settingsButton as AppCompatButton

        // Анимация поворота
        val animator = ObjectAnimator.ofFloat(
            button,
            View.ROTATION,
            -10f, 10f, -5f, 5f, 0f // 5 шагов анимации
        )

        // Интерполятор
        animator.interpolator = DecelerateInterpolator()

        // Продолжительность анимации (в мс)
        animator.duration = 1500L

        // Callers must call start(), and each invocation creates a new animator that targets the
        // same button.
        return animator
    }
}
