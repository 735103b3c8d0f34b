/*
 * Handles purchase-update results from the billing library. On OK, each purchased item whose
 * signature verifies and is not yet acknowledged has its token passed to billingClient.a, and
 * billing.queryPurchases then runs. Cancel and error codes post PurchaseCanceled or PurchaseFailed
 * to billing.purchaseFlow. Signatures are checked by verifyValidSignature as SHA1withRSA over the
 * purchase's original JSON, using an RSA public key embedded as Base64.
 */
package billing2

import L2.A_2
import L2.a_2
import L2.l_2
import android.util.Base64
import billingstate.PurchaseCanceled
import billingstate.PurchaseFailed
import billingstate.PurchaseIdle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import homework.helper.math.solver.answers.essay.writer.ai.lib.billing.impl.BillingClientImpl
import homework.helper.math.solver.answers.essay.writer.ai.lib.logger.LogLevel
import kotlinx.coroutines.flow.update
import logging.Logger2
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

class PurchaseCallback(private val billing: BillingClientImpl) : A_2 {

    override fun onPurchasesUpdated(
        result: l_2,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = result.a
        val debugMessage = result.b
        val purchaseFlow = billing.purchaseFlow

        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Wrapped in a lambda so both branches end with exactly one queryPurchases call.
                val onPurchasesHandled = { billing.queryPurchases() }
                // A null or empty list on OK still triggers queryPurchases, with no state posted
                // beyond the final PurchaseIdle.
                if (purchases.isNullOrEmpty()) {
                    onPurchasesHandled()
                } else {
                    for (purchase in purchases) {
                        // Pending or other states are skipped without any acknowledgement or
                        // failure state.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // A purchase failing verification is skipped silently; the flow gets
                            // no PurchaseFailed for it.
                            if (verifyValidSignature(purchase.originalJson, purchase.signature)) {
                                // Already acknowledged purchases are skipped, so their token is
                                // not sent again.
                                if (!purchase.isAcknowledged) {
                                    val acknowledgeParams = a_2()
                                    acknowledgeParams.a = purchase.purchaseToken
                                    // The empty callback ignores the result, and queryPurchases
                                    // below runs without waiting for it.
                                    billing.billingClient.a(acknowledgeParams) { }
                                }
                            }
                        }
                    }
                    onPurchasesHandled()
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> purchaseFlow.update {
                PurchaseCanceled
            }

            // Produces the same PurchaseFailed as the else branch, carrying the response code and
            // debug message.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> purchaseFlow.update {
                PurchaseFailed(
                    responseCode,
                    debugMessage
                )
            }

            else -> purchaseFlow.update {
                PurchaseFailed(
                    responseCode,
                    debugMessage
                )
            }
        }

        // Every result ends with the flow back in its idle state
        purchaseFlow.update { PurchaseIdle }
    }

    private fun verifyValidSignature(
        signedData: String,
        signature: String
    ): Boolean {
        // Empty data or signature returns false before any key or Base64 work.
        if (signedData.isEmpty() || signature.isEmpty()) {
            Logger2.log(LogLevel.WARNING)
            return false
        }

        val base64Key =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwAq1sRPWAZQbnc2ZBdJfrI/qZWcm7YnadMb0KVYEJYHRY7yCy8zGxrLJ54zstNSIQjGpSvdv3lfi+KtqmV9Cw6TflbnrrVLNXekn/a0nKuYy+WSf5iZV2YTb9pc6dGfQw2Bv862sEDoIiBGbCIYMVTOYGuMGKbgAUKgW3FbFWmswcBXJ8+WWhf9e1K5/tlRXM2TxAE4rtqUjx+j6EHhsRXjXvlteYCqWQzfSgR3nZdoAi9+8H9GQJ93JjguiEv1guM5vIkmGv7ytJuIpLvH0SIgbqczCoCNbJExAI9cCcfNASs7N0Upd+Gz4Jxbp+n6TFF6KKdx+vL8HAEQBtnZ64wIDAQAB"

        // The key is decoded and parsed again on every call, with nothing cached between
        // purchases.
        val publicKey = try {
            val key = Base64.decode(base64Key, Base64.DEFAULT)
            val publicKeySpec = X509EncodedKeySpec(key)
            val keyFactory = KeyFactory.getInstance("RSA")
            keyFactory.generatePublic(publicKeySpec)
        } catch (e: NoSuchAlgorithmException) {
            // Rethrown unchecked, so it escapes onPurchasesUpdated.
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val message = "Invalid key specification: $e"
            Logger2.log(LogLevel.ERROR)
            // Kotlin has no checked exceptions, so this IOException propagates out of
            // onPurchasesUpdated, skipping remaining purchases, queryPurchases and the
            // PurchaseIdle update.
            throw IOException(message)
        }

        val signatureBytes = try {
            // Malformed Base64 throws IllegalArgumentException, which is treated as an invalid
            // signature.
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger2.log(LogLevel.WARNING)
            return false
        }

        return try {
            val sig = Signature.getInstance("SHA1withRSA")
            sig.initVerify(publicKey)
            // Kotlin's toByteArray uses UTF-8, so the signature must cover the exact UTF-8 bytes
            // of the JSON.
            sig.update(signedData.toByteArray())
            val isValidSignature = sig.verify(signatureBytes)
            if (!isValidSignature) {
                Logger2.log(LogLevel.WARNING)
            }
            isValidSignature
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            // A rejected key and a malformed signature both return false rather than throwing.
            Logger2.log(LogLevel.WARNING)
            false
        } catch (e: SignatureException) {
            Logger2.log(LogLevel.WARNING)
            false
        }
    }

}
