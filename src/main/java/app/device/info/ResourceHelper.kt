package app.device.info

import android.graphics.drawable.Drawable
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

    fun getString(resId: Int): String = application.getString(resId)

    /** The string [resId] in [locale], whatever the device's language. */
    fun getString(locale: java.util.Locale, resId: Int): String {
        val configuration = android.content.res.Configuration(resources.configuration).apply { setLocale(locale) }
        return application.createConfigurationContext(configuration).getString(resId)
    }

    /** The drawable [resId] names, or null when it names none. */
    fun getDrawable(resId: Int): Drawable? =
        if (resId != 0 && runCatching { resources.getResourceTypeName(resId) }.getOrNull() == "drawable") {
            ContextCompat.getDrawable(application, resId)
        } else {
            null
        }

    /** The colour [resId] in the app's theme. */
    fun getColor(resId: Int): Int = ContextCompat.getColor(application, resId)

    /** The dimension [resId] in pixels. */
    fun dimension(resId: Int): Float = resources.getDimension(resId)

    fun getFormattedString(resId: Int, vararg args: Any?): String {
        // Arguments are formatted into the string's placeholders.
        return resources.getString(resId, *args)
    }
}
