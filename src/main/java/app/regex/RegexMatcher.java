/*
 * Tests input against a regex read from data.a(). Patterns are compiled through a PatternCache of
 * 100 entries that each RegexMatcher owns.
 */
package app.regex;

import be.f_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher implements MapMovementFocus {
    private final PatternCache cache;

    private RegexMatcher() {
        cache = new PatternCache(100);
    }

    private static boolean matchesPattern(CharSequence input, Pattern pattern, boolean anchor) {
        Matcher matcher = pattern.matcher(input);
        // The input must match from its start. When only a prefix matches, anchor decides the
        // result; for example, pattern ab against input abc returns anchor.
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return anchor;
    }

    public static MapMovementFocus create() {
        return new RegexMatcher();
    }

    @Override
    public boolean matches(CharSequence input, f_2 data, boolean anchor) {
        String regex = data.a();
        // An empty regex is never compiled and always gives false.
        if (regex.length() == 0) {
            return false;
        }
        Pattern pattern = cache.getOrCompile(regex);
        return matchesPattern(input, pattern, anchor);
    }
}
