/*
 * Holds two integer constants named STYLE_ID_1 and STYLE_ID_2.
 */
package app.resources2;

public abstract class StyleIds {

    public static final int STYLE_ID_1 = 2132017809;
    public static final int STYLE_ID_2 = 2132017817;

}
