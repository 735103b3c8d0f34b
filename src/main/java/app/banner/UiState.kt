/*
 * Banner screen state: progress flag, debug text and whether it shows.
 */
package app.banner

data class UiState(
  val progress: Boolean,
  val debugTextVisible: Boolean,
  val debugText: String
)
