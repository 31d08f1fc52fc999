package androidx.databinding;

/**
 * The app's data-binding component, as the data-binding compiler generates it for an app whose
 * binding adapters are all static: it declares no adapter getters, and the bindings are built
 * with a null component.
 */
public interface DataBindingComponent {
}
