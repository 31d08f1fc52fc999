package io.zip

/**
 * Typed as Sink, so callers see only the Sink interface.
 */
fun newBuffer(): Sink = Buffer()

fun Sink.bufferedSink(): BufferedSink = BufferedSinkImpl(this)

fun Source.bufferedSource(): BufferedSource = BufferedSourceImpl(this)
