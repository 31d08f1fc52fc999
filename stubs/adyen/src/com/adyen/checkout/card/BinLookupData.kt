// Stand-in for Adyen Checkout's card component v5 (not served): a type that the served drop-in's
// service names in its signatures; the app uses none of its members.
package com.adyen.checkout.card

class BinLookupData
