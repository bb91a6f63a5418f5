/*
 * Makes one blocking HttpURLConnection exchange per call and reports the outcome through a
 * two-method callback. The callback runs on the calling thread before request returns. A 2xx
 * status goes to onSuccess; any other answered status, and any I/O failure, goes to onFailure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the app server at AppConfig.serverUrl. A request blocks until it is answered, so
 * callers make it off the main thread.
 */
public class ApiClient {
    /**
     * Exactly one of these two methods is called for each request.
     */
    public interface ResponseCallback {
        void onSuccess(int code, String body);

        void onFailure(int code, String body);
    }

    /**
     * A GET of serverUrl + path, or a POST with params as its body. A request that cannot be made
     * fails with code 0 and the error's message.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        int code;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.serverUrl + path).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // getResponseCode sends the request and waits for it. For a status of 400 or above the
            // body is on the error stream, which can be null, hence read's empty-string case.
            code = connection.getResponseCode();
            body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
        } catch (IOException e) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            callback.onFailure(0, String.valueOf(e.getMessage()));
            return;
        }
        // 1xx and 3xx codes are below 400, so their body is read from the input stream, yet they
        // still go to onFailure.
        if (code >= 200 && code < 300) {
            callback.onSuccess(code, body);
        } else {
            callback.onFailure(code, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read returns -1 at end of stream. Decoding as UTF-8
        // happens once all bytes are in, so a multibyte character split across chunks still
        // decodes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
