/*
 * Holds one device's identifier behind a getter and setter.
 */
package SDK.model;

public class Devices {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
