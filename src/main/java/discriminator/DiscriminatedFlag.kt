package discriminator

/**
 * The four-argument constructor forwards flag and discriminator only, so the marker value is never
 * stored.
 */
class DiscriminatedFlag(
    val flag: Boolean,
    val discriminator: String,
) {
    // The third argument is accepted but not used.
    constructor(flag: Boolean, discriminator: String, marker: Boolean) : this(flag, discriminator)
}
