package nl.dralara.utils.widget;

/**
 * Injects dependencies into a given DralaRaGlanceWidgetReceiver instance: the receiver asks the app's
 * component for it when a broadcast arrives.
 */
public interface DralaRaGlanceWidgetReceiver_GeneratedInjector {
    void injectDralaRaGlanceWidgetReceiver(DralaRaGlanceWidgetReceiver receiver);
}
