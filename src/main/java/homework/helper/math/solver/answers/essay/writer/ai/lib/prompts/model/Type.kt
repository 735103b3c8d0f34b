/*
 * Enumerates prompt categories, from the catch-all ANY to specific school subjects and writing
 * tasks.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model

/**
 * The kind of a prompt, read from the "type" field of R.raw.prompts by PromptDeserializer.
 */
enum class Type {
    ANY,
    MATH,
    QUIZZES_AND_TESTS,
    PHYSICS,
    BIOLOGY,
    CHEMISTRY,
    ESSAYS,
    SUMMARIES,
    LANGUAGES,
    REWRITES,
}
