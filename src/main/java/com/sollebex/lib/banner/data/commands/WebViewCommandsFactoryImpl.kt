package com.sollebex.lib.banner.data.commands

import kotlinx.parcelize.Parcelize

@Parcelize
internal class WebViewCommandsFactoryImpl(
    private val injectDataName: String
) : WebViewCommandsFactory
