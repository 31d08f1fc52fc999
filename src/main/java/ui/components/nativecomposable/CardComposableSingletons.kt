/*
 * Holds fixed card contents for the previews, each a composable block with a ColumnScope receiver.
 * Most show one label through cardPreviewText. One draws nothing, one calls cardsPreviewAll, and
 * one shows two labels. Because they are vals of an object, each lambda is created once and reused
 * wherever it is passed.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Card contents shown in the card previews
object CardComposableSingletons {
	/**
	 * Emits nothing, so a clickable card can be previewed with no content inside.
	 */
	val clickableEmptyContent: @Composable ColumnScope.() -> Unit = {
	}

	val previewInColumnContent: @Composable ColumnScope.() -> Unit = {
		cardsPreviewAll()
	}

	val simpleCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Simple")
	}

	val elevatedCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Elevated")
	}

	val coloredCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Colored")
	}

	val clickableNoBorderCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Card Clickable - no border")
	}

	val clickableCalriVikCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Card Clickable - like CalriVikItemCard")
	}

	val unselectedCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Card Unselected")
	}

	val selectedCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Card Selected")
	}

	val outlinedCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Outlined Card")
	}

	/**
	 * Emits two labels in a row of calls instead of one; they stack as the block runs in the
	 * card's ColumnScope.
	 */
	val greyBackgroundCardContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("Card on grey background")
		cardPreviewText("This card is meant to be displayed on a secondaryBackgroundElevation1")
	}

	val doubleLayerListItemContent: @Composable ColumnScope.() -> Unit = {
		cardPreviewText("ListItem with doubleLayer")
	}
}
