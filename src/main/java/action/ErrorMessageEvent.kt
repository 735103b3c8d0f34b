/*
 * Banner state that carries the error message text to show.
 */
package action

class ErrorMessageEvent(
    val errorMessage: String,
) : BannerState()
