/*
 * Gets an app instance id from the instance the bridge returns for the context, waiting on its
 * task synchronously and returning null on any failure.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import com.unity3d.services.core.fid.FIdStaticBridge
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AndroidFIdDataSource(
    private val context: Context,
) : FIdDataSource {

    private var bridge = FIdStaticBridge()

    override fun invoke(): String? {
        return try {
            // If the instance or its appInstanceId is null, the let is skipped and null returns
            // without blocking.
            bridge.getInstance(context)?.appInstanceId?.let { appInstanceId ->
                // Blocks the caller until the app instance id task succeeds or fails
                runBlocking(EmptyCoroutineContext) {
                    suspendCoroutine<String> { cont ->
                        appInstanceId.addOnSuccessListener { cont.resume(it) }
                        appInstanceId.addOnFailureListener { cont.resumeWithException(it) }
                    }
                }
            }
        } catch (e: Throwable) {
            // Task failures rethrown by runBlocking land here, so callers get null instead of an
            // exception.
            null
        }
    }
}
