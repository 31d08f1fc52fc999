// Stand-in for Adyen Checkout's components-core v5 (not served): the next step of a payment that
// the backend asks the drop-in to take (a redirect, a 3-D Secure check, ...). The billing stand-in
// takes no such step, so no kind of action is modelled here.
package com.adyen.checkout.components.core.action

abstract class Action
