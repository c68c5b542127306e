// Stands in for the servers' JSON layer: a compact writer and a minimal reader, JDK only.
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class J {
    /** Ordered object from key/value pairs. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> a(Object... v) { return new ArrayList<>(List.of(v)); }

    static String write(Object v) { StringBuilder b = new StringBuilder(); w(b, v); return b.toString(); }

    private static void w(StringBuilder b, Object v) {
        if (v == null) b.append("null");
        else if (v instanceof String s) str(b, s);
        else if (v instanceof Double d) { if (d == Math.rint(d) && Math.abs(d) < 1e15) b.append(d.longValue()); else b.append(d); }
        else if (v instanceof Number || v instanceof Boolean) b.append(v);
        else if (v instanceof Map<?, ?> m) {
            b.append('{'); boolean f = true;
            for (Map.Entry<?, ?> e : m.entrySet()) { if (!f) b.append(','); f = false; str(b, String.valueOf(e.getKey())); b.append(':'); w(b, e.getValue()); }
            b.append('}');
        } else if (v instanceof Collection<?> c) {
            b.append('['); boolean f = true;
            for (Object x : c) { if (!f) b.append(','); f = false; w(b, x); }
            b.append(']');
        } else if (v instanceof int[] ia) { List<Object> l = new ArrayList<>(); for (int x : ia) l.add(x); w(b, l); }
        else str(b, v.toString());
    }

    private static void str(StringBuilder b, String s) {
        b.append('"');
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> { if (c < 0x20) b.append(String.format("\\u%04x", (int) c)); else b.append(c); }
            }
        }
        b.append('"');
    }

    /** Parses JSON into Map / List / String / Long / Double / Boolean / null. */
    static Object parse(String s) { int[] i = {0}; Object v = val(s, i); return v; }

    private static void ws(String s, int[] i) { while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++; }

    private static Object val(String s, int[] i) {
        ws(s, i);
        if (i[0] >= s.length()) return null;
        char c = s.charAt(i[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>(); i[0]++; ws(s, i);
            if (s.charAt(i[0]) == '}') { i[0]++; return m; }
            while (true) {
                ws(s, i); String k = (String) val(s, i); ws(s, i); i[0]++; // ':'
                m.put(k, val(s, i)); ws(s, i);
                if (s.charAt(i[0]++) == '}') return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>(); i[0]++; ws(s, i);
            if (s.charAt(i[0]) == ']') { i[0]++; return l; }
            while (true) { l.add(val(s, i)); ws(s, i); if (s.charAt(i[0]++) == ']') return l; }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder(); i[0]++;
            while (true) {
                char d = s.charAt(i[0]++);
                if (d == '"') return b.toString();
                if (d == '\\') {
                    char e = s.charAt(i[0]++);
                    switch (e) {
                        case 'n' -> b.append('\n'); case 't' -> b.append('\t'); case 'r' -> b.append('\r');
                        case 'b' -> b.append('\b'); case 'f' -> b.append('\f');
                        case 'u' -> { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                        default -> b.append(e);
                    }
                } else b.append(d);
            }
        }
        int st = i[0];
        while (i[0] < s.length() && ",}] \n\r\t".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String t = s.substring(st, i[0]);
        if (t.equals("true")) return true;
        if (t.equals("false")) return false;
        if (t.equals("null")) return null;
        return t.matches("-?\\d+") ? (Object) Long.parseLong(t) : (Object) Double.parseDouble(t);
    }
}
