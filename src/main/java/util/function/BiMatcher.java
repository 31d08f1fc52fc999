/*
 * Declares a test on a key and a value together that returns whether the pair matches.
 */
package util.function;

public interface BiMatcher<A, B> {
    boolean matches(A key, B value);
}
