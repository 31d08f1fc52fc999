package vehicleposition;

import nl.dralara.ui.features.vehicle_position.VehiclePositionFragment;

/**
 * Injects dependencies into a given VehiclePositionFragment instance (asked for by VehiclePositionFragmentBase; the app's
 * component implements it).
 */
public interface VehiclePositionFragmentInjector {
    void injectMembers(VehiclePositionFragment fragment);
}
