/*
 * Maps each status name to the integer code that is compared against NetResponse.err.
 */
package SDK.err;

public enum Error {
    SUCCESS(0),
    NET_ERROR(-1);

    private final int code;

    Error(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
