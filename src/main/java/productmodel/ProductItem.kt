package productmodel

import androidx.annotation.StringRes

/** A subscription offered on a page, with its store price and the text resource that goes with it. */
data class ProductItem(
    val sku: String,
    @StringRes val pricedText: Int?,
    val price: String,
    val currencyCode: String,
)
