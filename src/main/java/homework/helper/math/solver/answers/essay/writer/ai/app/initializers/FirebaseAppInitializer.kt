/*
 * Initializes the default FirebaseApp from the options in the app's resources, and fails startup
 * with an exception rather than continuing when those options cannot be read.
 */
package homework.helper.math.solver.answers.essay.writer.ai.app.initializers

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

class FirebaseAppInitializer : androidx.startup.Initializer<FirebaseApp> {

    override fun create(context: Context): FirebaseApp {
        val options = FirebaseOptions.fromResource(context)
        if (options == null) {
            throw RuntimeException("Cannot get firebase options from resource")
        }
        return FirebaseApp.initializeApp(context, options)
    }

    /**
     * Declares no prerequisites, so App Startup does not order it after DiInitializer.
     */
    override fun dependencies(): List<Class<out androidx.startup.Initializer<*>>> {
        return emptyList()
    }
}
