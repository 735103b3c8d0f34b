/*
 * Read back with Sender.valueOf; only these two names are valid.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.database.entity

/**
 * Who wrote a stored message; saved in the database by name.
 */
enum class Sender {
    USER,
    BOT,
}
