package nl.dralara.ui.components.deprecated_view;

/**
 * Listener for toggle events.
 */
public interface DeprecatedViewToggleListener {
    /**
     * Triggered when the toggle state changes.
     *
     * @param on When true the toggle is activated, when false it is de-activated
     */
    void onToggle(boolean on);
}
