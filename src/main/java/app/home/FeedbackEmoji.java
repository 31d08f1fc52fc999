/*
 * Four emoji states for the feedback scale. Each pairs a layout resource id with a
 * content-description resource id and maps one-to-one onto a FeedbackScore.
 */
package app.home;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Visual emoji state for the feedback scale.
 */
public enum FeedbackEmoji {
    Sad(2131231357, 2132018242),
    Unhappy(2131231358, 2132018243),
    Happy(2131231356, 2132018241),
    Excited(2131231355, 2132018240);

    /**
     * Built once from values(), so the entries follow declaration order: Sad, Unhappy, Happy,
     * Excited.
     */
    private static final EnumEntries<FeedbackEmoji> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int layoutRes;
    private final int contentDescriptionRes;

    FeedbackEmoji(int layoutRes, int contentDescriptionRes) {
        this.layoutRes = layoutRes;
        this.contentDescriptionRes = contentDescriptionRes;
    }

    public static EnumEntries<FeedbackEmoji> getEntries() {
        return $ENTRIES;
    }

    public final int getLayoutRes() {
        return layoutRes;
    }

    public final int getContentDescriptionRes() {
        return contentDescriptionRes;
    }

    /**
     * Maps in the same order as declared: Sad to Awful, Unhappy to Bad, Happy to Good and Excited
     * to Great. The default branch is reached only if a constant is added without a case here.
     */
    public final FeedbackScore toFeedbackScore() {
        switch (this) {
            case Sad:
                return FeedbackScore.Awful;
            case Unhappy:
                return FeedbackScore.Bad;
            case Happy:
                return FeedbackScore.Good;
            case Excited:
                return FeedbackScore.Great;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
