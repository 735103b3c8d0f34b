package app.result

/**
 * An immutable map of tags.
 */
public data class Tags(public val tags: Map<String, String>) {

    /**
     * EMPTY is shared, and data class equality makes any Tags(emptyMap()) equal to it.
     */
    public companion object {

        /** An empty [Tags] instance. */
        @JvmField public val EMPTY: Tags = Tags(emptyMap())
    }
}
