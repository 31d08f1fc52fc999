package app.home

/**
 * The texts of the home feedback card once a rating is given: the card's title, the question
 * and the label of the button that acts on it.
 */
data class FeedbackStatusTexts(
    val cardTitle: String,
    val title: String,
    val primary: String,
)
