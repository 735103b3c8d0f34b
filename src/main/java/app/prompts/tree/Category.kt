/*
 * Groups a mutable list of Prompt entries under a numeric id and name.
 */
package app.prompts.tree

data class Category(val id: Long, val name: String, val prompts: ArrayList<Prompt>)
