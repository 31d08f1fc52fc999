/*
 * Lists where a shown journey comes from; @KeepName keeps the constant names.
 */
package nl.dralara.ui.features.journey.detail

import com.google.android.gms.common.annotation.KeepName

@KeepName
enum class JourneySource {
    SavedCache,
    Saved,
    Cached,
    Refresh,
    Preview,
}
