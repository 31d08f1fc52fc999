package nl.dralara.ui.components.deprecated_view;

/**
 * Callback interface for views that return a value.
 */
public interface DeprecatedViewValueCallback {

    /**
     * Tests if the value of the view is acceptable.
     *
     * @return When true the value is acceptable, when false something is wrong with the value.
     */
    boolean isValid();

    /**
     * Set the initial value.
     *
     * @param value The provided value
     */
    void setValue(String value);

}
