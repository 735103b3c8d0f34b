/*
 * Wraps one FirebaseApp so it can be passed around as a SessionsComponent.
 */
package session

import app.registrar.FirebaseApp

internal class FirebaseAppHolder(val firebaseApp: FirebaseApp) : SessionsComponent
