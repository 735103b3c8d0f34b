/*
 * Reducer that copies a `UiState`, always showing the counter and setting its count and the pro
 * plate visibility from the constructor.
 */
package app.main.screen

class UiStateReducer(
  val visible: Boolean,
  val count: Int,
) : Function1<UiState, UiState> {
  override fun invoke(uiState: UiState): UiState =
    uiState.copy(
      isCounterVisible = true,
      count = count,
      isProPlateVisible = visible,
    )
}
