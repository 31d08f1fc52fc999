package nl.dralara.ui.components.deprecated_view;

/**
 * Callback for the actions needed to show or hide a view.
 */
public interface DeprecatedViewActionCallback {

    /**
     * Perform the action required to show the view.
     */
    void show();

    /**
     * Perform the action required to hide the view.
     */
    void hide();

}
