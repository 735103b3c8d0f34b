/*
 * Loads the subscription products from billing and turns them into a ProductListState for the web
 * view screen, with each item's price text chosen by the current connection flag.
 */
package homework.helper.math.solver.answers.essay.writer.ai.feature.html.webview.domain.impl

import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.repository.impl.BillingRepositoryImpl
import productmodel.ProductItem
import productmodel.ProductListState

internal class GetSubscriptionUseCaseImpl(
    private val billingRepository: BillingRepositoryImpl,
) {

    suspend operator fun invoke(): Result<ProductListState?> {
        // The flag is read once before the suspend call, so later connection changes do not affect
        // this result. A repository failure passes through both map calls unchanged.
        val isConnected = billingRepository.connectionFlow.value
        return billingRepository.getSubscriptionsDetails().map {
            it.map { sku ->
                ProductItem(
                    sku = sku.sku,
                    pricedText = if (isConnected) sku.pricedTextForTrial else sku.pricedTextForNonTrial,
                    price = sku.price,
                    currencyCode = sku.currency,
                )
            }
        }.map { skuList -> ProductListState(skuList, isConnected) }
    }
}
