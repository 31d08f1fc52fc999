/*
 * Resolves string resource ids through the Resources taken from the context at construction.
 */
package app.ble.lock

import android.content.Context
import android.content.res.Resources

class StringResolver2(context: Context) : StringResolver {
    private val resources: Resources = context.getResources()

    override fun resolve(resId: Int): String {
        return resources.getString(resId)
    }
}
