/*
 * Wraps an API level and compares it with named release thresholds.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.platform

/**
 * An Android API level.
 */
class SdkVersion(val apiLevel: Int) {
    /**
     * The comparison is inclusive, so level 30 passes R but not S.
     */
    fun isAtLeast(version: Version): Boolean = apiLevel >= version.apiLevel

    enum class Version(val apiLevel: Int) {
        R(30),
        S(31),
    }
}
