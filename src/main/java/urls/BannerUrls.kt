package urls

/** A page the banner WebView can load. */
val String.isHttpUrl: Boolean
    get() = startsWith("http://") || startsWith("https://")

/** A banner callback (its own scheme, not a page). */
val String.isCustomScheme: Boolean
    get() = contains("://") && !isHttpUrl
