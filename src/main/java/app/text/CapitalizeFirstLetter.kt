package app.text

/** The text with its first character in title case ("today" -> "Today"); the rest is kept. */
fun String.capitalizeFirstLetter(): String = replaceFirstChar { it.titlecase() }
