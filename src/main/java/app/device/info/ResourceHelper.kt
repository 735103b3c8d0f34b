package app.device.info

import android.app.Application
import android.content.res.Resources
import androidx.core.content.ContextCompat

class ResourceHelper(val application: Application) {
    /**
     * Resources are read once when the helper is built.
     */
    val resources: Resources = application.resources

    fun getString2(resId: Int): String {
        return ContextCompat.getString(application, resId)
    }

    fun getFormattedString(resId: Int, vararg args: Any?): String {
        // Arguments are formatted into the string's placeholders.
        return resources.getString(resId, *args)
    }
}
