// Part of the loopback replacements of the servers the app talks to: the common base. Each
// replacement is an OkHttp MockWebServer (com.squareup.okhttp3:mockwebserver) bound to 127.0.0.1 on
// a free port, whose dispatcher computes every answer from the request it receives.
package loopback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public abstract class LoopbackHttpServer {

    protected static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** MockWebServer logs every request at INFO; kept here so the level stays set. */
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger(MockWebServer.class.getName());

    private MockWebServer server;

    /** Starts listening on 127.0.0.1 on a free port. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        LOG.setLevel(java.util.logging.Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return handle(request);
                } catch (RuntimeException e) {
                    return json(500, error(500, e.toString()));
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
    }

    public int getPort() {
        return server.getPort();
    }

    /** http://127.0.0.1:port, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    protected abstract MockResponse handle(RecordedRequest request);

    /** What an unparseable request or an unexpected failure answers with; servers pick their own format. */
    protected abstract Object error(int status, String message);

    protected static MockResponse json(int status, Object body) {
        String text = body instanceof String ? (String) body : GSON.toJson(body);
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(text);
    }

    /** The request body as text; the recorded copy is consumed so that large uploads are not kept. */
    protected static String bodyText(RecordedRequest request) {
        return new String(bodyBytes(request), StandardCharsets.UTF_8);
    }

    /** The request body, unzipped when sent with Content-Encoding: gzip (as Google's API clients do). */
    protected static byte[] bodyBytes(RecordedRequest request) {
        byte[] body = request.getBody().readByteArray();
        if (!"gzip".equalsIgnoreCase(request.getHeader("Content-Encoding")) || body.length == 0) {
            return body;
        }
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalArgumentException("Body is no gzip data", e);
        }
    }

    /** The body parsed as JSON, or null when it is empty or no JSON. */
    protected static JsonElement bodyJson(RecordedRequest request) {
        String text = bodyText(request);
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The path without the query. */
    protected static String path(RecordedRequest request) {
        return request.getRequestUrl().encodedPath();
    }

    protected static String query(RecordedRequest request, String name) {
        return request.getRequestUrl().queryParameter(name);
    }

    /** The effective method: POST requests may carry another one in X-HTTP-Method-Override. */
    protected static String method(RecordedRequest request) {
        String override = request.getHeader("X-HTTP-Method-Override");
        return override != null ? override.toUpperCase() : request.getMethod();
    }

    protected static String encode(String value) {
        try {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
