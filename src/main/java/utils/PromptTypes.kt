package utils

import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type

/**
 * True for the prompt type whose task is read from a scanned image (the math solver), whose answers
 * can fail at the recognition; its dislike reasons are the OCR ones.
 */
fun Type.isSupportedType(): Boolean = this == Type.MATH
