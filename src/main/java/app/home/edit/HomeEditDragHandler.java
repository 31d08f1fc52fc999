/*
 * Base type notified of each DragPhase through its one abstract method.
 */
package app.home.edit;

public abstract class HomeEditDragHandler {
    public abstract void onDragPhase(DragPhase dragPhase);
}
