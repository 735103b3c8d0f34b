package di

import android.app.Application
import android.content.Context

/**
 * Type 0 casts to Application and throws otherwise; other types return context unchanged.
 */
class ContextDefinition(val context: Context, val type: Int) : Function2<gf.a_2, df.a_2, Any> {

    override fun invoke(scope: gf.a_2, parameters: df.a_2): Any {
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
