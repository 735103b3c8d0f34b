package app.image

import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriCacheKeyGenerator : CacheKeyResolver {
    override fun resolveKey(model: Any, keyContext: Options): String {
        // Throws ClassCastException for any model that is not a Uri.
        val uri = model as Uri
        // Resource URIs carry the night-mode bits so that theme changes give distinct keys.
        return if (uri.scheme == "android.resource") {
            "$uri-${keyContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Other schemes key on the URI string alone, so the same URI gives one key whatever
            // the theme.
            uri.toString()
        }
    }
}
