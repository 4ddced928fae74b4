/*
 * Prints each device id from DeviceService.devicesList, with host and token taken from the first
 * two arguments, which are set before the call.
 */
import SDK.model.Devices;
import SDK.net.NetUtil;
import SDK.service.DeviceService;

public class Example {
    public static void main(String[] args) {
        NetUtil.host = args[0];
        NetUtil.token = args[1];
        for (Devices device : new DeviceService().devicesList()) {
            System.out.println(device.getDeviceId());
        }
    }
}
