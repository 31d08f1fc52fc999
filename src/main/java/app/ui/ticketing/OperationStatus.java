package app.ui.ticketing;

/**
 * Status for operations that can be in progress, succeeded, or failed
 */
public enum OperationStatus {

    InProgress,
    Success,
    /**
     * Ordinals follow this order, so reordering changes ordinal() and compareTo results.
     */
    Failed;
}
