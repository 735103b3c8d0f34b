/*
 * Maps a state value to an updated copy carrying text, with i choosing which of seven state types
 * it expects; the state is cast without checks, so a state whose type doesn't match i throws
 * ClassCastException.
 */
package app.banner

import app.chat.events.ChatUiState
import app.chat.gpt.PaywallState
import app.datastore.proto.AppStateBuilder
import app.datastore.proto.BonusStateBuilder
import chat.messages.ContentItem

/** State updates picked by [i], each applying [text] to a different state. */
class BannerTextMapper(text: String, i: Int) :
  (Any?) -> Any? {
  override fun invoke(state: Any?): Any? {
    return when (i) {
      0 -> (state as UiState).copy(debugText = text)
      1 -> (state as PaywallState).copy(
          transactionState = false to false,
          debugText = text,
        )
      2 -> (state as app.htmlwebview.ui.UiState).copy(debugText=text)
      3 ->  (state as ChatUiState).run {
        ChatUiState(
          items.filterNot { it is ContentItem },
          text,
          false to false,
        )
      }
      // Text is not stored here; only an empty string turns button feedback off.
      4 -> (state as app.ui2.UiState).copy(
        isButtonFeedbackEnabled = text.isNotEmpty(),
      )
      // Both builder branches change the passed builder, then return its built result.
      5 -> (state as BonusStateBuilder).also {
        it.lastToken = text
      }.build()
      else -> (state as AppStateBuilder).also {
        it.previousVersion = text
      }.build()
    }
  }

  val text : String
  val i: Int

  init {
    this.text = text
    this.i = i
  }
}
