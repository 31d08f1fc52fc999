// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the
// buffered channel that the served drop-in's service sends its results through.
@file:JvmName("ChannelExtensionsKt")

package com.adyen.checkout.components.core.internal.util

import kotlinx.coroutines.channels.Channel

fun <T> bufferedChannel(): Channel<T> = Channel(Channel.BUFFERED)
