/*
 * Four consecutive integer constants, each one greater than the one before.
 */
package app.resources2;

public abstract class LayoutIds {

    public static final int LAYOUT_ID_1 = 2131559851;
    public static final int LAYOUT_ID_2 = 2131559852;
    public static final int LAYOUT_ID_3 = 2131559853;
    public static final int LAYOUT_ID_4 = 2131559854;

}
