/*
 * Turns a nullable id into display text through the shared string resolver.
 */
package app.ble.lock;

public abstract class IntegerStrings {
    public static final String toDisplayString(Integer value) {

        String result = value == null ? null : StringsHolder.INSTANCE.getStrings().resolve(value.intValue());

        // A null id or a null resolved string both yield the empty string.
        return result != null ? result : "";
    }
}
