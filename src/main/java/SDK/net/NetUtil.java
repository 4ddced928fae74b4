/*
 * Signs a POST with the MD5 of the body followed by token, and parses the reply body into a
 * NetResponse. Host and token are static and shared by every caller, so set them before the first
 * call.
 */
package SDK.net;

import SDK.err.Error;

import com.alibaba.fastjson.JSON;

import java.math.BigInteger;
import java.net.URI;
import java.net.http.*;
import java.security.MessageDigest;

/**
 * Posts signed JSON to the back end at host and reads each reply.
 */
public class NetUtil {
    public static String host;
    public static String token;

    public static NetResponse signPost(String path, String body) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((body + token).getBytes("UTF-8"));
            // %032x keeps leading zero digits, and BigInteger(1, …) reads the digest as positive.
            HttpRequest request = HttpRequest.newBuilder(URI.create(host + path))
                    .header("Content-Type", "application/json")
                    .header("token", token)
                    .header("sign", String.format("%032x", new BigInteger(1, md5)))
                    .POST(HttpRequest.BodyPublishers.ofString(body))
                    .build();
            return JSON.parseObject(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), NetResponse.class);
        } catch (Exception e) {
            // Any failure, whether network, URI or parsing, yields err NET_ERROR with data left
            // null.
            NetResponse response = new NetResponse();
            response.err = Error.NET_ERROR.getCode();
            return response;
        }
    }
}
