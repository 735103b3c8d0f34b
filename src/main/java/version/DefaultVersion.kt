/*
 * Singleton that holds one shared fallback AppVersion, which prints as "1.0.0".
 */
package version

/**
 * The version used when the installed one can't be read, the same "1.0.0" that an empty stored
 * version reads as.
 */
object DefaultVersion {
    val value: AppVersion = AppVersion(1, 0, 0)
}
