/*
 * Bundles the banner's logger, web view callback handler, command factory, inject-data mapper and
 * a timeout in milliseconds into one Parcelable, so the whole set can be written to and restored
 * from a Parcel; every field must itself be parcelable.
 */
package com.sollebex.lib.banner.di

import android.os.Parcelable
import com.sollebex.lib.banner.data.callbacks.WebViewCallbacksHandler
import com.sollebex.lib.banner.data.commands.WebViewCommandsFactory
import com.sollebex.lib.banner.data.injectdata.WebViewInjectDataMapper
import com.sollebex.lib.banner.utils.Logger
import kotlinx.parcelize.Parcelize
import app.billing.webview.InjectData

@Parcelize
internal class HtmlBannerComponent(
    val logger: Logger,
    val webViewCallbacksHandler: WebViewCallbacksHandler,
    val webViewCommandsFactory: WebViewCommandsFactory,
    val webViewInjectDataMapper: WebViewInjectDataMapper<InjectData, InjectData>,
    val timeoutMillis: Long,
) : Parcelable
