package pricing

/** A product's store price: the store's own text and the price as the banner shows it; both null with no product. */
data class PriceResult(
    val formattedPrice: String?,
    val price: String?,
)
