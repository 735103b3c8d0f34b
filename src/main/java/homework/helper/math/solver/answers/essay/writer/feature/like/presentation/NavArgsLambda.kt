/*
 * Supplies a fragment's argument bundle when called, and throws IllegalStateException if the
 * fragment was created without arguments.
 */
package homework.helper.math.solver.answers.essay.writer.feature.like.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class NavArgsLambda(
    private val fragment: Fragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
