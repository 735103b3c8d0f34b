package render

import animator.AnimatorStarter

class RenderQueue {

    val items = ArrayList<RenderWithPreviousValue>()

    /**
     * The mapper becomes the first AnimatorStarter argument and the render its second.
     */
    @Suppress("UNCHECKED_CAST")
    fun <S, T> addRender(
        mapper: (S) -> T,
        render: (T) -> Any?
    ) {
        val renderWithPreviousValue = RenderWithPreviousValue(
            render = AnimatorStarter(
                mapper as (Any?) -> Any?,
                render as (Any?) -> Any?
            )
        )

        // Renders keep insertion order; duplicates are not filtered.
        items.add(renderWithPreviousValue)
    }
}
