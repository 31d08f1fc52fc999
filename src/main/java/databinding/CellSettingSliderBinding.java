/*
 * Exposes the two named views of the cell_setting_slider layout, a FrameLayout container and a
 * Material Slider, as public fields, and offers static inflate and bind factories for it. Every
 * factory ends in the data-binding runtime, which builds the concrete subclass for this layout ID
 * and passes the found views up through the protected constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.slider.Slider;
import nl.dralara.R;

/**
 * Data binding for a settings slider row (first/last-mile speed); SpeedSettingsFragment listens to the slider and lays out its container.
 */
public abstract class CellSettingSliderBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout sliderContainer;

    @NonNull
    public final Slider settingSlider;

    /**
     * localFieldCount is the number of observable fields the subclass watches; it goes unchanged
     * to ViewDataBinding.
     */
    protected CellSettingSliderBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout sliderContainer, Slider settingSlider) {
        super(bindingComponent, root, localFieldCount);
        this.sliderContainer = sliderContainer;
        this.settingSlider = settingSlider;
    }

    @NonNull
    public static CellSettingSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Takes the component DataBindingUtil currently holds as default, so this overload acts
        // like the four-argument one called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellSettingSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CellSettingSliderBinding>inflateInternal(inflater, R.layout.cell_setting_slider, root, attachToRoot, component);
    }

    @NonNull
    public static CellSettingSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellSettingSliderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the runtime mapping cell_setting_slider to a subclass of this type.
        return (CellSettingSliderBinding) bind(component, view, R.layout.cell_setting_slider);
    }
}
