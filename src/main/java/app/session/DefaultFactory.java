/*
 * Shared singleton whose d method returns a new ProcessingViewFactory on every call.
 */
package app.session;

import Y9.C_2;
import Y9.j_2;

public final class DefaultFactory implements j_2 {

    public static final DefaultFactory INSTANCE = new DefaultFactory();

    private DefaultFactory() {}

    @Override
    public C_2 d() {
        return new ProcessingViewFactory();
    }

}
