/*
 * Declares a Moshi qualifier annotation that is kept at runtime so Moshi can find it by
 * reflection.
 */
package nl.dralara.services.moshi

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipBadElements
