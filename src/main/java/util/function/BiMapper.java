/*
 * Declares a function that combines a key of type A with a value of type B into a new A.
 */
package util.function;

public interface BiMapper<A, B> {
    A combine(A key, B value);
}
