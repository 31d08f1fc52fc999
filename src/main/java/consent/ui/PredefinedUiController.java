/*
 * Declares operations that close the predefined consent UI or show its first layer, second layer,
 * or a layer with a given service list, each returning a response.
 */
package consent.ui;

import com.usercentrics.sdk.ui.PredefinedUIResponse;

import java.util.List;

public interface PredefinedUiController {
    PredefinedUIResponse close();

    PredefinedUIResponse showFirstLayer(Bh.MapMovementFocus origin);

    PredefinedUIResponse showSecondLayer(Bh.MapMovementFocus origin);

    PredefinedUIResponse showWithServices(Bh.MapMovementFocus origin, List services);
}
