package shoppingcart

/** The shopping cart screen's two steps: the cart itself, then the e-mail address and terms before paying. */
enum class TicketShopState {
    Cart,
    Email,
}
