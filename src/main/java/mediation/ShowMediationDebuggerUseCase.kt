/*
 * Invoked like a function; it fetches the AppLovin SDK instance for context on each call.
 */
package mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdk

/** Opens AppLovin MAX's mediation debugger over the app. */
class ShowMediationDebuggerUseCase(private val context: Context) {

    operator fun invoke() {
        AppLovinSdk.getInstance(context).showMediationDebugger()
    }
}
