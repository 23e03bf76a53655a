// Part of the backend stand-in (stubs/server): a replacement for the app's server, which can't be had.
package server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.x509.X509V3CertificateGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.security.auth.x500.X500Principal;

/**
 * Stand-in for the app's backend (a server that can't be had): HTTP on port 80 and HTTPS on 443 of
 * a random loopback address 127.x.y.z, data in memory (seeded from stubs/server/seed.json, see
 * {@link Store}), endpoints in {@link Router}. The app's URLs stay as written: start() maps every
 * host name in stubs/server/hosts to that address through the JVM's jdk.net.hosts.file, and makes
 * the JVM trust the self-signed certificate it makes (javax.net.ssl.trustStore).
 * <p>
 * Tests: {@code BackendServer.start();} (idempotent, once per JVM, from any class loader);
 * {@code reset()} puts the data back as seeded, {@code get(key)}/{@code put(key, json)} read and
 * replace a top-level record of the data, {@code lastSmsCode(phone)} reads the SMS outbox.
 */
public final class BackendServer {
    private static final String RUNNING = "backend.server.address";
    private static final char[] PASS = "backend".toCharArray();

    private BackendServer() {
    }

    /** Starts the server once per JVM and returns its loopback address. */
    public static synchronized String start() {
        String running = System.getProperty(RUNNING);
        if (running != null) {
            return running;
        }
        try {
            SecureRandom random = new SecureRandom();
            String address = "127." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)) + "."
                    + (1 + random.nextInt(254));
            List<String> hosts = readHosts();
            writeHostsFile(address, hosts);

            Router router = new Router(Store.load(new File(System.getProperty("backend.seed",
                    "stubs/server/seed.json"))));
            // One worker thread: requests run one at a time, so handlers need no locking.
            ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress bind = InetAddress.getByAddress(toBytes(address));

            HttpServer http = HttpServer.create(new InetSocketAddress(bind, 80), 50);
            http.createContext("/", router);
            http.setExecutor(worker);
            http.start();

            HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls(hosts, address)));
            https.createContext("/", router);
            https.setExecutor(worker);
            https.start();

            System.setProperty(RUNNING, address);
            System.out.println("[server] backend stand-in on http://" + address + ":80 and https://"
                    + address + ":443");
            return address;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Puts the server's data back as seeded (for tests that change it). */
    public static void reset() {
        call("POST", "/__backend/reset", "");
    }

    /** A top-level record or list of the server's data, as JSON text ("null" if absent). */
    public static String get(String key) {
        return call("GET", "/__backend/data?key=" + key, null);
    }

    /** Replaces a top-level record or list of the server's data with the given JSON text. */
    public static void put(String key, String json) {
        call("POST", "/__backend/data?key=" + key, json);
    }

    /** Works from any class loader (Robolectric gives each sandbox its own). */
    private static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + start() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last SMS code the server sent to a phone (the stand-in's SMS outbox). */
    public static String lastSmsCode(String phone) {
        return System.getProperty("backend.sms." + phone);
    }

    private static List<String> readHosts() throws Exception {
        List<String> hosts = new ArrayList<>();
        for (String line : Files.readAllLines(new File(System.getProperty("backend.hosts",
                "stubs/server/hosts")).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                hosts.add(line);
            }
        }
        return hosts;
    }

    /** JDK 17 reads this file at each look-up; a name that is not in it does not resolve. */
    private static void writeHostsFile(String address, List<String> hosts) throws Exception {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) {
            File f = File.createTempFile("backend-hosts", ".txt");
            f.deleteOnExit();
            path = f.getPath();
            // Only takes effect if nothing has resolved a name in this JVM yet.
            System.setProperty("jdk.net.hosts.file", path);
        }
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        File self = new File("/proc/sys/kernel/hostname");
        if (self.exists()) {
            sb.append("127.0.0.1 ").append(new String(Files.readAllBytes(self.toPath()),
                    StandardCharsets.UTF_8).trim()).append('\n');
        }
        for (String host : hosts) {
            sb.append(address).append(' ').append(host).append('\n');
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A self-signed certificate for all host names: the server's key, and a trust store with the
     * certificate that the JVM's default trust (and so OkHttp's) uses from now on.
     */
    private static SSLContext tls(List<String> hosts, String address) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        X500Principal name = new X500Principal("CN=backend stand-in");
        X509V3CertificateGenerator cg = new X509V3CertificateGenerator();
        cg.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        cg.setIssuerDN(name);
        cg.setSubjectDN(name);
        cg.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
        cg.setNotAfter(new Date(System.currentTimeMillis() + 3650L * 86_400_000L));
        cg.setPublicKey(pair.getPublic());
        cg.setSignatureAlgorithm("SHA256withRSA");
        GeneralName[] names = new GeneralName[hosts.size() + 1];
        for (int i = 0; i < hosts.size(); i++) {
            names[i] = new GeneralName(GeneralName.dNSName, hosts.get(i));
        }
        names[hosts.size()] = new GeneralName(GeneralName.iPAddress, address);
        cg.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(names));
        X509Certificate cert = cg.generate(pair.getPrivate());

        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("server", pair.getPrivate(), PASS, new Certificate[] {cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS);
        SSLContext server = SSLContext.getInstance("TLS");
        server.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its curves once per JVM; Robolectric puts Conscrypt first among the
        // providers, which can't serve that set-up, so it runs here without it.
        Provider[] providers = Security.getProviders();
        Provider first = providers[0];
        boolean conscrypt = first.getName().equals("Conscrypt");
        if (conscrypt) {
            Security.removeProvider(first.getName());
        }
        try {
            server.createSSLEngine();
        } finally {
            if (conscrypt) {
                Security.insertProviderAt(first, 1);
            }
        }

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", cert);
        File trustFile = File.createTempFile("backend-trust", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, PASS);
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return server;
    }

    private static byte[] toBytes(String address) {
        String[] parts = address.split("\\.");
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) Integer.parseInt(parts[i]);
        }
        return b;
    }
}
