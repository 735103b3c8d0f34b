/*
 * Adapts a Kotlin function to Android's click listener and passes it the clicked view.
 */
package click

import android.view.View

/** A click listener that runs [onClick] with the clicked view. */
class LambdaClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = onClick.invoke(v)
}
