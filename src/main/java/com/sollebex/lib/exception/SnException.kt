/*
 * Defines the library's closed set of errors, each carrying a numeric code, an outcome type and a
 * message. Cases with fixed text are singleton objects that also expose MESSAGE, CODE and TYPE as
 * members readable without an instance. Cases whose text depends on input are classes that build
 * the message in their constructor. Because the class is sealed, a when over SnException can cover
 * every case without an else branch.
 */
package com.sollebex.lib.exception

import ads.AdEventType
import result.Outcome

sealed class SnException : Exception() {

    /**
     * Fixed per case, for example 404 for an empty config, 503 for no connection and 800, 801 or
     * 803 for the data store errors.
     */
    abstract val errorCode: Int
    /**
     * Each case sets either Outcome.FAIL or Outcome.REJECT here; REJECT is used only for a missing
     * event and for a banner blocked by its conditions.
     */
    abstract val errorType: AdEventType

    /**
     * One shared instance serves every place that raises this error.
     */
    object ConfigFileIsEmptyException : SnException() {
        const val MESSAGE = "Config is empty!"
        const val CODE = 404
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    // 100 - Config -----------------------------------------------------------------------------------------------
    class MalformedConfigException(errorMessage: String): SnException() {
        /**
         * The message is the caller's text unchanged, with no prefix added.
         */
        override val errorCode = 102
        override val errorType = Outcome.FAIL
        override val message = errorMessage
    }

    object BannerCachingException: SnException() {
        const val MESSAGE = "Banner caching error!"
        const val CODE = 410
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }


    class EventIsMissingException(event: String): SnException() {
        override val errorCode = 444
        override val errorType = Outcome.REJECT
        /**
         * The event name is wrapped in brackets, so an event named open gives the message "Event
         * [open] is missing in config!".
         */
        override val message = "Event [$event] is missing in config!"
    }



    // 400 - Banner preparation ---------------------------------------------------------------------------------
    object BannerCannotBeShownException: SnException() {
        const val MESSAGE = "The news cannot be shown according to the conditions!"
        const val CODE = 412
        val TYPE = Outcome.REJECT

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    // 400 - Location --------------------------------------------------------------------------------------------
    object DeterminateLocationByIpException: SnException() {
        const val MESSAGE = "Error while determining the current location (by IP)!"
        const val CODE = 415
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    // 420 - Banner url ------------------------------------------------------------------------------------------
    class UnableToLoadUrlException(message: String) : SnException() {
        override val errorCode = 421
        override val errorType = Outcome.FAIL
        /**
         * The caller's text follows a fixed prefix, so "timeout" becomes "Unable to load banner
         * url: timeout".
         */
        override val message = "Unable to load banner url: $message"
    }

    object BannerUrlIsMissingException : SnException() {
        /**
         * Covers a URL that is absent, invalid or empty alike, so callers cannot tell these cases
         * apart by code.
         */
        const val MESSAGE =
            "The news cannot be shown because it does not have a display URL, it is invalid or empty!"
        const val CODE = 422
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    // 500 - Network --------------------------------------------------------------------------------------------
    object NoInternetConnectionException : SnException() {
        const val MESSAGE = "No internet connection or other network problems!"
        const val CODE = 503
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    // 800 - Data store --------------------------------------------------------------------------------------------
    object WriteToDataStoreException : SnException() {
        const val MESSAGE = "Failed to write to local Data Store!"
        const val CODE = 800
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    /**
     * Follows the same object pattern as the write error, differing only in its message and code.
     */
    object DeleteFromDataStoreException : SnException() {
        const val MESSAGE = "Failed to delete from local Data Store!"
        const val CODE = 801
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }

    /**
     * The code is 803, not 802, so these three codes are not consecutive.
     */
    object ReadFromDataStoreException : SnException() {
        const val MESSAGE = "Failed to read from local Data Store!"
        const val CODE = 803
        val TYPE = Outcome.FAIL

        override val errorCode = CODE
        override val errorType = TYPE
        override val message = MESSAGE
    }
}
