/*
 * Abstract base that keeps the Modifier2 passed to its constructor in a private field.
 */
package app.base;

public abstract class BaseHolder {
    private Modifier2 parent;

    protected BaseHolder(Modifier2 parent) {
        super();
        this.parent = parent;
    }
}
