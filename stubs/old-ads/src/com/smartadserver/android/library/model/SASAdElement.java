/*
 * Stand-in for the Smart AdServer SDK (not served): an ad's creative sizes (the stand-in's
 * placeholder ad's).
 */
package com.smartadserver.android.library.model;

public class SASAdElement {
    private final int portraitWidth, portraitHeight, landscapeWidth, landscapeHeight;

    public SASAdElement(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        this.portraitWidth = portraitWidth;
        this.portraitHeight = portraitHeight;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;
    }

    public int getPortraitWidth() { return portraitWidth; }
    public int getPortraitHeight() { return portraitHeight; }
    public int getLandscapeWidth() { return landscapeWidth; }
    public int getLandscapeHeight() { return landscapeHeight; }
}
