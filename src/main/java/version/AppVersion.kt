/*
 * Plain value type. Equality compares all three numbers, and toString rebuilds text such as
 * "2.5.13" from them.
 */
package version

/**
 * An app version name split into its numeric parts; its text is "major.minor.patch", the form
 * AppVersionProvider parses back.
 */
data class AppVersion(
    val major: Int,
    val minor: Int,
    val patch: Int,
) {
    override fun toString(): String = "$major.$minor.$patch"
}
