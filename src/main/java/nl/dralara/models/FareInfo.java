/*
 * Fare summary of a journey: full and reduced prices in cents, per-leg fares, and a completeness
 * flag.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.List;

public class FareInfo implements Serializable {
    public boolean complete;
    public Integer fullPriceCents;
    public Integer reducedPriceCents;
    public List<FareLeg> legs;
}
