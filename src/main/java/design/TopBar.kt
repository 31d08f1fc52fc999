package design

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/** The top bar's scroll behaviour: it stays pinned and takes its scrolled colours. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarDefaults.ntScrollBehavior(): TopAppBarScrollBehavior =
    pinnedScrollBehavior(rememberTopAppBarState())

/** An icon button of the top bar's actions. */
@Composable
fun TopBarButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    IconButton(onClick = onClick, content = content)
}

/** A thin shadow along an edge that sets a scrolling list apart from what lies over it. */
@Composable
fun ScrollShadow(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .height(1.dp)
            .shadow(4.dp),
    )
}
