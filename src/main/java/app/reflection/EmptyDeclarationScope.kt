/*
 * Declaration scope singleton that declares nothing. Every name set and function lookup is empty,
 * and every classifier or type-alias lookup returns null, whatever name is asked.
 */
package app.reflection

import javamodel.ClassifierDescriptor
import javamodel.JavaField
import javamodel.JavaMethod
import names.Name

object EmptyDeclarationScope : DeclarationScope {
    override fun getFunctionNames(): Set<Name?> {
        return setOf()
    }

    override val variableNames: Set<Name>
        get() = setOf()

    override fun getClassifierNames(): Set<Name> = setOf()

    override fun getClassifier(name: Name): ClassifierDescriptor? {
        return null
    }

    override fun getTypeAlias(name: Name): JavaField? {
        return null
    }

    override fun getContributedFunctions(name: Name): Collection<JavaMethod?> {
        return listOf()
    }
}
