/*
 * Rounds the value, groups its whole part by threes, and puts the currency before or after it as
 * order says.
 */
package formatting

import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.utils.PriceOrder
import java.math.BigDecimal
import java.math.RoundingMode

/** A price value written in a store price's format: its currency, side, space, separators and fraction digits. */
class FormattedPrice(
    val currency: String,
    var value: Double,
    val order: PriceOrder,
    val hasSpace: Boolean,
    var isWhole: Boolean,
    var fractionDigits: Int,
    var decimalSeparator: String,
    val thousandsSeparator: String,
) {
    override fun toString(): String {
        // isWhole forces scale 0, which drops any fraction; 1234.565 at 2 digits rounds HALF_UP to
        // 1234.57.
        val parts = BigDecimal.valueOf(value).setScale(if (isWhole) 0 else fractionDigits, RoundingMode.HALF_UP)
            .toPlainString().split('.')
        // Chunking the reversed digits groups them from the right: 1234567 becomes 1,234,567 with
        // a comma separator.
        val whole = parts[0].reversed().chunked(3).joinToString(thousandsSeparator).reversed()
        val number = if (parts.size > 1) whole + decimalSeparator + parts[1] else whole
        val space = if (hasSpace) " " else ""
        return when (order) {
            PriceOrder.VALUE_CURRENCY -> number + space + currency
            PriceOrder.CURRENCY_VALUE -> currency + space + number
        }
    }
}
