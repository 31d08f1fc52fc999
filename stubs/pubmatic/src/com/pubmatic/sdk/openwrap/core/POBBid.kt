// Stand-in for PubMatic OpenWrap's POBBid (OpenWrap is not served): a bid. The stand-in never bids,
// so none is ever made.
package com.pubmatic.sdk.openwrap.core

class POBBid private constructor()
