/*
 * Checks against the code 001: whether a group's code list leaves it out, and whether a single
 * code differs from it.
 */
package app.regex;

import java.util.List;

public abstract class Filters {

    public static boolean isValidGroup(int group) {
        List codes = (List) be.a_2.a().get(group);
        // A null lookup result gives false, as does a list that contains 001.
        return codes != null && !codes.contains("001");
    }

    public static boolean isNotDefaultCode(String code) {
        return !code.equals("001");
    }
}
