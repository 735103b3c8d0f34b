/*
 * Rows are read back with valueOf, so renaming a constant breaks stored rows.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity

/**
 * What a stored message holds; saved in the database by name.
 */
enum class ContentType {
    TEXT,
    USER_TEXT,
    IMAGE,
    FULL_IMAGE_TEXT,
    LATEX,
    LATEX_RESULT,
    MIXED,
}
