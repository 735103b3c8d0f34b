/*
 * Immutable value holding one button-feedback flag; equality, hash and text all derive from that
 * flag alone.
 */
package app.ui2;

public final class UiState {
  public final boolean isButtonFeedbackEnabled;

  public UiState(boolean isButtonFeedbackEnabled) {
    this.isButtonFeedbackEnabled = isButtonFeedbackEnabled;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(o instanceof UiState)) return false;
    UiState uiState = (UiState) o;
    return isButtonFeedbackEnabled == uiState.isButtonFeedbackEnabled;
  }

  @Override
  public int hashCode() {
    // Matches equals, which compares only this flag.
    return Boolean.hashCode(this.isButtonFeedbackEnabled);
  }

  @Override
  public String toString() {
    return "UiState(isButtonFeedbackEnabled=" + this.isButtonFeedbackEnabled + ")";
  }
}
