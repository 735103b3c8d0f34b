/*
 * Chains the typing dots' animations when an animator ends. Mode 0 restarts the whole dot
 * sequence, and any other mode starts every fade-in animator of the view.
 */
package dots

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.view.progress.ChatDotsProgressView

/**
 * Keeps the typing dots going: when the last dot has faded back in ([mode] 0) the row starts over;
 * when it has faded out ([mode] 1) the dots fade back in.
 */
class DotAnimatorListener(private val view: ChatDotsProgressView, private val mode: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Any mode other than 0 takes the fade-in branch. All of the view's fade-in animators
        // start together.
        if (mode == 0) view.startDotAnimations() else view.fadeInAnimators.forEach { it.start() }
    }
}
