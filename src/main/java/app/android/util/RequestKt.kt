package app.android.util

import okhttp3.Request

/**
 * The method and path of a request, e.g. "GET /v1/plans": short, and without the query, which
 * may hold the user's places.
 */
fun formatLabel(request: Request): String = "${request.method} ${request.url.encodedPath}"
