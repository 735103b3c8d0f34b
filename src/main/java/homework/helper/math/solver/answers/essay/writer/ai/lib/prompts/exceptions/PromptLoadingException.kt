/*
 * Groups the two prompt-loading failures, a missing resource and malformed JSON, under one
 * abstract type for callers to catch.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.exceptions

abstract class PromptLoadingException(message: String, cause: Throwable) : Exception(message, cause) {
    class ResourceNotFoundException(message: String, cause: Throwable) :
        PromptLoadingException(message, cause)

    class JsonParseException(message: String, cause: Throwable) :
        PromptLoadingException(message, cause)
}
