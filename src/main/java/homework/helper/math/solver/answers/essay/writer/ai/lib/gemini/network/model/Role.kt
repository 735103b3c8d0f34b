/*
 * Sender of a message; the SerializedName annotations make JSON use lowercase names such as
 * "user".
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.gemini.network.model

import com.google.gson.annotations.SerializedName

enum class Role {
    @SerializedName("model") MODEL,
    @SerializedName("user") USER,
    @SerializedName("system") SYSTEM
}
