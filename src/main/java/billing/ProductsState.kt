/*
 * Empty and loading are singletons without data, compared by identity.
 */
package billing

/**
 * The state of the product purchase flow in BillingManagerImpl.
 */
sealed interface ProductsState

data object ProductsEmpty : ProductsState

data object ProductsLoading : ProductsState
