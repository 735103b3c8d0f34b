package homework.helper.math.solver.answers.essay.writer.ai.lib.openai.network.model

import serialization.JsonName

/**
 * The JsonName values are the serialized strings, so renaming a constant leaves its JSON form
 * unchanged.
 */
internal enum class Role {
  @JsonName("assistant")
  ASSISTANT,

  @JsonName("user")
  USER,

  @JsonName("system")
  SYSTEM
}
