/*
 * Looks up a billing product by id and hands its price to a listener from a coroutine launched on
 * the injected scope, never as a return value. getPrice parses the store's localized price string
 * into currency, order, spacing and separators, then builds a FormattedPrice whose value is the
 * product's numeric amount, scaled for the listed yearly products. getPriceWithTrial fetches the
 * product and passes it to a private helper, which reports the raw price string, the trial length
 * in days and whether billing is connected. Both report through the listener's resume call.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.data.provider

import formatting.FormattedPrice
import listener.PriceListener as DelegatingHolder
import homework.helper.math.solver.answers.essay.writer.ai.feature.sn.banners.utils.PriceOrder
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogTopic
import kotlinx.coroutines.launch
import listener.TaskListenerRunnable
import logging.Logger2
import pricing.PriceResult
import pricing.TrialPriceResult
import billing.BillingProductInfo
import scope.CoroutineScopeHolder

class SnInjectedDataProvider(
    private val scope: CoroutineScopeHolder,
    private val billingRepository: BillingRepositoryImpl,
) {
    fun getPrice(productId: String, priceHandler: DelegatingHolder) {
        Logger2.log(LogLevel.DEBUG, LogTopic.NONE) { }
        scope.launch {
            val productInfo = billingRepository.getProduct(productId)
            // The store string is passed through unchanged as formattedPrice; a missing product
            // leaves both it and price null.
            val formattedPrice = productInfo?.billingProductDetails?.price
            val price = if (productInfo != null) {
                // Yearly plans are shown as a weekly price (1 / 52).
                val priceOrderMultiplier = when (productInfo.productId) {
                    "math.solver.android.sub.gr1.1y_40", "math.solver.android.sub.1y_20" -> {
                        0.01923
                    }

                    else -> 1.0
                }
                val productDetails = productInfo.billingProductDetails
                // Split the localized price string into currency, separators and numeric value.
                val formattedPriceString = productDetails.price
                // For "$12.99" the digits run from index 1 to 5, so the end index is 6 and the
                // numeric part is "12.99", with the currency symbol left outside it.
                val digitsStartIndex = formattedPriceString.indexOfFirst { it.isDigit() }
                val digitsEndIndex =
                    formattedPriceString.indexOfLast { it.isDigit() } + 1
                val formattedPriceNumbersString = formattedPriceString.substring(
                    digitsStartIndex,
                    digitsEndIndex
                )
                val separatorFirstIndex =
                    formattedPriceNumbersString.indexOfLast { !it.isDigit() }
                // For "12.99" the last non-digit is at 2, giving 5 - 2 - 1 = 2 fraction digits;
                // with no separator the index is -1, so the length is the full digit count, as 4
                // for "1234".
                val priceNumbersFractionalPartLength =
                    formattedPriceNumbersString.length - separatorFirstIndex - 1
                // The last non-digit counts as a decimal separator only if 1 to 3 digits follow
                // it, and with 3 digits only if dropping it does not give the whole priceAmount.
                // So "12.99" gives "." with 2 fraction digits, while "1234" has no separator
                // and is whole.
                val isWhole =
                    separatorFirstIndex == -1 || priceNumbersFractionalPartLength > 3 ||
                        (priceNumbersFractionalPartLength == 3 &&
                            formattedPriceNumbersString.filter { it.isDigit() }.toDoubleOrNull() ==
                            productDetails.priceAmount.toDouble())
                val possibleDecimalSeparator =
                    if (isWhole.not()) formattedPriceNumbersString[separatorFirstIndex].toString() else ""
                val formattedPriceNumbersStringWithoutDecimalSeparator = if (possibleDecimalSeparator != "")
                    formattedPriceNumbersString.replace(possibleDecimalSeparator, "")
                else
                    formattedPriceNumbersString
                // With the decimal separator removed, the first remaining non-digit is taken as
                // the thousands separator and read back from the original string at that index.
                val separatorSecondIndex =
                    formattedPriceNumbersStringWithoutDecimalSeparator.indexOfFirst { !it.isDigit() }
                val possibleThousandsSeparator =
                    if (separatorSecondIndex >= 0) formattedPriceNumbersString[separatorSecondIndex].toString() else ""
                val priceDecimal = when (val decimalSeparator = possibleDecimalSeparator) {
                    "." -> {
                        (if (possibleThousandsSeparator != "")
                            formattedPriceNumbersString.replace(possibleThousandsSeparator, "")
                        else
                            formattedPriceNumbersString)
                            .toDoubleOrNull()
                    }

                    else -> {
                        val formattedPriceNumbersStringWithoutThousandsSeparator = if (possibleThousandsSeparator != "")
                            formattedPriceNumbersString.replace(possibleThousandsSeparator, "")
                        else
                            formattedPriceNumbersString
                        (if (decimalSeparator != "")
                            formattedPriceNumbersStringWithoutThousandsSeparator.replace(
                                decimalSeparator,
                                "."
                            )
                        else
                            formattedPriceNumbersStringWithoutThousandsSeparator)
                            .toDoubleOrNull()
                    }
                }
                // Unparsable digits leave price null; otherwise the parsed number only gates this
                // step, since value is replaced below.
                priceDecimal?.let { decimal ->
                    val priceOrder =
                        if (digitsStartIndex == 0) PriceOrder.VALUE_CURRENCY else PriceOrder.CURRENCY_VALUE
                    val hasSpace = when (priceOrder) {
                        PriceOrder.VALUE_CURRENCY -> formattedPriceString[digitsEndIndex].isWhitespace()
                        PriceOrder.CURRENCY_VALUE -> formattedPriceString[digitsStartIndex - 1].isWhitespace()
                    }
                    // The currency is all text beyond the digits, skipping one whitespace
                    // character when hasSpace is set: "1.234,56 €" gives "€" and "$12.99" gives
                    // "$".
                    val priceCurrency = when (priceOrder) {
                        PriceOrder.VALUE_CURRENCY -> {
                            formattedPriceString.substring(if (hasSpace) digitsEndIndex + 1 else digitsEndIndex)
                        }

                        PriceOrder.CURRENCY_VALUE -> {
                            formattedPriceString.substring(0, if (hasSpace) digitsStartIndex - 1 else digitsStartIndex)
                        }
                    }
                    FormattedPrice(
                        currency = priceCurrency,
                        value = decimal,
                        order = priceOrder,
                        hasSpace = hasSpace,
                        isWhole = isWhole,
                        fractionDigits = priceNumbersFractionalPartLength,
                        decimalSeparator = possibleDecimalSeparator,
                        thousandsSeparator = possibleThousandsSeparator,
                    ).apply {
                        // The shown amount comes from priceAmount, not the parsed text; a yearly
                        // 20 becomes 20 × 0.01923 = 0.3846, and since that has a fraction, a price
                        // parsed as whole is switched to two fraction digits with a "." separator.
                        val priceValue = productDetails.priceAmount * priceOrderMultiplier
                        if ((priceValue % 1.0) > 0.0 && this.isWhole) {
                            this.isWhole = false
                            this.fractionDigits = 2
                            this.decimalSeparator = "."
                        }
                        this.value = priceValue
                    }

                }

            } else null
            Logger2.log(LogLevel.DEBUG, LogTopic.NONE) { }
            // price is the FormattedPrice's string form, or null when the product is missing or
            // its digits do not parse.
            priceHandler.resume(
                PriceResult(
                    formattedPrice = formattedPrice,
                    price = price?.toString()
                )
            )
        }
    }

    fun getPriceWithTrial(productId: String, handler: TaskListenerRunnable) {
        Logger2.log(LogLevel.DEBUG, LogTopic.NONE) { }
        scope.launch {
            val product = billingRepository.getProduct(productId)
            // The helper starts a second coroutine on the same scope instead of resuming the
            // handler here.
            setUpPriceWithTrialHandler(product, handler)
        }
    }

    private fun setUpPriceWithTrialHandler(product: BillingProductInfo?, handler: TaskListenerRunnable) {
        scope.launch {
            // The connection flag is read when that coroutine runs and is reported even for a null
            // product, whose price and trial days are then null.
            val isBillingConnected = billingRepository.isBillingConnected.value
            val formattedPrice = product?.billingProductDetails?.price
            val freeTrialDaysCount = product?.billingProductDetails?.freeTrailPeriod?.days
            Logger2.log(LogLevel.DEBUG, LogTopic.NONE) { }
            handler.resume(
                TrialPriceResult(
                    price = formattedPrice,
                    isBillingConnected = isBillingConnected,
                    freeTrialDaysCount = freeTrialDaysCount,
                )
            )
        }
    }
}
