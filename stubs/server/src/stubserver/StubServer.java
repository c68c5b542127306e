// Stands in for the app's unreachable servers (*.example hosts): one loopback HTTPS server that dispatches on host and path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    /** A non-JSON answer (uploaded avatar images). */
    record Raw(String type, byte[] body) { }

    public static void main(String[] args) throws Exception {
        int port = 443, http = -1;
        String ks = null, pass = "changeit";
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--keystore" -> ks = args[++i];
                case "--storepass" -> pass = args[++i];
                case "--http" -> http = Integer.parseInt(args[++i]);
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (ks != null) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, pass.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            start(s);
        }
        if (http > 0) start(HttpServer.create(new InetSocketAddress("127.0.0.1", http), 64));
        if (ks == null && http <= 0) throw new IllegalArgumentException("need --keystore or --http PORT");
        System.out.println("stub-server ready");
        System.out.flush();
    }

    private static void start(HttpServer s) {
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(8));
        s.start();
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            Object out;
            Req r = null;
            try {
                r = new Req(ex);
                out = route(r);
                if (out == null) out = J.o("code", 404, "msg", "not served: " + r.path, "message", "not served: " + r.path);
            } catch (Exception e) {
                out = J.o("code", 500, "msg", "stub error: " + e, "message", "stub error: " + e);
                e.printStackTrace();
            }
            byte[] b;
            if (out instanceof Raw raw) { ex.getResponseHeaders().set("Content-Type", raw.type()); b = raw.body(); }
            else { ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8"); b = J.write(out).getBytes(StandardCharsets.UTF_8); }
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static Object route(Req r) {
        String p = r.path;
        if (p.matches("(/zeriapi/zr|/api/zr)?/legal/\\w+|/app/zeri\\.html")) return page(p.substring(p.lastIndexOf('/') + 1));
        if (p.startsWith("/__stub/")) return Zr.admin(r, p.substring(8));
        if (p.startsWith("/zeriapi/zr/almanac/")) return Calc.almanac(r, p.substring(20));
        if (p.equals("/zeriapi/zr/ai/parse")) return Extra.ai(r);
        if (p.startsWith("/zeriapi/zr/")) return Zr.handle(r, p.substring(12));
        if (p.startsWith("/zeriapi/api/v2/zeri/")) return Calc.handle(r, p.substring(21));
        if (p.startsWith("/zeriapi/Index/")) p = p.substring(8);
        if (p.startsWith("/Index/")) return Calc.handle(r, v2Name(p.substring(7)));
        if (p.startsWith("/api.php/")) return Extra.php(r, p.substring(9));
        if (p.startsWith("/luopanapi/")) return Extra.luopan(r, p.substring(11));
        if (p.startsWith("/openvideo/")) return Extra.video(r, p.substring(11));
        return null;
    }

    /** The legal and web pages that the app opens, each a short plain HTML page with its title. */
    static Object page(String name) {
        String title = Map.of("privacy", "隐私政策", "agreement", "用户协议", "info_list", "个人信息收集清单", "share_list", "第三方共享清单",
                "account_share", "账号共享授权", "invite_rules", "邀请规则", "promoter_agreement", "推广服务协议", "zeri.html", "择日 App").get(name);
        if (title == null) return null;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>《" + title + "》由运营方发布，以本页为准。</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** "Zeri/zhibai_day" → "zhibai-day", "Fenxi/jiaqu_qianming" → "fenxi-jiaqu-qianming" (the v2 names). */
    static String v2Name(String p) {
        String n = p.toLowerCase(Locale.ROOT).replace('/', '-').replace('_', '-');
        return n.startsWith("zeri-") ? n.substring(5) : n;
    }

    /** An incoming request: query, form and JSON fields merged into {@link #q}. */
    static final class Req {
        final String host, method, path;
        final Map<String, String> q = new LinkedHashMap<>();
        final Map<String, String> h = new LinkedHashMap<>();
        Object json;
        byte[] file;

        Req(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath() == null ? "/" : URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            ex.getRequestHeaders().forEach((k, v) -> h.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            String hs = h.getOrDefault("host", "");
            host = hs.contains(":") ? hs.substring(0, hs.indexOf(':')) : hs;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = h.getOrDefault("content-type", "");
            if (body.length == 0) return;
            if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            else if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            else {
                String s = new String(body, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    json = J.parse(s);
                    if (json instanceof Map<?, ?> m) m.forEach((k, v) -> { if (!(v instanceof Map) && !(v instanceof List)) q.putIfAbsent(String.valueOf(k), v == null ? "" : v instanceof String t ? t : J.write(v)); });
                }
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        /** Minimal multipart reader: text parts go to q, the first file part to {@link #file}. */
        private void multipart(byte[] b, String boundary) {
            byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(b, sep, 0);
            while (pos >= 0) {
                int start = pos + sep.length + 2, next = indexOf(b, sep, start);
                if (next < 0) break;
                int hEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (hEnd < 0 || hEnd > next) break;
                String head = new String(b, start, hEnd - start, StandardCharsets.UTF_8);
                ByteArrayOutputStream part = new ByteArrayOutputStream();
                part.write(b, hEnd + 4, Math.max(0, next - 2 - hEnd - 4));
                String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) { if (file == null) file = part.toByteArray(); }
                else q.put(name, part.toString(StandardCharsets.UTF_8));
                pos = next;
            }
        }

        private static int indexOf(byte[] a, byte[] n, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - n.length; i++) {
                for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
                return i;
            }
            return -1;
        }

        String p(String k) { return q.getOrDefault(k, ""); }
        String p(String k, String d) { String v = q.get(k); return v == null || v.isEmpty() ? d : v; }
        int i(String k, int d) { try { return Integer.parseInt(p(k).trim()); } catch (Exception e) { return d; } }
        long l(String k, long d) { try { return Long.parseLong(p(k).trim()); } catch (Exception e) { return d; } }
        String hdr(String k) { return h.getOrDefault(k.toLowerCase(Locale.ROOT), ""); }
    }
}
