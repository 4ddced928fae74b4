/*
 * Fetches the device list from the devices_info endpoint and caches it as a list plus a map keyed
 * by device id, keeping both in step when a single device is refreshed. The getters load the cache
 * on first use. refurbishDevice works only after that load, and uninitDevices drops the cache. The
 * other methods post single device operations and report success by comparing the response error
 * code with the success code.
 */
package SDK.service;

import SDK.err.Error;
import SDK.model.Devices;
import SDK.net.NetResponse;
import SDK.net.NetUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DeviceService {
    /**
     * Keeps the server's order. A refreshed device that was not cached is put at the front.
     */
    private List<Devices> deviceList;
    private Map<String, Devices> deviceMap;

    public NetResponse initDevices() {
        NetResponse response = NetUtil.signPost("/user/devices/devices_info", "{}");
        if (response.getErr() != Error.SUCCESS.getCode()) return response;

        deviceList = JSON.parseArray(response.getData(), Devices.class);
        // toMap throws IllegalStateException if two devices share an id, leaving deviceList set
        // but deviceMap still null.
        deviceMap = deviceList.stream().collect(Collectors.toMap(Devices::getDeviceId, devices -> devices));

        return response;
    }

    public List<Devices> devicesList() {
        // If the load fails, the field stays null and null is returned. Each later call tries
        // again.
        if (deviceList == null) initDevices();
        return deviceList;
    }

    public Devices device(String deviceId) {
        if (deviceMap == null) initDevices();
        return deviceMap == null ? null : deviceMap.get(deviceId);
    }

    public boolean refurbishDevice(String deviceId) {
        // Without a loaded cache there is nothing to update, so no request is sent.
        if (deviceList == null) return false;

        NetResponse response = NetUtil.signPost("/user/devices/devices_info", "{\"deviceId\":" + deviceId + "}");
        if (response.getErr() != Error.SUCCESS.getCode()) return false;

        List<Devices> devices = JSON.parseArray(response.data, Devices.class);
        // An empty answer means the server no longer lists the device, so it is dropped from both
        // collections.
        if (devices == null || devices.size() == 0) {
            deviceList.remove(deviceMap.remove(deviceId));
            return true;
        }

        Devices mapDevice = deviceMap.get(deviceId);

        if (mapDevice != null) {
            // Replaces the entry in place so the device keeps its position in the list.
            deviceList.set(deviceList.indexOf(mapDevice), devices.get(0));
        } else {
            deviceList.add(0, devices.get(0));
        }

        deviceMap.put(deviceId, devices.get(0));

        return true;
    }

    public NetResponse isExistenceDevice(String deviceId) {
        return NetUtil.signPost("/user/devices/existence_device", "{\"deviceId\":" + deviceId + "}");
    }

    public boolean transferDevice(String userId, String deviceId) {
        NetResponse response = NetUtil.signPost("/user/devices/transfer_device_auth", "{\"deviceId\":" + deviceId + ",\"userId\":" + userId + "}");
        return response.getErr() == Error.SUCCESS.getCode();
    }

    public boolean deleteDevices(String deviceId) {
        NetResponse response = NetUtil.signPost("/user/devices/delete_devices", "{\"deviceId\":" + deviceId + "}");
        return response.getErr() == Error.SUCCESS.getCode();
    }

    public boolean sendDevice(Map<String, String> map) {
        NetResponse response = NetUtil.signPost("/user/devices/delete_devices", JSON.toJSON(map).toString());
        return response.getErr() == Error.SUCCESS.getCode();
    }

    public void uninitDevices() {
        // Clearing both fields makes the next devicesList or device call fetch again.
        this.deviceList = null;
        this.deviceMap = null;
    }
}
