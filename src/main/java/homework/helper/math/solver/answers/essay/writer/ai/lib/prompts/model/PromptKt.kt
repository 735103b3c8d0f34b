/*
 * Integer codes for prompt types, exposed to Java as class PromptKt.
 */
@file:JvmName("PromptKt")

package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model

const val MATH_PROMPT_TYPE = 0

const val ANOTHER_PROMPT_TYPE = 1

const val CHAT_GPT_PROMPT_TYPE = 2
