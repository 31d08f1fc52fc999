/*
 * Stand-in for the Bellemex rich-media ad SDK (not served): how a prefetch ended.
 */
package com.bellemex.adspace.models;

public enum PrefetchStatus { SUCCESS, NO_AD, FAILED }
