/*
 * Runs DeviceService against a Python stub back end that is launched once for the class, with
 * NetUtil.host pointed at the port the stub prints first. Both tests share the static
 * NetUtil.token and set it before each call, so the token in effect when a request is made is the
 * one that request signs and sends.
 */
package SDK.service;

import SDK.net.NetUtil;

import org.junit.*;

import java.util.Map;
import java.util.Scanner;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class DeviceServiceTest {
    private static Process backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new ProcessBuilder("python3", "stubs/backend.py", "11=1", "12=1", "21=2", "32=3").start();
        // nextLine blocks until the stub prints its port.
        NetUtil.host = "http://localhost:" + new Scanner(backend.getInputStream()).nextLine();
    }

    @AfterClass
    public static void stopBackend() {
        backend.destroy();
    }

    private static String ids(DeviceService service) {
        // == checks that device(id) returns the very object held in the list; otherwise the entry
        // shows as unindexed.
        return service.devicesList().stream().map(device -> service.device(device.getDeviceId()) == device ? device.getDeviceId() : "unindexed").collect(Collectors.toList()).toString();
    }

    @Test
    public void listsRefreshesAndReloads() {
        DeviceService service = new DeviceService();
        // One expression clears the token and passes null as the id.
        assertNull(service.device(NetUtil.token = null));
        NetUtil.token = "1";
        assertFalse(service.refurbishDevice("12"));
        assertEquals("[11, 12]", ids(service));
        NetUtil.token = "2";
        assertTrue(service.transferDevice("1", "21"));
        NetUtil.token = "1";
        assertTrue(new DeviceService().deleteDevices("11"));
        assertTrue(service.refurbishDevice("12") && service.refurbishDevice("21") && service.refurbishDevice("11"));
        assertEquals("[21, 12]", ids(service));
        assertNull(service.device("11"));
        assertTrue(service.deleteDevices("12"));
        service.uninitDevices();
        assertEquals("[21]", ids(service));
    }

    @Test
    public void checksTransfersAndDeletes() {
        // Set here because test order is not fixed and the other test leaves its own token behind.
        NetUtil.token = "3";
        DeviceService service = new DeviceService();
        assertEquals(0, service.isExistenceDevice("32").getErr());
        assertTrue(service.sendDevice(Map.of("deviceId", "32")));
        assertFalse(service.deleteDevices("32"));
        assertFalse(service.transferDevice("4", "32"));
        assertNotEquals(0, service.isExistenceDevice("32").getErr());
    }
}
