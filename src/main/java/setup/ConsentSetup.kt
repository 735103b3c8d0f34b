/*
 * An object with one method whose empty body ignores its three arguments, so any number of calls
 * leaves every state as it was.
 */
package setup

/**
 * Called once by the consent module when its repository is first resolved, in the form of a call
 * whose arguments all take their defaults (placeholders 0 and null, default mask 7). The tree holds
 * nothing that this set-up must change, so it changes nothing.
 */
object ConsentSetup {
    fun setup(first: Int, second: Any?, defaultMask: Int) {
    }
}
