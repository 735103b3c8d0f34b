package K4

import app.prompts.tree.Category

/** A category is shown when it holds at least one prompt. */
fun Category.isVisible(): Boolean = prompts.isNotEmpty()
