/*
 * Sets a button's label and horizontal text placement in one call.
 */
package buttons

import android.view.Gravity
import android.widget.Button
import androidx.annotation.StringRes

/** Sets the button's text from [textRes], placed at [textGravity] and centred vertically. */
fun Button.setButtonText(@StringRes textRes: Int, textGravity: Int) {
    setText(textRes)
    // The given horizontal gravity is combined with vertical centring, so START gives start and
    // centred.
    gravity = textGravity or Gravity.CENTER_VERTICAL
}
