/*
 * Parcelable command factory that holds only the injectDataName string, which is written to and
 * restored from the parcel.
 */
package com.sollebex.lib.banner.data.commands

import kotlinx.parcelize.Parcelize

@Parcelize
internal class WebViewCommandsFactoryImpl(
    val injectDataName: String
) : WebViewCommandsFactory
