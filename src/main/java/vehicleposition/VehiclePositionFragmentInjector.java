package vehicleposition;

import nl.dralara.ui.features.vehicle_position.VehiclePositionFragment;

/**
 * Injects dependencies into a given VehiclePositionFragment instance: VehiclePositionFragmentBase asks the app's
 * component for it.
 */
public interface VehiclePositionFragmentInjector {
    void injectMembers(VehiclePositionFragment fragment);
}
