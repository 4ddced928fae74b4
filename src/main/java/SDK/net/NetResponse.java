/*
 * Carries a reply's integer status and raw data string, filled by fastjson parsing.
 */
package SDK.net;

public class NetResponse {
    public int err;
    public String data;

    public int getErr() {
        return err;
    }

    public String getData() {
        return data;
    }
}
