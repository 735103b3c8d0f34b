/*
 * Exposes the generated ClipRadiusFrameLayout attribute array through a getter, so that layout's
 * attributes can be read by index.
 */
package styleable

import homework.helper.math.solver.answers.essay.writer.ai.R

/** The attributes of the core UI views: ClipRadiusFrameLayout's index 0 is its corner radius. */
object CoreUiStyleable {
    val ClipRadiusFrameLayout: IntArray get() = R.styleable.ClipRadiusFrameLayout
}
