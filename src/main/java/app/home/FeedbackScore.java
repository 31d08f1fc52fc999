/*
 * Four score levels. Awful and Bad are negative, Good and Great are positive, and isPositive is
 * always the exact opposite of isNegative.
 */
package app.home;

import kotlin.NoWhenBranchMatchedException;

/**
 * Canonical score states captured from the emoji selection.
 */
public enum FeedbackScore {
    Awful,
    Bad,
    Good,
    Great;

    public boolean isNegative() {
        switch (this) {
            case Awful:
            case Bad:
                return true;
            case Good:
            case Great:
                return false;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public boolean isPositive() {
        return !isNegative();
    }
}
