/*
 * Two placements of the currency in a price, for example "4.99 $" against "$4.99".
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.utils

/** Which side of the number the currency stands on in a store price. */
enum class PriceOrder {
    VALUE_CURRENCY,
    CURRENCY_VALUE,
}
