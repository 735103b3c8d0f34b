package render

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A view model whose screen state and one-off effects a view observes. */
interface ChatStateProvider {

    /** The current screen state; a view renders every new value. */
    fun uiState(): StateFlow<Any?>

    /** One-off effects (navigation, dialogs, toasts), each delivered once. */
    fun effects(): Flow<Any>
}
