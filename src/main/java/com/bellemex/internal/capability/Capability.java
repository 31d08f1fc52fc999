package com.bellemex.internal.capability;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Abstract model class containing basic information for particular capability.
 *
 */
abstract class Capability
{
    /**
     * Reported in the disabled-capabilities list; keep it distinct between capabilities.
     */
    private int Id;
    private String mapName;

    /**
     * Builds the permission as "android.permission." plus the map name, so the map name must match
     * a platform permission suffix exactly. Both the grant and the subclass's extra conditions
     * must hold.
     */
    public boolean isPermitted(Context context)
    {

        return context.getPackageManager().checkPermission(
                "android.permission." + getMapName(),
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED &&
                isExtraConditionsSatisfied(context);
    }

    /**
     * Used by subclasses of {@link Capability} when they have some additional
     * conditions for enabling or disabling particular capability.
     *
     * @param context Parent application context.
     * @return <code>boolean</code> representing if particular capability has satisfied
     * some additional conditions to be permitted.
     */
    public abstract boolean isExtraConditionsSatisfied(Context context);

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public String getMapName()
    {
        return mapName;
    }

    public void setMapName(String mapName)
    {
        this.mapName = mapName;
    }
}
