// Stand-in for the carwash's Odoo server, for tests and local runs; not the real server.
// Evaluates search_read domains (prefix '|', '&', '!' and [field, operator, value] terms, dotted paths
// resolved by the caller) and orders such as "name" or "id desc" over in-memory records.
package stubs.odoo;

import java.util.Comparator;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

final class Domain {
    private Domain() {}

    /** Value of a plain or dotted field of a record; null when empty. */
    interface Resolver { Object value(JSONObject rec, String path); }

    /** Terms side by side are ANDed, as in Odoo. */
    static boolean matches(JSONArray domain, JSONObject rec, Resolver r) {
        int[] pos = {0};
        boolean ok = true;
        while (domain != null && pos[0] < domain.length()) ok &= eval(domain, pos, rec, r);
        return ok;
    }

    private static boolean eval(JSONArray d, int[] pos, JSONObject rec, Resolver r) {
        if (pos[0] >= d.length()) throw Store.user("Dominio incompleto: " + d);
        Object t = d.opt(pos[0]++);
        if ("|".equals(t) || "&".equals(t)) {
            boolean a = eval(d, pos, rec, r), b = eval(d, pos, rec, r);
            return "|".equals(t) ? a || b : a && b;
        }
        if ("!".equals(t)) return !eval(d, pos, rec, r);
        if (!(t instanceof JSONArray) || ((JSONArray) t).length() != 3) throw Store.user("Término de dominio inválido: " + t);
        JSONArray term = (JSONArray) t;
        return test(r.value(rec, term.optString(0)), term.optString(1), term.opt(2));
    }

    private static boolean test(Object v, String op, Object want) {
        String low = v == null ? null : text(v).toLowerCase(Locale.ROOT);
        switch (op) {
            case "=": return same(v, want);
            case "!=": return !same(v, want);
            case "ilike": return low != null && low.contains(text(want).toLowerCase(Locale.ROOT));
            case "not ilike": return low == null || !low.contains(text(want).toLowerCase(Locale.ROOT));
            case "like": return v != null && text(v).contains(text(want));
            // Odoo's =ilike treats % and _ as wildcards; this stub compares the whole text,
            // ignoring case, with no wildcards.
            case "=ilike": return v != null && text(v).equalsIgnoreCase(text(want));
            case "in": case "not in": {
                JSONArray list = want instanceof JSONArray ? (JSONArray) want : new JSONArray().put(want);
                boolean any = false;
                for (int i = 0; i < list.length(); i++) any |= same(v, list.opt(i));
                return any == op.equals("in");
            }
            case "<": return v != null && compare(v, want) < 0;
            case "<=": return v != null && compare(v, want) <= 0;
            case ">": return v != null && compare(v, want) > 0;
            case ">=": return v != null && compare(v, want) >= 0;
            // Odoo also accepts =like, not like, =?, child_of and parent_of; this stub refuses
            // them.
            default: throw Store.user("Operador de dominio no soportado: " + op);
        }
    }

    private static boolean empty(Object v) {
        return v == null || v == JSONObject.NULL || Boolean.FALSE.equals(v);
    }

    /** Empty, false and null are equal, as Odoo stores them all as NULL; numbers compare by value. */
    private static boolean same(Object v, Object want) {
        if (empty(v) || empty(want)) return empty(v) && empty(want);
        if (v instanceof Number && want instanceof Number) return ((Number) v).doubleValue() == ((Number) want).doubleValue();
        return v.equals(want) || text(v).equals(text(want));
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return text(a).compareToIgnoreCase(text(b));
    }

    private static String text(Object v) { return v == null ? "" : String.valueOf(v); }

    /** "f1 desc, f2" with empty values last; ties broken by id. */
    static Comparator<JSONObject> order(String spec, Resolver r) {
        Comparator<JSONObject> c = (x, y) -> 0;
        for (String part : spec.split(",")) {
            String[] w = part.trim().split("\\s+");
            boolean desc = w.length > 1 && w[1].equalsIgnoreCase("desc");
            Comparator<JSONObject> one = (x, y) -> {
                Object a = r.value(x, w[0]), b = r.value(y, w[0]);
                if (empty(a) || empty(b)) return Boolean.compare(empty(a), empty(b));
                return desc ? compare(b, a) : compare(a, b);
            };
            c = c.thenComparing(one);
        }
        return c.thenComparingInt(x -> x.optInt("id"));
    }
}
