package nl.dralara.services.api.model

import android.os.Parcelable

/**
 * Subclasses must sit in the same package and module, so a when over them can be exhaustive.
 */
public sealed class ApiLocation: Parcelable
