/*
 * Holds a metadata version number and decides whether this version can be read against a version
 * derived from the language. Non-strict instances allow one minor step beyond the 1.8 baseline.
 * Strict ones allow up to the baseline or the given version, whichever is newer.
 */
package kotlin.metadata.jvm

import version.BinaryVersion

class MetadataVersion(versionArray: IntArray, strict: Boolean) :
    BinaryVersion(*versionArray.copyOf(versionArray.size)) {
    @JvmField
    val strict: Boolean

    constructor(vararg numbers: Int) : this(
        numbers, false
    )

    init {
        this.strict = strict
    }

    fun isCompatibleWith(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        var languageVersion = metadataVersionFromLanguageVersion
        var lastSupportedVersion = VERSION_1_8
        val myMajor = major
        val myMinor = minor

        // Version 2.0 is always accepted while the base version is 1.8
        if (myMajor == 2 && myMinor == 0 && lastSupportedVersion.major == 1 && lastSupportedVersion.minor == 8) {
            return true
        }

        if (!strict) {
            lastSupportedVersion = NEXT_VERSION
        }

        // Use the supported version instead when it is newer than the given one
        if (lastSupportedVersion.major > languageVersion.major ||
            lastSupportedVersion.major >= languageVersion.major && lastSupportedVersion.minor > languageVersion.minor
        ) {
            languageVersion = lastSupportedVersion
        }

        var compatible = false
        // Version 1.0 and any version with major 0 are never compatible. For example, a non-strict
        // 1.9 checked against 1.7 raises the limit to 1.9 and passes, while 2.1 is newer than that
        // limit and fails.
        if ((myMajor != 1 || myMinor != 0) && myMajor != 0) {
            val isNewer = myMajor > languageVersion.major ||
                    myMajor >= languageVersion.major && myMinor > languageVersion.minor
            compatible = !isNewer
        }
        return compatible
    }

    companion object {
        @JvmField
        val VERSION_1_8: MetadataVersion = MetadataVersion(1, 8, 0)

        @JvmField
        val NEXT_VERSION: MetadataVersion = if (VERSION_1_8.major == 1 && VERSION_1_8.minor == 9) {
            MetadataVersion(2, 0, 0)
        } else {
            MetadataVersion(VERSION_1_8.major, VERSION_1_8.minor + 1, 0)
        }

        init {
            MetadataVersion()
        }
    }
}
