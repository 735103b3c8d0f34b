/*
 * Koin definition that ignores its scope and parameters and returns the held context; type 0 casts
 * it to Application, so a context of any other class throws ClassCastException.
 */
package di

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextDefinition(val context: Context, val type: Int) : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (type) {
            0 -> {
                context as Application
            }

            else -> {
                context
            }
        }
    }

}
