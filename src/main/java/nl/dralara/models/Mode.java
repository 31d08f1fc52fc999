/*
 * Names a transport mode and maps its type string to a drawable icon.
 */
package nl.dralara.models;

import java.io.Serializable;

import nl.dralara.R;

public class Mode implements Serializable {
    public String name;
    public String type;

    /**
     * Compares type by exact, case-sensitive match, with type as the argument, so a null type
     * falls through to the unknown icon. accessible is unboxed only on the walk branch, so it must
     * be non-null there; true picks the wheelchair icon.
     */
    public int getIcon(Boolean accessible) {
        if ("bus".equals(type))
            return R.drawable.mode_bus;
        else if ("train".equals(type))
            return R.drawable.mode_train;
        else if ("tram".equals(type))
            return R.drawable.mode_tram;
        else if ("subway".equals(type))
            return R.drawable.mode_subway;
        else if ("ferry".equals(type))
            return R.drawable.mode_ferry;
        else if ("walk".equals(type))
            return accessible ? R.drawable.wheelchair : R.drawable.mode_walk;
        else
            return R.drawable.mode_unknown;
    }
}
