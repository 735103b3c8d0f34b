/*
 * Declares an internal singleton object that has no members.
 */
package app.config4

internal object ConfigDelegates {
}
