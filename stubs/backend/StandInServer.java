/*
 * Stand-in for the shop's backend servers (the PHP api host, the Java gateway, the auth server),
 * which can't be had. A plain HTTP server on 127.0.0.1: it answers each request path with the JSON
 * the run gave it for that path (answer() in code, or the file <answers folder>/<path>.json),
 * says 404 for a path it was given nothing for, and records every request it gets. No shop logic,
 * no answers of its own. The app is pointed at it by the system property nanniwan.server.
 */
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One request as the server got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** form fields, url-encoded or multipart */
        public final Map<String, String> form;
        /** multipart file parts: name -> file name and bytes */
        public final Map<String, Part> files;
        private final Headers headers;

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                Map<String, Part> files, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.files = files;
            this.headers = headers;
        }

        public String header(String name) {
            return headers.getFirst(name);
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : " query=" + query)
                    + (form.isEmpty() ? "" : " form=" + form) + (files.isEmpty() ? "" : " files=" + files.keySet())
                    + (header("Authorization") == null ? "" : " auth=" + header("Authorization"));
        }
    }

    public static class Part {
        public final String fileName;
        public final byte[] content;

        Part(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }

    private static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, Answer> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private File answersDir;

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    /** e.g. http://127.0.0.1:40123 : the value for nanniwan.server */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers files <dir>/<path>.json, e.g. dir/common/ads_api.api.json for /common/ads_api.api */
    public void answerFrom(File dir) {
        answersDir = dir;
    }

    public void answer(String path, String json) {
        answer(path, 200, json);
    }

    public void answer(String path, int status, String body) {
        answers.put(path, new Answer(status, body));
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The first request on the path, waiting up to timeoutMillis for it; null if none came. */
    public Request await(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (requests) {
            while (true) {
                for (Request request : requests) {
                    if (request.path.equals(path)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
        } else if (body.length > 0) {
            form = parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        Headers headers = new Headers();
        headers.putAll(exchange.getRequestHeaders());
        Request request = new Request(exchange.getRequestMethod(), path,
                parseQuery(exchange.getRequestURI().getRawQuery()), form, files, headers);

        Answer answer = answers.get(path);
        if (answer == null && answersDir != null && !path.contains("..")) {
            File file = new File(answersDir, path.substring(1) + ".json");
            if (file.isFile()) {
                answer = new Answer(200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
        }
        if (answer == null) {
            answer = new Answer(404, "");
        }
        byte[] out = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer.status, out.length == 0 ? -1 : out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
        // recorded once answered, so a run that waits for a request sees its answer on the way
        synchronized (requests) {
            requests.add(request);
            requests.notifyAll();
        }
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return fields;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    /** Bytes are read as ISO-8859-1 (one char a byte) to find the parts, then turned back. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Part> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, new Part(fileName, bytes));
            } else if (name != null) {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        String marker = " " + key + "=\"";
        int start = head.indexOf(marker);
        if (start < 0) {
            marker = ";" + key + "=\"";
            start = head.indexOf(marker);
        }
        if (start < 0) {
            return null;
        }
        start += marker.length();
        return head.substring(start, head.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
