package chat.ui

import kotlin.jvm.internal.Ref

// action 0 puts the referenced items into the state, any other action stores the value in the reference
class ItemsStateHandler(
    val ref: Ref.ObjectRef<Any?>,
    val action: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any =
        when (action) {
            // Replaces only the items, keeping other state through copy.
            0 -> (value as UiState).copy(items = ref.element as List<MessageItem>)
            else -> {
                // Stores the value for a later action 0 call to read.
                ref.element = value as oe.l_2
                Unit
            }
        }
}
