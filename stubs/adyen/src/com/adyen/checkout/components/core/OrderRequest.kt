// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): a type that
// the served drop-in's service names in its signatures; the app uses none of its members.
package com.adyen.checkout.components.core

class OrderRequest
