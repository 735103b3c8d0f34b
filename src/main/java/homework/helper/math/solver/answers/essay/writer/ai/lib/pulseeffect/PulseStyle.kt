/*
 * Paint styles for the pulse circle.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.pulseeffect

/** How the pulse circle is painted; stored in the layout attribute by ordinal. */
enum class PulseStyle {
    FILL,
    STROKE;

    companion object {
        /**
         * An out-of-range ordinal, such as 5 or -1, falls back to FILL.
         */
        fun fromInt(value: Int): PulseStyle = entries.getOrElse(value) { FILL }
    }
}
