package app.developer.options

/**
 * One row of the developer options list; [action] runs when the row's clickable view is clicked.
 */
abstract class DeveloperOption(open val action: () -> Unit)
