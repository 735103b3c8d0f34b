/*
 * Pairs an AnimatorStarter with a mutable previousValue that starts null.
 */
package render

import animator.AnimatorStarter

data class RenderWithPreviousValue(
    val render: AnimatorStarter,
    var previousValue: Any? = null
)
