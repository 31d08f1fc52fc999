/*
 * Stand-in for the Bellemex rich-media ad SDK (the tree holds a partial copy that needs most of
 * the SDK; not served): the kind of an ad.
 */
package com.bellemex;

public class AdInfo {
    public enum AdType { BANNER, INTERSTITIAL, VIDEO }
}
