/*
 * Two kinds of url; renaming a constant would break names already stored.
 */
package homework.helper.math.solver.answers.essay.writer.ai.lib.ai.client.message.url

/** What a [FileUrlData] url points at; stored by name in a parcel. */
enum class UrlType {
    IMAGE,
    FILE,
}
