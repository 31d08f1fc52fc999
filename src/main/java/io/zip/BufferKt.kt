/*
 * Thin okio helpers that create an in-memory Buffer sink and buffered sink or source wrappers.
 */
package io.zip

import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer

fun newBuffer(): Sink = Buffer()

fun Sink.bufferedSink(): BufferedSink = buffer()

fun Source.bufferedSource(): BufferedSource = buffer()
