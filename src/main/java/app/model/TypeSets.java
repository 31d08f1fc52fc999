/*
 * Builds one ordered set of type values once, at class load. The number-type tokens and the three
 * token sets are joined and each token is passed through the Rk codec. Both getters then return
 * that set.
 */
package app.model;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TypeSets {
    public static final TypeSets INSTANCE = new TypeSets();
    private static final Set types;

    private TypeSets() {}

    static {
        Iterable numberTypes = ModelType.NUMBER_TYPES;
        // collectionSizeOrDefault gives the exact size when NUMBER_TYPES is a Collection and 10
        // when it is only an Iterable; the value only presizes the list.
        Collection tokens = new ArrayList(CollectionsKt.collectionSizeOrDefault(numberTypes, 10));

        for (Object item : numberTypes) {
            tokens.add(TypeTokens.toToken((ModelType) item));
        }

        // Number type tokens followed by three additional token entries
        Iterable allTokens = (Iterable) CollectionsKt.plus(
                (Collection) CollectionsKt.plus(
                        (Collection) CollectionsKt.plus(tokens, TypeTokens.TokenSets.INTEGERS.getTokens()),
                        TypeTokens.TokenSets.DECIMALS.getTokens()
                ),
                TypeTokens.TokenSets.STRINGS.getTokens()
        );

        // The LinkedHashSet keeps first-insertion order and drops a converted value that shows up
        // a second time.
        LinkedHashSet typeSet = new LinkedHashSet();
        // The shared codec instance is read once and reused for every token in the loop below.
        Rk.b_2.a_2 codec = Rk.b_2.d;

        for (Object item : allTokens) {
            // Each element is cast to Rk.c_2, so a token of another type stops class
            // initialisation with ClassCastException.
            typeSet.add(codec.c((Rk.c_2) item));
        }

        types = typeSet;
    }

    /**
     * Returns the same set object as getAllowedTypes, so a change made through one is seen through
     * the other.
     */
    public final Set getSupportedTypes() {
        return types;
    }

    public final Set getAllowedTypes() {
        return types;
    }
}
