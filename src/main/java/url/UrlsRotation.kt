package url

import kotlinx.serialization.Serializable

/**
 * Entity that defines rotation order and logic for a set of URLs
 *
 * @param urls list of URLs to rotate
 * @param circles an array of URL circles, defines rotation
 */
@Serializable(with = UrlsRotationSerializer::class)
class UrlsRotation(val urls: List<UrlCount>, val circles: MutableList<UrlsCircle> = mutableListOf()) {

    /**
     * For example, a:3 and b:1 give circles [a,b]x1 and then [a]x2, for a cycle length of 4.
     */
    init {
        // Each circle holds all URLs still left, repeated as often as the smallest remaining count
        var current = urls
        while (current.isNotEmpty()) {
            val min = current.minOf { it.count }

            circles.add(UrlsCircle(urls = current.map { it.url }, repeats = min))
            // This always ends: each pass removes at least the entries that held the minimum
            // count.
            current = current.map { UrlCount(it.url, it.count - min) }.filter { it.count > 0 }
        }
    }

    /**
     * Sum of URLs per circle times repeats, which is 4 in the a:3, b:1 example.
     */
    fun cycleLength() = circles.sumBy { it.urls.size * it.repeats }

    /**
     * Urls at some position of the rotation
     */
    fun urlAt(index: Int): String {
        // With no URLs the cycle length is 0, so this throws ArithmeticException.
        val modIndex = index % cycleLength()
        circles.forEachIndexed { i, circle ->
            val offset = (0 until i).sumBy { circles[it].urls.size * circles[it].repeats }
            if (circle.urls.size * circle.repeats + offset > modIndex) {
                // In the a:3, b:1 example, index 3 has offset 2 and selects [a][(3-2)%1], which is
                // a.
                return circle.urls[(modIndex - offset) % circle.urls.size]
            }
        }
        return circles.last().urls.last()
    }

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as UrlsRotation

        // Equality depends only on circles, and hashCode below uses the same field.
        if (circles != other.circles) return false

        return true
    }

    override fun hashCode(): Int {
        return 37 * circles.hashCode()
    }
}
