/*
 * Shared holder that the application sets once and Koin's startup initializer reads later.
 */
package app.tls

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.KoinAppDeclaration

/**
 * Holds the Koin declaration that the application registers before App Startup runs
 * ([org.koin.androidx.startup.KoinInitializer] reads it), and makes string qualifiers.
 */
object KoinQualifierFactory {

    /**
     * Volatile, so a read on another thread sees the latest write.
     */
    @Volatile
    var koinAppDeclaration: KoinAppDeclaration? = null

    fun named(name: String): Qualifier = StringQualifier(name)
}
