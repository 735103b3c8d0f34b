/*
 * Gives the pulse layout's attribute-reading code one name for the generated styleable array,
 * which is read through a getter on each access.
 */
package pulse

import homework.helper.math.solver.answers.essay.writer.ai.R

/** The attributes PulseEffectLayout reads: 0 color, 1 duration, 2 end radius, 3 start radius, 4 stroke width, 5 style. */
object PulseEffectAttrs {
    val PulseEffectLayout: IntArray get() = R.styleable.PulseEffectLayout
}
