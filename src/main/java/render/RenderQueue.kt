package render

import animator.AnimatorStarter

class RenderQueue {

    val items = ArrayList<RenderWithPreviousValue>()

    /**
     * The receiver function becomes the first AnimatorStarter argument and the parameter its
     * second.
     */
    fun ((Any?) -> Any?).addRender(
        callback: (Any?) -> Any?
    ) {
        val renderWithPreviousValue = RenderWithPreviousValue(
            render = AnimatorStarter(
                this,
                callback
            )
        )

        // Renders keep insertion order; duplicates are not filtered.
        items.add(renderWithPreviousValue)
    }
}
