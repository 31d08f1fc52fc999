/*
 * Names the five drawing styles for map overlays: three polyline styles and two marker icon
 * styles.
 */
package ui.components.custom;

public enum MapOverlayStyle {

    DefaultPolyLine,
    InactivePolyLine,
    AccentPolyLine,
    MarkerIcon,
    OnMarkerIcon;
}
