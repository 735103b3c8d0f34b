/*
 * Applies one fixed offset rectangle to every item view, whatever its position or type.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import homework.helper.math.solver.answers.essay.writer.ai.feature.chat.presentation.gpt.text.GptChatResources

/** Gives every chat message the offsets of [outRect]. */
class ChatItemDecoration(private val outRect: Rect) : RecyclerView.ItemDecoration() {

    /** Messages of the GPT chat, the chat's item spacing apart. */
    constructor(resources: GptChatResources) : this(Rect(0, 0, 0, resources.itemSpacing))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The values are copied into the rect that RecyclerView passes in. The stored rect itself
        // is never handed out, so it cannot be changed through that rect.
        outRect.set(this.outRect)
    }
}
