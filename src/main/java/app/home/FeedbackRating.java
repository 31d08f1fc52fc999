/*
 * Wraps a FeedbackScore that may be null and derives the rated and positive flags from it once, in
 * the constructor. Equality, hashing and toString use only the score.
 */
package app.home;

/**
 * Wrapper for a feedback score.
 */
public final class FeedbackRating {
    private final FeedbackScore rating;
    private boolean hasRating;
    private boolean positive;

    public FeedbackRating(FeedbackScore rating) {
        this.rating = rating;
        this.hasRating = rating != null;
        // With a null score, the rating is neither rated nor positive. Bad gives rated true and
        // positive false.
        this.positive = rating != null && rating.isPositive();
    }

    public final boolean isPositive() {
        return positive;
    }

    public final boolean isRated() {
        return hasRating;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackRating)) {
            return false;
        }
        FeedbackRating that = (FeedbackRating) other;
        // Compares enum identity, so two unrated instances are equal and both hash to 0.
        return this.rating == that.rating;
    }

    @Override
    public int hashCode() {
        return rating == null ? 0 : rating.hashCode();
    }

    @Override
    public String toString() {
        return "FeedbackRating(rating=" + rating + ')';
    }
}
