/*
 * Runs HTTP calls through HttpURLConnection on a shared thread pool and hands JSON answers back on
 * the main thread. Each JSON entry point goes through send. send copies the params and rewrites
 * the URL on the caller's thread, then a worker writes a form or multipart body and passes the
 * status and body to route. route chooses successState1, successState0 or failure, and onMain
 * posts that call to the main looper. authMode is shared state that request reads when it is
 * called. fetchRaw takes its own path and wraps the raw bytes in an OkHttp Response.
 */
package com.sylarix.nanniwan.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.api.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求: one shared instance; each request runs on a worker thread, its JsonCallback on the
 * main thread (see JsonCallback for which answer goes where).
 * <ul>
 * <li>post: form POST to the PHP "*.api" endpoints; the user's token travels in the params</li>
 * <li>get2: GET with the params as query</li>
 * <li>request: form POST to the Java gateway, with the Authorization header of the auth mode set
 * last (callers set it right before each request)</li>
 * <li>requestWithFiles: multipart POST, one file part per entry, named by its key</li>
 * <li>fetchRaw: GET of raw bytes (images)</li>
 * </ul>
 * Auth modes:
 * 0 = the app's client credentials (HTTP Basic) for the OAuth endpoints: the client_credentials
 * token, password/mail/quick login, register;
 * 1 = Bearer UserSession.accessToken: the logged-in user's token (or the client token a login
 * screen has just fetched into it);
 * 2 = Bearer UserSession.defaultToken: not logged in, the client token StartActivity stores as
 * user_file/default_token.
 * When the system property nanniwan.server is set (e.g. http://127.0.0.1:8123), requests to the
 * hosts of ApiEndpoints go there instead, with the same path and query.
 */
public class HttpClient {

    /**
     * serverUrl reads this property on every request, so setting it at run time redirects later
     * requests.
     */
    public static final String SERVER_PROPERTY = "nanniwan.server";

    /**
     * The app as an OAuth client of its auth server: a public client (an app can keep no secret).
     */
    private static final String CLIENT_ID = "com.sylarix.nanniwan";
    private static final String CLIENT_SECRET = "";

    /**
     * Both are milliseconds and are applied to each connection in open: 15 s to connect, 30 s
     * between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static HttpClient instance;

    /**
     * Threads are made on demand and reused when idle, with no upper limit, so a request does not
     * wait for an earlier one to finish; daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * One value serves all callers. request reads it at call time through authorization(), so a
     * later setAuthMode does not change a request already queued. It starts at 0.
     */
    private int authMode = 0;

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void post(String url, Map<String, String> params, JsonCallback callback) {
        send("POST", url, params, null, null, callback);
    }

    public void get2(String url, Map<String, String> params, JsonCallback callback) {
        send("GET", url, params, null, null, callback);
    }

    /**
     * The header is computed here, on the caller's thread, so it follows the authMode in force for
     * this call; a null result sends no Authorization header.
     */
    public void request(String url, Map<String, String> params, JsonCallback callback) {
        send("POST", url, params, null, authorization(), callback);
    }

    public void requestWithFiles(String url, Map<String, String> params, Map<String, File> files, JsonCallback callback) {
        // A null files map becomes an empty one, so send still takes the multipart branch and
        // sends only the text fields as parts.
        send("POST", url, params, files == null ? new LinkedHashMap<String, File>() : files, null, callback);
    }

    public void fetchRaw(String url, final ResponseCallback callback) {
        final String target = serverUrl(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                byte[] bytes;
                int code;
                String reason;
                try {
                    HttpURLConnection conn = open(target, "GET", null);
                    code = conn.getResponseCode();
                    reason = conn.getResponseMessage();
                    // Any status outside 200–299, e.g. 404, fails with "HTTP 404", and the body is
                    // not read.
                    if (code < 200 || code >= 300) {
                        conn.disconnect();
                        onMain(callback, "HTTP " + code);
                        return;
                    }
                    bytes = readAll(conn.getInputStream());
                } catch (IOException e) {
                    onMain(callback, message(e));
                    return;
                }
                // The bytes are wrapped in a locally built OkHttp Response with no media type. A
                // null reason phrase becomes empty because the builder rejects a null message.
                callback.success(new Response.Builder().request(new Request.Builder().url(target).build())
                        .protocol(Protocol.HTTP_1_1).code(code).message(reason == null ? "" : reason)
                        .body(ResponseBody.create(null, bytes)).build());
            }
        });
    }

    private String authorization() {
        switch (authMode) {
            case 0:
                // Mode 0 sends HTTP Basic, the Base64 of id and secret joined by a colon. NO_WRAP
                // is used because a line break would corrupt the header value.
                String credentials = CLIENT_ID + ":" + CLIENT_SECRET;
                return "Basic " + Base64.encodeToString(utf8(credentials), Base64.NO_WRAP);
            case 1:
                // Modes 1 and 2 return null when their token is empty, so the request goes out
                // without Authorization; token abc gives "Bearer abc". Any mode other than 0 and 1
                // uses the default token.
                return TextUtils.isEmpty(UserSession.accessToken) ? null : "Bearer " + UserSession.accessToken;
            default:
                return TextUtils.isEmpty(UserSession.defaultToken) ? null : "Bearer " + UserSession.defaultToken;
        }
    }

    /**
     * The params are read here, on the caller's thread: callers reuse and refill their maps.
     */
    private void send(final String method, String url, Map<String, String> params, final Map<String, File> files,
                      final String authorization, final JsonCallback callback) {
        // The copy is a LinkedHashMap, which keeps the caller's order for both the form string and
        // the multipart fields.
        final Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        final Map<String, File> fileParts = files == null ? null : new LinkedHashMap<>(files);
        final String form = formEncode(fields);
        String target = serverUrl(url);
        // GET params join any existing query: path /a?x=1 with form y=2 becomes /a?x=1&y=2. An
        // empty form leaves the URL unchanged.
        if ("GET".equals(method) && form.length() > 0) {
            target += (target.contains("?") ? "&" : "?") + form;
        }
        final String finalTarget = target;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = open(finalTarget, method, authorization);
                    // Multipart is used when file parts exist; a plain POST writes the form body;
                    // a GET writes no body.
                    if (fileParts != null) {
                        writeMultipart(conn, fields, fileParts);
                    } else if ("POST".equals(method)) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(utf8(form));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Statuses of 400 and up are read from the error stream so the server's error
                    // text reaches failure; a null stream gives an empty body.
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    String body = in == null ? "" : new String(readAll(in), "UTF-8");
                    route(callback, code, body);
                } catch (IOException e) {
                    onMain(callback, 0, message(e));
                }
            }
        });
    }

    private static void route(JsonCallback callback, int code, String body) {
        // A non-2xx answer is a failure carrying its body, or "HTTP 500" when that body is empty.
        if (code < 200 || code >= 300) {
            onMain(callback, 0, body.length() > 0 ? body : "HTTP " + code);
            return;
        }
        try {
            // A missing state counts as success. State 1 or "1" gives successState1, since
            // String.valueOf turns both into "1". Any other value, such as 0, "0" or 1.0, gives
            // successState0. A body that is not a JSON object, such as an HTML page or an array,
            // is a failure.
            Object state = new JSONObject(body).opt("state");
            onMain(callback, state == null || "1".equals(String.valueOf(state)) ? 1 : -1, body);
        } catch (JSONException e) {
            onMain(callback, 0, body);
        }
    }

    /**
     * kind: 1 = successState1, -1 = successState0, 0 = failure
     */
    private static void onMain(final JsonCallback callback, final int kind, final String data) {
        // With a null callback the answer is simply discarded.
        if (callback == null) {
            return;
        }
        // Posting to the main looper lets callbacks touch views; posts from one worker run in the
        // order they were made.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (kind == 1) {
                    callback.successState1(data);
                } else if (kind == -1) {
                    callback.successState0(data);
                } else {
                    callback.failure(data);
                }
            }
        });
    }

    private static void onMain(final ResponseCallback callback, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(message);
            }
        });
    }

    /**
     * A URL on one of the code's API hosts goes to nanniwan.server when that is set.
     */
    static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // With the property unset or empty, or with a null URL, the URL comes back unchanged.
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        String[] bases = {ApiEndpoints.apiBaseUrl, ApiEndpoints.cmsBaseUrl, ApiEndpoints.userBaseUrl,
                ApiEndpoints.authBaseUrl, ApiEndpoints.cmsGatewayBaseUrl, ApiEndpoints.accountsBaseUrl};
        for (String base : bases) {
            // origin is the base up to the first '/' after "://", so only scheme, host and port
            // remain; a base with no path is taken whole.
            int slash = base.indexOf('/', base.indexOf("://") + 3);
            String origin = slash < 0 ? base : base.substring(0, slash);
            // The character after the origin must be '/', '?', '#' or the end. So an origin ending
            // in host h matches h/x, h?q or h alone, but not hx/x or h:81/x. The first matching
            // base wins, and the server replaces only the origin.
            if (url.startsWith(origin) && (url.length() == origin.length() || "/?#".indexOf(url.charAt(origin.length())) >= 0)) {
                return server + url.substring(origin.length());
            }
        }
        return url;
    }

    private static HttpURLConnection open(String url, String method, String authorization) throws IOException {
        // openConnection does not connect yet; the request goes out when the body stream or the
        // response code is first asked for.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        if (authorization != null) {
            conn.setRequestProperty("Authorization", authorization);
        }
        return conn;
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, String> fields, Map<String, File> files) throws IOException {
        String boundary = "----nanniwan" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                    + (field.getValue() == null ? "" : field.getValue()) + "\r\n"));
        }
        // Text fields come first, then one part per non-null file in map order. Each part's type
        // is guessed from the file name: photo.png gives image/png, and unknown names get
        // application/octet-stream.
        for (Map.Entry<String, File> part : files.entrySet()) {
            File file = part.getValue();
            if (file == null) {
                continue;
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n"));
            out.write(readAll(new FileInputStream(file)));
            out.write(utf8("\r\n"));
        }
        out.write(utf8("--" + boundary + "--\r\n"));
        out.close();
    }

    private static String formEncode(Map<String, String> fields) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Null values are sent as empty, and URLEncoder turns spaces into '+': a = "x y"
                // and b = null give a=x+y&b=.
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB chunks until end of stream; the finally block closes the stream even when
            // a read fails.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A connection that ends before the answer is "unexpected end of stream": upload screens send
     * again on that message.
     */
    private static String message(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        // Both wordings of a connection ending early map to one message, so callers can match a
        // single string.
        if (message.contains("end of file") || message.contains("Premature EOF")) {
            return "unexpected end of stream";
        }
        return message;
    }
}
