/*
 * Joins two other interfaces into one type and adds no members of its own.
 */
package app.session;

import X6.e_2;
import Y9.D_2;

public interface CombinedListener extends e_2, D_2 {
}
