/*
 * Navigation argument holder for one required Int, promptId, with value equality and a factory
 * that reads the value from a Bundle.
 */
package app.feedback

import android.os.Bundle

import androidx.navigation.NavArgs

class DislikeOptionRootFragmentArgs(
    val promptId: Int,
) : NavArgs {

    //region toString() / hashCode() / equals()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DislikeOptionRootFragmentArgs) return false

        if (promptId != other.promptId) return false

        return true
    }

    /**
     * The hash is promptId itself, so 42 hashes to 42, consistent with equals comparing only
     * promptId.
     */
    override fun hashCode(): Int {
        return promptId.hashCode()
    }

    override fun toString(): String {
        return "DislikeOptionRootFragmentArgs(" +
                "promptId=$promptId)"
    }

    //endregion

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DislikeOptionRootFragmentArgs {
            bundle.setClassLoader(DislikeOptionRootFragmentArgs::class.java.classLoader)

            // if promptId is present - read value, otherwise throw error

            val hasPromptId = bundle.containsKey("promptId")

            // A missing key fails here rather than passing through, since getInt would otherwise
            // return 0.
            if (!hasPromptId) {
                throw IllegalArgumentException("Required argument \"promptId\" is missing and does not have an android:defaultValue")
            }

            val promptId = bundle.getInt("promptId")

            return DislikeOptionRootFragmentArgs(
                promptId = promptId
            )
        }
    }
}
