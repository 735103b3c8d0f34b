/*
 * Root of the prompts data, holding a mutable list of Category entries.
 */
package app.prompts.tree

data class PromptsTree(val categories: ArrayList<Category>)
