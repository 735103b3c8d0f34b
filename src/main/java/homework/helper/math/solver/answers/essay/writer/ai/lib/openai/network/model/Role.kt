/*
 * Lists message roles; Gson maps each constant to and from its lowercase SerializedName string.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import com.google.gson.annotations.SerializedName

internal enum class Role {
  @SerializedName("assistant")
  ASSISTANT,

  @SerializedName("user")
  USER,

  @SerializedName("system")
  SYSTEM
}
