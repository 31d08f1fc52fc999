/*
 * Keyed storage contract: read values, write them with a version, open DeviceKeyEntry records, and
 * delete or save keys.
 */
package app.ble.lock;

public interface SettingsStore extends Store {
    String lookupValue(String key);
    void putValue(String key, String value, String version);
    DeviceKeyEntry openStore(String key);
    String readCode(String key);
    String readName(String key);
    void deleteKey(String key);
    void saveKey(String key);
}
