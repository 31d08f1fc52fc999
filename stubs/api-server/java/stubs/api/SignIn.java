/*
 * stubs/api-server: a stand-in for the sign-in service (the OAuth server that the AppAuth library
 * talks to), which can't be had here. GET oauth/authorize answers an authorization request as a
 * user who signs in would: it sends the browser on to the request's redirect_uri with a new code
 * and the request's state. POST oauth/token exchanges such a code once (grant authorization_code,
 * the same client and redirect_uri, the PKCE verifier checked against the request's
 * code_challenge) for a bearer token made from the code. AppAuth only talks https, so the server
 * also listens on a TLS port (ApiServer.secureUrl()) with a certificate for 127.0.0.1 that the
 * JDK's keytool makes at first use and that this JVM, the host's device, trusts.
 */
package stubs.api;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class SignIn {

    private static final char[] PASSWORD = "sign-in".toCharArray();

    /** The codes given out and not yet exchanged, with the request each answers. */
    private static final Map<String, Map<String, String>> codes = new ConcurrentHashMap<>();

    private SignIn() { }

    static Object route(ApiServer.Req r, String p) {
        if (r.method.equals("GET") && p.equals("authorize")) {
            String code = UUID.randomUUID().toString();
            Map<String, String> request = new HashMap<>();
            for (String k : new String[] {"client_id", "redirect_uri", "code_challenge", "code_challenge_method"}) request.put(k, r.q(k));
            codes.put(code, request);
            String state = r.q("state");
            return ApiServer.redirect(r.q("redirect_uri") + "?code=" + code + (state == null ? "" : "&state=" + state));
        }
        if (r.method.equals("POST") && p.equals("token")) return token(form(r.body));
        throw new ApiServer.Fail(404, "No such endpoint: " + r.method + " oauth/" + p, "Error");
    }

    private static Object token(Map<String, String> f) {
        Map<String, String> request = "authorization_code".equals(f.get("grant_type")) ? codes.remove(f.get("code")) : null;
        if (request == null || !request.get("redirect_uri").equals(f.get("redirect_uri"))
                || !request.get("client_id").equals(f.get("client_id")) || !verifies(request, f.get("code_verifier")))
            throw new ApiServer.Fail(400, "invalid_grant", "Error");
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(f.get("code") + f.get("client_id")));
        return ApiServer.o("access_token", token, "token_type", "Bearer", "expires_in", 3600, "refresh_token", "refresh-" + token);
    }

    private static boolean verifies(Map<String, String> request, String verifier) {
        String challenge = request.get("code_challenge");
        if (challenge == null) return true;
        if (verifier == null) return false;
        return "S256".equals(request.get("code_challenge_method"))
                ? challenge.equals(Base64.getUrlEncoder().withoutPadding().encodeToString(sha256(verifier)))
                : challenge.equals(verifier);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.US_ASCII));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(ApiServer.decodeQuery(pair.substring(0, eq)), ApiServer.decodeQuery(pair.substring(eq + 1)));
        }
        return out;
    }

    /** The TLS port on localhost for handler, with its new certificate, which this JVM now trusts. */
    static HttpsServer listen(HttpHandler handler) throws IOException {
        Path store = Files.createTempDirectory("sign-in").resolve("sign-in.p12");
        try {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "sign-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.toString(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IOException("keytool could not make the sign-in certificate");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) { keys.load(in, PASSWORD); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            // The device trusts the sign-in service, as a test phone with its authority installed.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", handler);
            https.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "api-server-tls");
                t.setDaemon(true);
                return t;
            }));
            https.start();
            return https;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }
}
