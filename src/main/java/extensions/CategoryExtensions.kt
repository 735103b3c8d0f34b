package extensions

import app.prompts.tree.Category
import homework.helper.math.solver.answers.essay.writer.ai.lib.prompts.model.Type

/** A text category is one that holds a free-text (ANY) prompt. */
val Category.isTextAndCategory: Boolean
    get() = prompts.any { it.type == Type.ANY }
