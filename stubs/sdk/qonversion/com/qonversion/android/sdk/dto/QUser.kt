// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which the registry does not serve.
// It holds only the members the app calls and reaches no service.
package com.qonversion.android.sdk.dto

class QUser(val qonversionId: String)
