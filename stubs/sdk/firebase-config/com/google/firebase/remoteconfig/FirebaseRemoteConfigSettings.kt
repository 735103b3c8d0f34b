// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry does not
// serve: the settings the app builds. The stand-in fetches nothing, so they are only kept.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        /**
         * This defaults to 0, whereas the real builder's default is twelve hours.
         */
        var minimumFetchIntervalInSeconds: Long = 0L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
