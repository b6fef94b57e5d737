// Stands in for the app's server side: the image hosts over HTTP (every http:// host of the code reaches
// 127.0.0.1:${http.proxyPort} as a proxy), and the backend API, the Aliyun STS credential server and OSS bucket over
// HTTPS on 127.0.0.1:443. Tests start it in-process; main() starts it on its own.
package com.jalvinix.stub;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import fi.iki.elonen.NanoHTTPD;

public final class BackendStub {
    private static final String BUCKET_HOST = "your-oss-bucket.oss-cn-beijing.aliyuncs.com";
    private static boolean started;
    /** API names (the path after /api/) that tests make answer HTTP 500, as a failing server would. */
    public static final Set<String> failing = ConcurrentHashMap.newKeySet();

    private BackendStub() {
    }

    /** Starts both listeners once; later calls do nothing. HTTPS needs the key store in -Dstub.tls.keystore. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            NanoHTTPD plain = new Server(Integer.getInteger("http.proxyPort"), false);
            plain.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            String keystore = System.getProperty("stub.tls.keystore");
            if (keystore != null) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keystore)) {
                    ks.load(in, "changeit".toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
                kmf.init(ks, "changeit".toCharArray());
                SSLContext tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), null, null);
                NanoHTTPD secure = new Server(443, true);
                secure.makeSecure(tls.getServerSocketFactory(), null);
                secure.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The code last texted to this phone for this template (there is no SMS gateway), or null. */
    public static String smsCode(String phone, String templatecode) {
        synchronized (Api.class) {
            String[] sent = Store.codes.get(phone + "|" + templatecode);
            return sent == null ? null : sent[0];
        }
    }

    /** The user registered with this phone, or null: tests set paidUntil, registered, star and love on it. */
    public static Store.User user(String phone) {
        synchronized (Api.class) {
            return Store.byPhone(phone);
        }
    }

    /** Every payment order so far: only tests mark one paid. */
    public static List<Store.Order> orders() {
        return Store.orders;
    }

    // Runs the stand-in on its own until killed, after mvn test-compile (port 18080 unless -Dhttp.proxyPort says
    // otherwise; HTTPS (the API, STS, OSS) on 443 only with -Dstub.tls.keystore=target/tls/server.p12, as root):
    // java -cp target/test-classes:target/classes:<test class path> com.jalvinix.stub.BackendStub
    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("http.proxyPort") == null) {
            System.setProperty("http.proxyPort", "18080");
        }
        start();
        System.out.println("backend stand-in: http 127.0.0.1:" + System.getProperty("http.proxyPort")
                + (System.getProperty("stub.tls.keystore") == null ? "" : ", https 127.0.0.1:443"));
        Thread.currentThread().join();
    }

    private static final class Server extends NanoHTTPD {
        private final boolean secure;

        Server(int port, boolean secure) {
            super("127.0.0.1", port);
            this.secure = secure;
        }

        @Override
        public Response serve(IHTTPSession session) {
            String uri = session.getUri();
            // Through the proxy the request line holds the absolute URI: keep its path.
            if (!uri.startsWith("/")) {
                int slash = uri.indexOf('/', uri.indexOf("://") + 3);
                uri = slash < 0 ? "/" : uri.substring(slash);
            }
            String path = uri;
            do {
                uri = path;
                path = uri.replace("//", "/").replace("/./", "/");
            } while (!path.equals(uri));
            String host = session.getHeaders().get("host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            try {
                Map<String, String> files = new LinkedHashMap<>();
                session.parseBody(files);
                if (path.startsWith("/api/") && failing.contains(path.substring(5))) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "failing");
                }
                if (secure && host.equals("backend.example") && path.startsWith("/api/")) {
                    Object answer = Api.call(path.substring(5), session.getParms(), files);
                    return answer == null ? notFound() : newFixedLengthResponse(Response.Status.OK,
                            "application/json; charset=utf-8", new Gson().toJson(answer));
                }
                if (secure && host.equals("sts.example") && path.equals("/sts-server/sts.php")) {
                    return sts();
                }
                if (secure && host.equals(BUCKET_HOST) && session.getMethod() == Method.PUT) {
                    return putObject(path.substring(1), Files.readAllBytes(Paths.get(files.get("content"))));
                }
                if (session.getMethod() == Method.GET && (!secure || host.equals(BUCKET_HOST))) {
                    return file(path.substring(1));
                }
                return notFound();
            } catch (IOException | ResponseException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false;
        }
    }

    /** Fresh temporary credentials, as the STS server hands them to OSSAuthCredentialsProvider. */
    private static NanoHTTPD.Response sts() {
        String token = Api.newToken();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json",
                new Gson().toJson(Api.map("StatusCode", 200, "AccessKeyId", "STS." + token.substring(0, 16),
                        "AccessKeySecret", Api.newToken(), "SecurityToken", token,
                        "Expiration", Instant.now().plus(6, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString())));
    }

    /** An OSS object PUT: stored under its key, served afterwards from the bucket host (and the image hosts). */
    private static NanoHTTPD.Response putObject(String key, byte[] body) {
        synchronized (Api.class) {
            Store.files.put(key, body);
        }
        NanoHTTPD.Response r = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, null,
                new ByteArrayInputStream(new byte[0]), 0);
        r.addHeader("ETag", "\"" + Api.md5(body).toUpperCase() + "\"");
        r.addHeader("x-oss-request-id", Api.newToken());
        return r;
    }

    /** A stored file by path. A path that holds a whole URL (a host prefixed to an OSS URL) means that URL's path. */
    private static NanoHTTPD.Response file(String path) {
        byte[] body;
        synchronized (Api.class) {
            body = Store.files.get(path.replaceFirst("^https?:/[^/]+/", ""));
        }
        if (body == null) {
            return notFound();
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.getMimeTypeForFile(path),
                new ByteArrayInputStream(body), body.length);
    }

    private static NanoHTTPD.Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
    }
}
