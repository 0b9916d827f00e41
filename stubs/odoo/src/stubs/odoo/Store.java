// Stand-in for the carwash's Odoo server, for tests and local runs; not the real server.
// In-memory data seeded from stubs/odoo/seed.json, and every model method that the app's OdooClient calls, doing
// the work on that data (yard queue, washer attendance, subscriptions, washes, payments, dashboards, owner tools).
// Public entry points are synchronized, so parallel requests are safe.
package stubs.odoo;

import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Store {

    /** Answered as a JSON-RPC error: code 100 = session expired, 200 = server or business rule error. */
    static final class RpcError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final String name;

        RpcError(int code, String name, String message) {
            super(message);
            this.code = code;
            this.name = name;
        }
    }

    static RpcError user(String message) { return new RpcError(200, "odoo.exceptions.UserError", message); }

    private static RpcError denied(String message) { return new RpcError(200, "odoo.exceptions.AccessError", message); }

    private record Q(int pos, String state) {}

    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm"),
            STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
            DAY_HM = DateTimeFormatter.ofPattern("dd/MM HH:mm");
    private static final String[] DAYS = {"lun", "mar", "mié", "jue", "vie", "sáb", "dom"};
    private static final List<String> OPEN = List.of("en_espera", "reservando", "en_proceso", "por_verificar");
    private static final Map<String, String> DAY_STATE = Map.of("en_espera", "waiting", "reservando", "assigned",
            "en_proceso", "in_progress", "por_verificar", "done", "closed", "closed");
    private static final Map<String, String> M2O = Map.of("partner_id", "res.partner", "vehicle_id", "carwash.vehicle",
            "plan_id", "carwash.plan", "brand_id", "carwash.vehicle.brand", "model_id", "carwash.vehicle.model");
    private static final Map<String, List<String>> FIELDS = Map.of(
            "carwash.subscription", List.of("id", "name", "affiliation_number", "usage_type", "partner_id", "vehicle_id",
                    "plan_id", "state", "current_period_end", "washes_this_week", "washes_left_week", "washes_per_week",
                    "unlimited", "price_month"),
            "carwash.vehicle", List.of("id", "name", "license_plate", "vehicle_type", "partner_id", "brand_id", "model_id",
                    "color", "image"),
            "carwash.vehicle.brand", List.of("id", "name", "active"),
            "carwash.vehicle.model", List.of("id", "name", "brand_id", "active"),
            "carwash.plan", List.of("id", "name", "vehicle_type", "price_month", "washes_per_week", "unlimited", "active"),
            "res.partner", List.of("id", "name", "phone", "cedula"));
    private static final Set<String> SEARCHABLE = Set.of("carwash.subscription", "carwash.vehicle",
            "carwash.vehicle.brand", "carwash.vehicle.model", "carwash.plan");
    /** Walk-in tickets are charged in the app's default payment method. */
    private static final String TICKET_METHOD = "divisas";

    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final JSONObject cfg;
    private final List<String> pendingEmails = new ArrayList<>();
    private long checkInOrder;

    Store(JSONObject seed) {
        cfg = seed.optJSONObject("config") == null ? new JSONObject() : seed.optJSONObject("config");
        for (String m : List.of("res.users", "carwash.channel", "hr.employee", "carwash.service", "carwash.vehicle.brand",
                "carwash.vehicle.model", "carwash.plan", "res.partner", "carwash.vehicle", "carwash.subscription",
                "carwash.plate.capture", "bot.conversation", "bot.tester"))
            for (JSONObject r : rows(seed, m)) add(m, r);
        counters.put("SUB", all("carwash.subscription").size());
        for (JSONObject v : all("carwash.vehicle")) set(v, "license_plate", plate(str(v, "license_plate")));
        for (JSONObject s : all("carwash.subscription"))
            if (s.has("period_end_days")) set(s, "current_period_end", today().plusDays(s.optInt("period_end_days")).toString());
        for (JSONObject c : all("carwash.plate.capture")) set(set(c, "captured_ms", when(c)), "state", "pending");
        for (JSONObject c : all("bot.conversation"))
            for (JSONObject m : list(c.optJSONArray("messages"))) set(m, "create_date", fmt(STAMP, when(m)));
        all("hr.employee").stream().filter(e -> e.has("checked_in_ago"))
                .sorted(Comparator.comparingInt(e -> -e.optInt("checked_in_ago")))
                .forEach(e -> checkIn(e, Math.max(now() - e.optLong("checked_in_ago") * 60_000, startOf(today()))));
        for (JSONObject w : rows(seed, "carwash.wash")) addWash(sub(w.optInt("subscription_id")), when(w), 0);
        for (JSONObject p : rows(seed, "carwash.payment"))
            addPayment(p.optInt("subscription_id"), p.optDouble("amount"), str(p, "method"), str(p, "kind"), when(p), 0);
        for (JSONObject h : rows(seed, "history")) { // closed cars of the last days
            long t = when(h);
            JSONObject a = seedCar(h, t);
            state(a, "en_proceso", t);
            finish(a, t);
            close(a, t);
        }
        for (JSONObject y : rows(seed, "yard")) { // cars in the yard now
            long t = when(y);
            JSONObject a = seedCar(y, t);
            if (!str(y, "state").equals("reservando") && a.optInt("worker_id") > 0) state(a, "en_proceso", t);
            if (str(y, "state").equals("por_verificar")) finish(a, t);
        }
        dispatch();
    }

    private JSONObject seedCar(JSONObject o, long t) {
        JSONObject a = yardCar(vehicleFor(str(o, "plate"), str(o, "vehicle_type")), t);
        if (o.optInt("worker_id") > 0) assign(a, need("hr.employee", o.optInt("worker_id"), "El lavador"), t);
        if (o.optInt("service_id") > 0) serve(a, o.optInt("service_id"));
        return a;
    }

    // ---------------- accessors for tests in the same JVM ----------------

    /** Push tokens that carwash_register_device stored for the user with this login. */
    public synchronized List<String> deviceTokens(String login) {
        JSONObject u = first("res.users", x -> str(x, "login").equals(login));
        return all("carwash.staff.device").stream().filter(d -> u != null && d.optInt("user_id") == u.optInt("id"))
                .map(d -> str(d, "token")).collect(Collectors.toList());
    }

    /** State of the newest appointment (yard car or booking) of the plate, or null: en_espera ... closed, scheduled. */
    public synchronized String appointmentState(String plate) {
        JSONObject v = byPlate(plate(plate));
        return all("carwash.appointment").stream().filter(a -> v != null && a.optInt("vehicle_id") == v.optInt("id"))
                .max(Comparator.comparingInt(a -> a.optInt("id"))).map(a -> str(a, "state")).orElse(null);
    }

    public synchronized int washesThisWeek(int subscriptionId) { return usedThisWeek(sub(subscriptionId)); }

    /** draft | active | expired | cancelled */
    public synchronized String subscriptionState(int subscriptionId) { return str(sub(subscriptionId), "state"); }

    /** Names of the partner's three favourite workers, "" where none is set. */
    public synchronized List<String> favoriteWorkers(int partnerId) {
        JSONObject p = need("res.partner", partnerId, "El cliente");
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= 3; i++) out.add(str(get("hr.employee", p.optInt("fav" + i + "_id")), "name"));
        return out;
    }

    /** E-mails that signed in with Google and wait for approval. */
    public synchronized List<String> pendingGoogleEmails() { return new ArrayList<>(pendingEmails); }

    // ---------------- routes other than call_kw ----------------

    synchronized JSONObject login(String login, String password) {
        JSONObject u = first("res.users", x -> !login.isEmpty() && str(x, "login").equals(login) && str(x, "password").equals(password));
        if (u == null) throw new RpcError(200, "odoo.exceptions.AccessDenied", "Usuario o contraseña incorrectos");
        return obj("uid", u.optInt("id"), "name", str(u, "name"), "username", login, "is_owner", u.optBoolean("is_owner"));
    }

    /** Reads the e-mail claim of the ID token's payload; Google's signature is NOT verified (stand-in). */
    synchronized JSONObject googleSignIn(String idToken) {
        String email = "";
        try {
            String[] parts = idToken.split("\\.");
            if (parts.length >= 2)
                email = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8))
                        .optString("email").trim().toLowerCase(Locale.ROOT);
        } catch (IllegalArgumentException | JSONException e) {
            email = "";
        }
        if (email.isEmpty()) return obj("status", "error", "error", "Token inválido");
        String mail = email;
        JSONObject u = first("res.users", x -> str(x, "email").equalsIgnoreCase(mail));
        if (u != null && u.optBoolean("google_approved")) return obj("status", "ok", "uid", u.optInt("id"), "name", str(u, "name"));
        if (!pendingEmails.contains(email)) pendingEmails.add(email);
        return obj("status", "pending");
    }

    JSONObject novedades() { return cfg.optJSONObject("novedades") == null ? new JSONObject() : cfg.optJSONObject("novedades"); }

    JSONObject version() { return cfg.optJSONObject("version") == null ? new JSONObject() : cfg.optJSONObject("version"); }

    // ---------------- call_kw ----------------

    synchronized Object call(int uid, String model, String method, JSONArray args, JSONObject kwargs) {
        JSONObject u = get("res.users", uid);
        if (u == null) throw new RpcError(100, "odoo.http.SessionExpiredException", "Sesión expirada");
        JSONArray a = args == null ? new JSONArray() : args;
        JSONObject k = kwargs == null ? new JSONObject() : kwargs;
        String m = model + "/" + method;
        // search_read is answered only for the models in SEARCHABLE. On any other model,
        // res.partner included, the call falls through to the no-method error, whereas Odoo offers
        // search_read on every model.
        if (method.equals("search_read") && SEARCHABLE.contains(model)) return searchRead(model, k);
        if ((model.equals("res.users") && method.startsWith("carwash_owner_")) || m.equals("carwash.dashboard/carwash_owner_dashboard")) {
            if (!u.optBoolean("is_owner")) throw denied("Solo el dueño puede hacer esto");
            return owner(model, method, a, k);
        }
        if (model.equals("hr.employee") || m.equals("carwash.job.worker/carwash_my_worklines")
                || m.equals("carwash.dashboard/carwash_worker_dashboard") || m.equals("carwash.appointment/carwash_start_wash")
                || m.equals("carwash.appointment/carwash_finish_work"))
            return worker(employeeOf(u), model, method, a);
        switch (m) {
            case "res.users/carwash_whoami": {
                JSONObject e = first("hr.employee", x -> x.optInt("user_id") == uid);
                return obj("uid", uid, "name", str(u, "name"), "login", str(u, "login"), "role", str(u, "role"),
                        "is_owner", u.optBoolean("is_owner"), "employee_id", e == null ? 0 : e.optInt("id"));
            }
            case "carwash.exchange.rate/get_rates": {
                JSONObject r = rates();
                String mode = r.optString("mode", "bcv");
                return obj("bcv", r.optDouble("bcv", 0), "binance", r.optDouble("binance", 0), "euro", r.optDouble("euro", 0),
                        "active", r.optDouble(mode, r.optDouble("bcv", 0)), "mode", mode);
            }
            case "carwash.subscription/get_appointment_windows": {
                JSONArray out = new JSONArray();
                sub(rid(a));
                for (JSONObject w : windows(Math.max(1, Math.min(14, k.optInt("days", 3))))) if (w.optInt("cupos") > 0) out.put(w);
                return out;
            }
            case "carwash.subscription/schedule_appointment": return schedule(sub(rid(a)), text(a, 1));
            case "carwash.subscription/register_walkin": return registerWalkin(sub(rid(a)));
            case "carwash.subscription/register_pos_payment": return posPayment(sub(rid(a)), a.opt(1), text(a, 2));
            case "carwash.subscription/create_affiliation": return affiliation(a.optJSONObject(0));
            // Odoo's create, given a list of dicts, makes one record per dict and answers a list
            // of ids. This stub keeps only the first dict and answers a single id either way.
            case "carwash.wash/create": // one dict, or a list of one dict
                return createWash(a.opt(0) instanceof JSONArray ? a.optJSONArray(0).optJSONObject(0) : a.optJSONObject(0));
            case "carwash.wash/app_cancel_last": return cancelLast(sub(a.optInt(1)));
            case "carwash.appointment/carwash_operator_queue": return operatorQueue();
            case "carwash.appointment/carwash_day_queue": return dayQueue();
            case "carwash.appointment/carwash_search_plate": return searchPlate(text(a, 0));
            case "carwash.appointment/carwash_vehicle_types": return types();
            case "carwash.appointment/carwash_register_arrival": return arrival(text(a, 0), text(a, 2));
            case "carwash.appointment/carwash_arrival_catalog": return catalog();
            case "carwash.appointment/carwash_complete_walkin":
                return completeWalkin(need("carwash.vehicle", a.optInt(0), "El vehículo"), a.optJSONObject(1));
            case "carwash.appointment/carwash_arrival_services": return services(text(a, 0));
            case "carwash.appointment/carwash_channels": return channels();
            case "carwash.appointment/carwash_set_channel": {
                JSONObject ap = openAppt(rid(a));
                set(ap, "channel_id", need("carwash.channel", a.optInt(1), "El canal").optInt("id"));
                return true;
            }
            case "carwash.appointment/carwash_reassignable_workers": return reassignable(openAppt(rid(a)));
            case "carwash.appointment/carwash_reassign": return reassign(openAppt(rid(a)), a.optInt(1));
            case "carwash.appointment/carwash_verify_close": {
                JSONObject ap = need("carwash.appointment", rid(a), "El carro");
                if (!str(ap, "state").equals("por_verificar")) throw user("Ese carro todavía no está terminado");
                close(ap, now());
                return true;
            }
            case "carwash.plate.capture/carwash_sugerencia_entrada": return captures();
            case "carwash.plate.capture/carwash_confirmar_entrada": {
                JSONObject c = pendingCapture(a.optInt(0));
                String type = text(a, 1).isEmpty() ? str(c, "vehicle_type") : text(a, 1);
                if (label(type) == null) throw user("Elige el tipo de vehículo");
                JSONObject card = arrival(str(c, "plate"), type);
                set(set(c, "state", "done"), "appointment_id", card.optInt("id"));
                return card;
            }
            case "carwash.plate.capture/carwash_rechazar_entrada": {
                JSONObject c = pendingCapture(a.optInt(0));
                String reason = text(a, 1);
                if (list(cfg.optJSONArray("rejection_reasons")).stream().noneMatch(r -> str(r, "value").equals(reason)))
                    throw user("Motivo de rechazo desconocido: " + reason);
                set(set(c, "state", "rejected"), "reason", reason);
                return true;
            }
            case "carwash.plate.capture/carwash_motivos_rechazo":
                return cfg.optJSONArray("rejection_reasons") == null ? new JSONArray() : cfg.optJSONArray("rejection_reasons");
            case "carwash.staff.device/carwash_register_device": {
                String token = text(a, 0);
                if (token.isEmpty()) throw user("Falta el token del dispositivo");
                all("carwash.staff.device").removeIf(d -> str(d, "token").equals(token));
                add("carwash.staff.device", obj("user_id", uid, "token", token));
                return true;
            }
            default: throw noMethod(model, method);
        }
    }

    private static RpcError noMethod(String model, String method) {
        return new RpcError(200, "builtins.AttributeError", "El modelo " + model + " no tiene el método " + method);
    }

    // ---------------- search_read ----------------

    private JSONArray searchRead(String model, JSONObject kw) {
        List<String> schema = FIELDS.get(model), want = new ArrayList<>();
        JSONArray fields = kw.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) want.add(fields.optString(i));
        if (want.isEmpty()) want.addAll(schema);
        for (String f : want) if (!schema.contains(f)) throw user("Campo desconocido " + f + " en " + model);
        JSONArray domain = kw.optJSONArray("domain");
        // Here only the domain decides whether archived rows are hidden. Odoo also honours the
        // context's active_test flag for this, but the stub ignores that flag and the rest of the
        // context.
        boolean activeOnly = schema.contains("active") && !mentions(domain, "active");
        Domain.Resolver r = (rec, path) -> resolve(model, rec, path);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject rec : all(model)) {
            JSONObject v = view(model, rec);
            if ((!activeOnly || v.optBoolean("active", true)) && Domain.matches(domain, v, r)) rows.add(v);
        }
        String order = kw.optString("order", "");
        // A blank order sorts by id in this stub, while Odoo falls back to the model's own _order.
        rows.sort(Domain.order(order.isBlank() ? "id" : order, r));
        // The offset keyword that Odoo's search_read accepts is ignored here, so a request for a
        // later page gets the first rows again.
        int limit = kw.optInt("limit", 0);
        JSONArray out = new JSONArray();
        for (JSONObject v : rows.subList(0, limit > 0 ? Math.min(limit, rows.size()) : rows.size())) {
            JSONObject o = obj("id", v.optInt("id"));
            for (String f : want) set(o, f, odooValue(f, val(v, f)));
            out.put(o);
        }
        return out;
    }

    private static boolean mentions(JSONArray domain, String field) {
        for (int i = 0; domain != null && i < domain.length(); i++)
            if (domain.opt(i) instanceof JSONArray && domain.optJSONArray(i).optString(0).equals(field)) return true;
        return false;
    }

    /** Odoo's wire form: many2one as [id, "name"], empty as false. */
    private Object odooValue(String field, Object v) {
        if (v == null || "".equals(v)) return false;
        if (!M2O.containsKey(field)) return v;
        JSONObject t = get(M2O.get(field), ((Number) v).intValue());
        return t == null ? false : new JSONArray().put(t.optInt("id")).put(displayName(M2O.get(field), t));
    }

    /** A plain or dotted field (partner_id.name) of a record; many2one values are ids. */
    private Object resolve(String model, JSONObject rec, String path) {
        String[] parts = path.split("\\.");
        String m = model;
        JSONObject r = rec;
        for (int i = 0; ; i++) {
            if (!FIELDS.getOrDefault(m, List.of()).contains(parts[i])) throw user("Campo desconocido " + parts[i] + " en " + m);
            Object v = val(r, parts[i]);
            if (i == parts.length - 1) return v;
            if (!M2O.containsKey(parts[i])) throw user("El campo " + parts[i] + " de " + m + " no es una relación");
            m = M2O.get(parts[i]);
            r = v == null ? null : view(m, get(m, ((Number) v).intValue()));
            if (r == null) return null;
        }
    }

    private JSONObject view(String model, JSONObject r) {
        if (r == null || !(model.equals("carwash.subscription") || model.equals("carwash.vehicle"))) return r;
        JSONObject v = new JSONObject();
        for (java.util.Iterator<String> it = r.keys(); it.hasNext(); ) {
            String key = it.next();
            set(v, key, r.opt(key));
        }
        if (model.equals("carwash.vehicle")) return set(v, "name", displayName(model, r));
        JSONObject p = plan(r);
        return set(set(set(set(set(v, "washes_this_week", usedThisWeek(r)), "washes_left_week", leftThisWeek(r)),
                "washes_per_week", p == null ? 0 : p.optInt("washes_per_week")), "unlimited", unlimited(r)),
                "price_month", p == null ? 0 : p.optDouble("price_month", 0));
    }

    private String displayName(String model, JSONObject r) {
        if (!model.equals("carwash.vehicle")) return str(r, "name");
        String make = (str(get("carwash.vehicle.brand", r.optInt("brand_id")), "name") + " "
                + str(get("carwash.vehicle.model", r.optInt("model_id")), "name")).trim();
        return make.isEmpty() ? str(r, "license_plate") : make + " · " + str(r, "license_plate");
    }

    // ---------------- subscriptions, washes, payments ----------------

    private JSONObject plan(JSONObject s) { return get("carwash.plan", s.optInt("plan_id")); }

    private boolean unlimited(JSONObject s) { return plan(s) != null && plan(s).optBoolean("unlimited"); }

    private int usedThisWeek(JSONObject s) {
        long from = startOf(today().with(DayOfWeek.MONDAY));
        return (int) all("carwash.wash").stream().filter(w -> w.optInt("subscription_id") == s.optInt("id")
                && str(w, "state").equals("done") && w.optLong("ms") >= from).count();
    }

    private int leftThisWeek(JSONObject s) {
        return unlimited(s) || plan(s) == null ? 0 : Math.max(0, plan(s).optInt("washes_per_week") - usedThisWeek(s));
    }

    private void checkCanWash(JSONObject s) {
        if (!str(s, "state").equals("active")) throw user("La suscripción " + str(s, "name") + " no está activa");
        if (!unlimited(s) && leftThisWeek(s) == 0) throw user("No le quedan lavados esta semana");
    }

    private JSONObject activeSub(int vehicleId) {
        return first("carwash.subscription", s -> s.optInt("vehicle_id") == vehicleId && str(s, "state").equals("active"));
    }

    private JSONObject addWash(JSONObject s, long ms, int apptId) {
        return add("carwash.wash", obj("name", next("LAV"), "subscription_id", s.optInt("id"), "state", "done", "ms", ms,
                "appointment_id", apptId, "full_barro", false, "extra_charge", 0));
    }

    private JSONObject addPayment(int subId, double amount, String method, String kind, long ms, int apptId) {
        return add("carwash.payment", obj("subscription_id", subId, "amount", amount, "method", method, "kind", kind,
                "ms", ms, "appointment_id", apptId));
    }

    private Object createWash(JSONObject vals) {
        if (vals == null) throw user("Faltan los datos del lavado");
        JSONObject s = sub(vals.optInt("subscription_id"));
        checkCanWash(s);
        double extra = vals.optDouble("extra_charge", 0);
        if (extra < 0) throw user("El cargo extra no puede ser negativo");
        JSONObject w = addWash(s, now(), 0);
        set(set(w, "full_barro", vals.optBoolean("full_barro")), "extra_charge", extra);
        return w.optInt("id");
    }

    private Object cancelLast(JSONObject s) {
        JSONObject last = all("carwash.wash").stream()
                .filter(w -> w.optInt("subscription_id") == s.optInt("id") && str(w, "state").equals("done"))
                .max(Comparator.<JSONObject>comparingLong(w -> w.optLong("ms")).thenComparingInt(w -> w.optInt("id")))
                .orElseThrow(() -> user("No hay lavados para deshacer"));
        set(last, "state", "cancelled");
        return obj("wash_name", str(last, "name"), "washes_left_week", leftThisWeek(s));
    }

    /** Windows from the opening hours over the next days (from tomorrow), with free places = capacity - bookings. */
    private List<JSONObject> windows(int days) {
        JSONObject h = cfg.optJSONObject("hours");
        List<JSONObject> out = new ArrayList<>();
        if (h == null) return out;
        int open = minutes(h.optString("open", "08:00")), close = minutes(h.optString("close", "17:00"));
        int step = Math.max(15, h.optInt("window_minutes", 60)), cap = h.optInt("capacity", 1);
        JSONArray wd = h.optJSONArray("weekdays");
        List<Integer> weekdays = new ArrayList<>();
        for (int i = 0; wd != null && i < wd.length(); i++) weekdays.add(wd.optInt(i));
        for (int d = 1; d <= days; d++) {
            LocalDate date = today().plusDays(d);
            if (!weekdays.contains(date.getDayOfWeek().getValue())) continue;
            for (int t = open; t + step <= close; t += step) {
                ZonedDateTime z = date.atTime(LocalTime.of(t / 60, t % 60)).atZone(ZONE);
                String utc = UTC.format(z.withZoneSameInstant(ZoneOffset.UTC));
                long booked = all("carwash.appointment").stream()
                        .filter(x -> str(x, "state").equals("scheduled") && str(x, "start_utc").equals(utc)).count();
                out.add(obj("inicio_utc", utc, "cuando", DAYS[date.getDayOfWeek().getValue() - 1] + " " + DAY_HM.format(z),
                        "cupos", (int) (cap - booked)));
            }
        }
        return out;
    }

    private Object schedule(JSONObject s, String startUtc) {
        if (!str(s, "state").equals("active")) throw user("La suscripción " + str(s, "name") + " no está activa");
        JSONObject w = windows(14).stream().filter(x -> str(x, "inicio_utc").equals(startUtc)).findFirst()
                .orElseThrow(() -> user("Ese horario no está disponible"));
        if (w.optInt("cupos") <= 0) throw user("Ese horario ya está lleno");
        if (first("carwash.appointment", x -> x.optInt("subscription_id") == s.optInt("id") && str(x, "state").equals("scheduled")
                && str(x, "start_utc").equals(startUtc)) != null) throw user("Ya tiene una cita en ese horario");
        JSONObject a = add("carwash.appointment", obj("name", next("CITA"), "vehicle_id", s.optInt("vehicle_id"),
                "subscription_id", s.optInt("id"), "kind", "suscripcion", "state", "scheduled", "start_utc", startUtc,
                "created_ms", now(), "state_ms", now()));
        return obj("appointment_id", a.optInt("id"), "appointment_name", str(a, "name"), "cuando", str(w, "cuando"));
    }

    private Object registerWalkin(JSONObject s) {
        checkCanWash(s);
        JSONObject v = need("carwash.vehicle", s.optInt("vehicle_id"), "El vehículo");
        if (openCar(v) != null) throw user("Ese carro ya está en el patio");
        JSONObject a = yardCar(v, now());
        dispatch();
        return obj("appointment_id", a.optInt("id"), "appointment_name", str(a, "name"), "state", str(a, "state"),
                "worker", str(get("hr.employee", a.optInt("worker_id")), "name"));
    }

    private Object posPayment(JSONObject s, Object amount, String method) {
        if (!(amount instanceof Number) || ((Number) amount).doubleValue() <= 0) throw user("El monto debe ser mayor que cero");
        checkMethod(method);
        JSONObject p = addPayment(s.optInt("id"), ((Number) amount).doubleValue(), method, "suscripcion", now(), 0);
        if (List.of("draft", "expired").contains(str(s, "state")))
            set(set(s, "state", "active"), "current_period_end", today().plusDays(30).toString());
        return obj("payment_id", p.optInt("id"), "state", str(s, "state"), "current_period_end", str(s, "current_period_end"));
    }

    private void checkMethod(String method) {
        if (cfg.optJSONObject("payment_methods") == null || !cfg.optJSONObject("payment_methods").has(method))
            throw user("Método de pago desconocido: " + method);
    }

    private Object affiliation(JSONObject vals) {
        if (vals == null) throw user("Faltan los datos de la afiliación");
        String name = str(vals, "name").trim(), p = plate(str(vals, "license_plate")), type = str(vals, "vehicle_type"),
                usage = str(vals, "usage_type");
        if (name.isEmpty()) throw user("Falta el nombre del cliente");
        if (p.isEmpty()) throw user("Falta la placa");
        if (label(type) == null) throw user("Tipo de vehículo inválido: " + type);
        if (!List.of("particular", "taxi").contains(usage)) throw user("Tipo de uso inválido: " + usage);
        JSONObject plan = need("carwash.plan", vals.optInt("plan_id"), "El plan");
        if (!plan.optBoolean("active") || !str(plan, "vehicle_type").equals(type))
            throw user("El plan " + str(plan, "name") + " no es para " + label(type));
        double pay = vals.optDouble("pay_amount", 0);
        if (pay > 0) checkMethod(str(vals, "pay_method"));
        checkModel(vals.optInt("brand_id"), vals.optInt("model_id"));
        JSONObject v = byPlate(p);
        if (v != null && first("carwash.subscription", s -> s.optInt("vehicle_id") == v.optInt("id")
                && List.of("active", "draft").contains(str(s, "state"))) != null)
            throw user("La placa " + p + " ya tiene una afiliación");
        JSONObject partner = add("res.partner", obj("name", name, "phone", str(vals, "phone").trim(),
                "cedula", str(vals, "cedula").trim()));
        JSONObject car = v != null ? v : add("carwash.vehicle", obj("license_plate", p));
        set(set(car, "vehicle_type", type), "partner_id", partner.optInt("id"));
        for (String f : List.of("brand_id", "model_id", "color", "image"))
            if (vals.optInt(f) > 0 || !str(vals, f).isEmpty()) set(car, f, vals.opt(f));
        JSONObject s = add("carwash.subscription", obj("name", next("SUB"), "usage_type", usage, "partner_id", partner.optInt("id"),
                "vehicle_id", car.optInt("id"), "plan_id", plan.optInt("id"), "state", pay > 0 ? "active" : "draft",
                "current_period_end", pay > 0 ? today().plusDays(30).toString() : null));
        set(s, "affiliation_number", "AF-" + (1000 + s.optInt("id")));
        int payment = pay > 0 ? addPayment(s.optInt("id"), pay, str(vals, "pay_method"), "suscripcion", now(), 0).optInt("id") : 0;
        return obj("subscription_id", s.optInt("id"), "partner_id", partner.optInt("id"), "vehicle_id", car.optInt("id"),
                "payment_id", payment, "state", str(s, "state"));
    }

    private void checkModel(int brandId, int modelId) {
        if (brandId > 0) need("carwash.vehicle.brand", brandId, "La marca");
        if (modelId > 0 && need("carwash.vehicle.model", modelId, "El modelo").optInt("brand_id") != brandId)
            throw user("El modelo no es de esa marca");
    }

    // ---------------- the yard ----------------

    private static String plate(String raw) { return raw == null ? "" : raw.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", ""); }

    private JSONObject byPlate(String p) { return first("carwash.vehicle", v -> str(v, "license_plate").equals(p)); }

    private JSONObject vehicleFor(String rawPlate, String type) {
        String p = plate(rawPlate);
        if (p.isEmpty()) throw user("Falta la placa");
        if (!type.isEmpty() && label(type) == null) throw user("Tipo de vehículo inválido: " + type);
        JSONObject v = byPlate(p);
        if (v == null && type.isEmpty()) throw user("Elige el tipo de vehículo");
        if (v == null) v = add("carwash.vehicle", obj("license_plate", p));
        if (!type.isEmpty()) set(v, "vehicle_type", type);
        return v;
    }

    private JSONObject openCar(JSONObject v) {
        return first("carwash.appointment", a -> a.optInt("vehicle_id") == v.optInt("id") && OPEN.contains(str(a, "state")));
    }

    private JSONObject openAppt(int id) {
        JSONObject a = need("carwash.appointment", id, "El carro");
        if (!OPEN.contains(str(a, "state"))) throw user("Ese carro ya no está en el patio");
        return a;
    }

    /** A car entering the yard: a subscription car when its plan still has a wash for it, else walk-in. */
    private JSONObject yardCar(JSONObject v, long ms) {
        JSONObject s = activeSub(v.optInt("id"));
        boolean susc = s != null && (unlimited(s) || leftThisWeek(s) > 0);
        return add("carwash.appointment", obj("name", next("PATIO"), "vehicle_id", v.optInt("id"),
                "kind", susc ? "suscripcion" : "walkin", "subscription_id", susc ? s.optInt("id") : 0,
                "state", "en_espera", "created_ms", ms, "state_ms", ms));
    }

    private static void state(JSONObject a, String st, long ms) { set(set(a, "state", st), "state_ms", ms); }

    private List<JSONObject> carsOf(JSONObject e, String... states) {
        return where("carwash.appointment", a -> a.optInt("worker_id") == e.optInt("id") && List.of(states).contains(str(a, "state")));
    }

    private boolean busy(JSONObject e) { return !carsOf(e, "reservando", "en_proceso").isEmpty(); }

    private static boolean serves(JSONObject e, String kind) {
        String c = str(e, "capacity");
        return !c.isEmpty() && (kind == null || c.equals("ambos") || c.equals(kind));
    }

    /** Checked in, not on a break, without a car, serving that queue (null = any): in check-in order. */
    private List<JSONObject> freeWashers(String kind) {
        return all("hr.employee").stream().filter(e -> e.optBoolean("checked_in") && !e.optBoolean("on_break")
                        && serves(e, kind) && !busy(e))
                .sorted(Comparator.comparingLong(e -> e.optLong("check_in_order"))).collect(Collectors.toList());
    }

    /** Gives each waiting car, oldest first, to the next free washer of its queue. */
    private void dispatch() {
        List<JSONObject> waiting = where("carwash.appointment", a -> str(a, "state").equals("en_espera"));
        waiting.sort(Comparator.<JSONObject>comparingLong(a -> a.optLong("state_ms")).thenComparingInt(a -> a.optInt("id")));
        for (JSONObject a : waiting) {
            List<JSONObject> free = freeWashers(str(a, "kind"));
            if (!free.isEmpty()) assign(a, free.get(0), now());
        }
    }

    private static void assign(JSONObject a, JSONObject e, long ms) {
        set(a, "worker_id", e.optInt("id"));
        if (e.optInt("channel_id") > 0) set(a, "channel_id", e.optInt("channel_id"));
        state(a, "reservando", ms);
    }

    private void serve(JSONObject a, int serviceId) {
        JSONObject sv = need("carwash.service", serviceId, "El servicio");
        String type = str(vehicle(a), "vehicle_type");
        JSONObject prices = sv.optJSONObject("prices");
        if (prices == null || !prices.has(type)) throw user(str(sv, "name") + " no se le hace a " + label(type));
        set(set(a, "service_id", serviceId), "price", prices.optDouble(type));
    }

    private void finish(JSONObject a, long ms) {
        JSONObject e = get("hr.employee", a.optInt("worker_id"));
        set(set(a, "finished_ms", ms), "worker_pay", e == null ? 0 : e.optDouble("rate_per_car", 0));
        state(a, "por_verificar", ms);
    }

    /** Closing: a walk-in car makes a ticket with its service price, a subscription car a wash of its plan. */
    private void close(JSONObject a, long ms) {
        set(a, "closed_ms", ms);
        state(a, "closed", ms);
        if (str(a, "kind").equals("walkin")) addPayment(0, a.optDouble("price", 0), TICKET_METHOD, "ticket", ms, a.optInt("id"));
        else if (get("carwash.subscription", a.optInt("subscription_id")) != null)
            addWash(get("carwash.subscription", a.optInt("subscription_id")), ms, a.optInt("id"));
    }

    private JSONObject vehicle(JSONObject a) { return get("carwash.vehicle", a.optInt("vehicle_id")); }

    private JSONObject card(JSONObject a) {
        JSONObject v = vehicle(a), p = get("res.partner", v.optInt("partner_id")), e = get("hr.employee", a.optInt("worker_id")),
                ch = get("carwash.channel", a.optInt("channel_id")), sv = get("carwash.service", a.optInt("service_id"));
        String type = str(v, "vehicle_type");
        return obj("id", a.optInt("id"), "name", str(a, "name"), "plate", str(v, "license_plate"), "vehicle_type", type,
                "vehicle_label", label(type) == null ? type : label(type), "kind", str(a, "kind"), "customer", str(p, "name"),
                "worker", str(e, "name"), "worker_id", e == null ? 0 : e.optInt("id"), "channel", str(ch, "name"),
                "channel_id", ch == null ? 0 : ch.optInt("id"), "service", str(sv, "name"),
                "minutes", (int) ((now() - a.optLong("state_ms")) / 60_000), "pending_data", p == null, "vehicle_id", v.optInt("id"));
    }

    private JSONObject arrival(String rawPlate, String type) {
        JSONObject v = vehicleFor(rawPlate, type);
        JSONObject open = openCar(v);
        if (open != null) return set(card(open), "already_open", true);
        JSONObject a = yardCar(v, now());
        dispatch();
        return set(card(a), "already_open", false);
    }

    private JSONObject operatorQueue() {
        JSONObject out = obj("por_verificar", new JSONArray(), "en_proceso", new JSONArray(), "en_espera", new JSONArray(),
                "reservando", new JSONArray());
        List<JSONObject> open = where("carwash.appointment", a -> OPEN.contains(str(a, "state")));
        open.sort(Comparator.<JSONObject>comparingLong(a -> a.optLong("state_ms")).thenComparingInt(a -> a.optInt("id")));
        for (JSONObject a : open) out.optJSONArray(str(a, "state")).put(card(a));
        return out;
    }

    private JSONArray dayQueue() {
        JSONArray out = new JSONArray();
        for (JSONObject a : where("carwash.appointment", a -> DAY_STATE.containsKey(str(a, "state"))
                && dayOf(a.optLong("created_ms")).equals(today())))
            out.put(obj("id", a.optInt("id"), "name", str(a, "name"), "plate", str(vehicle(a), "license_plate"),
                    "state", DAY_STATE.get(str(a, "state")), "kind", str(a, "kind")));
        return out;
    }

    private JSONArray searchPlate(String q) {
        JSONArray out = new JSONArray();
        String p = plate(q);
        if (p.isEmpty()) return out;
        where("carwash.vehicle", v -> str(v, "license_plate").contains(p)).stream()
                .sorted(Comparator.comparing(v -> str(v, "license_plate"))).limit(10)
                .forEach(v -> out.put(obj("plate", str(v, "license_plate"), "vehicle_type", str(v, "vehicle_type"),
                        "vehicle_id", v.optInt("id"), "customer", str(get("res.partner", v.optInt("partner_id")), "name"))));
        return out;
    }

    private JSONArray types() {
        return cfg.optJSONArray("vehicle_types") == null ? new JSONArray() : cfg.optJSONArray("vehicle_types");
    }

    private String label(String type) {
        JSONObject t = list(types()).stream().filter(x -> str(x, "value").equals(type)).findFirst().orElse(null);
        return t == null ? null : str(t, "label");
    }

    private JSONArray catalog() {
        JSONArray out = new JSONArray();
        where("carwash.vehicle.brand", b -> b.optBoolean("active")).stream().sorted(Comparator.comparing(b -> str(b, "name")))
                .forEach(b -> {
                    JSONArray models = new JSONArray();
                    where("carwash.vehicle.model", m -> m.optBoolean("active") && m.optInt("brand_id") == b.optInt("id")).stream()
                            .sorted(Comparator.comparing(m -> str(m, "name")))
                            .forEach(m -> models.put(obj("id", m.optInt("id"), "name", str(m, "name"))));
                    out.put(obj("id", b.optInt("id"), "name", str(b, "name"), "models", models));
                });
        return out;
    }

    private JSONObject completeWalkin(JSONObject v, JSONObject datos) {
        JSONObject d = datos == null ? new JSONObject() : datos;
        String name = str(d, "name").trim(), cedula = str(d, "cedula").trim(), phone = str(d, "phone").trim();
        if (name.isEmpty()) throw user("Falta el nombre del dueño");
        checkModel(d.optInt("brand_id"), d.optInt("model_id"));
        JSONObject p = cedula.isEmpty() ? null : first("res.partner", x -> str(x, "cedula").equalsIgnoreCase(cedula));
        if (p == null) p = add("res.partner", obj("name", name, "phone", phone, "cedula", cedula));
        else if (!phone.isEmpty()) set(p, "phone", phone);
        set(v, "partner_id", p.optInt("id"));
        if (!str(d, "color").trim().isEmpty()) set(v, "color", str(d, "color").trim());
        if (d.optInt("brand_id") > 0) set(set(v, "brand_id", d.optInt("brand_id")), "model_id", d.optInt("model_id"));
        return obj("plate", str(v, "license_plate"), "name", str(p, "name"), "vehicle_id", v.optInt("id"), "partner_id", p.optInt("id"));
    }

    /** Services priced for the type; without a type, the prices of the first type (Auto). */
    private JSONArray services(String type) {
        String t = type.isEmpty() ? str(types().optJSONObject(0), "value") : type;
        if (label(t) == null) throw user("Tipo de vehículo inválido: " + t);
        JSONArray out = new JSONArray();
        for (JSONObject s : all("carwash.service"))
            if (s.optJSONObject("prices") != null && s.optJSONObject("prices").has(t))
                out.put(obj("id", s.optInt("id"), "name", str(s, "name"), "price", s.optJSONObject("prices").optDouble(t)));
        return out;
    }

    private JSONArray channels() {
        JSONArray out = new JSONArray();
        for (JSONObject c : all("carwash.channel")) out.put(obj("id", c.optInt("id"), "name", str(c, "name")));
        return out;
    }

    private JSONArray reassignable(JSONObject a) {
        JSONArray out = new JSONArray();
        all("hr.employee").stream().filter(e -> e.optBoolean("checked_in") && serves(e, str(a, "kind")))
                .sorted(Comparator.comparingLong(e -> e.optLong("check_in_order")))
                .forEach(e -> out.put(obj("id", e.optInt("id"), "name", str(e, "name"), "current", a.optInt("worker_id") == e.optInt("id"),
                        "busy", busy(e), "on_break", e.optBoolean("on_break"))));
        return out;
    }

    private Object reassign(JSONObject a, int employeeId) {
        String st = str(a, "state"), kind = str(a, "kind");
        if (st.equals("por_verificar")) throw user("Ese carro ya está terminado");
        JSONObject e = need("hr.employee", employeeId, "El lavador");
        if (!e.optBoolean("checked_in")) throw user(str(e, "name") + " no ha marcado entrada");
        if (e.optBoolean("on_break")) throw user(str(e, "name") + " está en pausa");
        if (!serves(e, kind)) throw user(str(e, "name") + " no atiende carros de " + (kind.equals("walkin") ? "walk-in" : "suscripción"));
        if (a.optInt("worker_id") == employeeId) return true;
        assign(a, e, now());
        if (st.equals("en_proceso")) set(a, "state", "en_proceso");
        dispatch();
        return true;
    }

    private JSONArray captures() {
        JSONArray out = new JSONArray();
        List<JSONObject> pending = where("carwash.plate.capture", c -> str(c, "state").equals("pending"));
        pending.sort(Comparator.comparingLong(c -> c.optLong("captured_ms")));
        for (JSONObject c : pending)
            out.put(obj("capture_id", c.optInt("id"), "plate", str(c, "plate"), "vehicle_type", str(c, "vehicle_type"),
                    "captured_at", fmt(HM, c.optLong("captured_ms"))));
        return out;
    }

    private JSONObject pendingCapture(int id) {
        JSONObject c = need("carwash.plate.capture", id, "La captura");
        if (!str(c, "state").equals("pending")) throw user("Esa captura ya fue procesada");
        return c;
    }

    // ---------------- washers ----------------

    private JSONObject employeeOf(JSONObject u) {
        JSONObject e = first("hr.employee", x -> x.optInt("user_id") == u.optInt("id"));
        if (e == null) throw denied("Tu usuario no está vinculado a un lavador");
        return e;
    }

    private Object worker(JSONObject e, String model, String method, JSONArray a) {
        boolean in = e.optBoolean("checked_in"), pause = e.optBoolean("on_break");
        String hm = fmt(HM, now());
        switch (model + "/" + method) {
            case "hr.employee/carwash_attendance_status":
                return status(e, !in ? "Sin entrada marcada" : pause ? "En pausa: " + str(e, "break_reason")
                        : "Trabajando desde las " + fmt(HM, e.optLong("since_ms")));
            case "hr.employee/carwash_check_in":
                if (in) return status(e, "Ya tenías la entrada marcada");
                checkIn(e, now());
                dispatch();
                return status(e, "Entrada marcada a las " + hm);
            case "hr.employee/carwash_auto_check_in":
                if (in) return status(e, "Ya tenías la entrada marcada");
                if (!insideGeofence(a.opt(0), a.opt(1))) return status(e, "Fuera del lavadero");
                checkIn(e, now());
                dispatch();
                return status(e, "Entrada automática a las " + hm);
            case "hr.employee/carwash_check_out": {
                if (!in) throw user("No tienes la entrada marcada");
                release(e, "salir");
                set(set(e, "checked_in", false), "on_break", false);
                for (JSONObject at : where("hr.attendance", x -> x.optInt("employee_id") == e.optInt("id") && x.optLong("out_ms") == 0))
                    set(at, "out_ms", now());
                dispatch();
                return status(e, "Salida marcada a las " + hm);
            }
            case "hr.employee/carwash_start_break": {
                String reason = text(a, 0);
                if (!in) throw user("Primero marca tu entrada");
                if (pause) throw user("Ya estás en pausa");
                if (reason.isEmpty()) throw user("Indica el motivo de la pausa");
                release(e, "pausar");
                set(set(set(e, "on_break", true), "break_reason", reason), "break_ms", now());
                dispatch();
                return status(e, "En pausa: " + reason);
            }
            case "hr.employee/carwash_end_break":
                if (!pause) throw user("No estás en pausa");
                set(set(e, "on_break", false), "break_reason", "");
                dispatch();
                return status(e, "De vuelta al trabajo a las " + hm);
            case "hr.employee/carwash_staff_geo": {
                JSONObject g = cfg.optJSONObject("geofence");
                return g == null ? new JSONObject() : obj("lat", g.optDouble("lat"), "lng", g.optDouble("lng"),
                        "radius_m", g.optDouble("radius_m"), "wifi_ssid", str(g, "wifi_ssid"));
            }
            case "carwash.appointment/carwash_start_wash": {
                JSONObject ap = own(e, rid(a));
                if (!str(ap, "state").equals("reservando")) throw user("Ese carro no está esperando que lo empieces");
                if (a.optInt(1) > 0) serve(ap, a.optInt(1));
                state(ap, "en_proceso", now());
                return true;
            }
            case "carwash.appointment/carwash_finish_work": {
                JSONObject ap = own(e, rid(a));
                if (!str(ap, "state").equals("en_proceso")) throw user("Primero marca «Empecé» en ese carro");
                finish(ap, now());
                dispatch();
                return true;
            }
            case "carwash.job.worker/carwash_my_worklines": return worklines(e);
            case "carwash.dashboard/carwash_worker_dashboard": return workerDashboard(e);
            default: throw noMethod(model, method);
        }
    }

    private JSONObject own(JSONObject e, int apptId) {
        JSONObject ap = need("carwash.appointment", apptId, "El carro");
        if (ap.optInt("worker_id") != e.optInt("id")) throw user("Ese carro no está asignado a ti");
        return ap;
    }

    private void checkIn(JSONObject e, long ms) {
        set(set(set(e, "checked_in", true), "on_break", false), "break_reason", "");
        set(set(e, "since_ms", ms), "check_in_order", ++checkInOrder);
        add("hr.attendance", obj("employee_id", e.optInt("id"), "in_ms", ms, "out_ms", 0));
    }

    /** Before a break or check-out: a car being washed blocks it; an assigned, unstarted car goes back to waiting. */
    private void release(JSONObject e, String what) {
        List<JSONObject> washing = carsOf(e, "en_proceso");
        if (!washing.isEmpty()) throw user("Termina el carro " + str(vehicle(washing.get(0)), "license_plate") + " antes de " + what);
        for (JSONObject a : carsOf(e, "reservando")) {
            set(a, "worker_id", 0);
            state(a, "en_espera", a.optLong("created_ms"));
        }
    }

    private JSONObject status(JSONObject e, String message) {
        boolean in = e.optBoolean("checked_in"), pause = e.optBoolean("on_break");
        return obj("checked_in", in, "on_break", pause,
                "since", pause ? fmt(HM, e.optLong("break_ms")) : in ? fmt(HM, e.optLong("since_ms")) : "",
                "break_reason", pause ? str(e, "break_reason") : "", "message", message);
    }

    /** Haversine distance to the carwash within the seed's radius_m. */
    private boolean insideGeofence(Object lat, Object lng) {
        JSONObject g = cfg.optJSONObject("geofence");
        if (g == null || !(lat instanceof Number) || !(lng instanceof Number)) return false;
        double p1 = Math.toRadians(g.optDouble("lat")), p2 = Math.toRadians(((Number) lat).doubleValue());
        double dp = p2 - p1, dl = Math.toRadians(((Number) lng).doubleValue() - g.optDouble("lng"));
        double h = Math.pow(Math.sin(dp / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h)) <= g.optDouble("radius_m", 0);
    }

    private Q queue(JSONObject e, String kind) {
        if (!e.optBoolean("checked_in") || (kind != null && !serves(e, kind))) return new Q(0, "");
        if (e.optBoolean("on_break")) return new Q(0, "pausa");
        if (busy(e)) return new Q(0, "lavando");
        int pos = freeWashers(kind).indexOf(e) + 1;
        return new Q(pos, pos == 0 ? "" : pos == 1 ? "proximo" : "en_cola");
    }

    /** Cars the washer finished (waiting for verification or closed). */
    private List<JSONObject> finishedBy(JSONObject e) {
        List<JSONObject> l = where("carwash.appointment", a -> a.optInt("worker_id") == e.optInt("id") && a.optLong("finished_ms") > 0);
        l.sort(Comparator.<JSONObject>comparingLong(a -> -a.optLong("finished_ms")).thenComparingInt(a -> -a.optInt("id")));
        return l;
    }

    private static List<JSONObject> on(List<JSONObject> cars, LocalDate d) {
        return cars.stream().filter(a -> dayOf(a.optLong("finished_ms")).equals(d)).collect(Collectors.toList());
    }

    private static double pay(List<JSONObject> cars) { return money(cars.stream().mapToDouble(a -> a.optDouble("worker_pay", 0)).sum()); }

    private JSONObject worklines(JSONObject e) {
        JSONArray current = new JSONArray(), history = new JSONArray();
        List<JSONObject> mine = carsOf(e, "reservando", "en_proceso");
        mine.sort(Comparator.comparingLong(a -> a.optLong("state_ms")));
        for (JSONObject a : mine) {
            JSONObject c = card(a);
            current.put(obj("id", a.optInt("id"), "plate", str(c, "plate"), "vehicle_type", str(c, "vehicle_type"),
                    "vehicle_label", str(c, "vehicle_label"), "service", str(c, "service"), "channel", str(c, "channel"),
                    "state", str(a, "state").equals("reservando") ? "assigned" : "in_progress"));
        }
        List<JSONObject> today = on(finishedBy(e), today());
        for (JSONObject a : today)
            history.put(obj("id", a.optInt("id"), "plate", str(vehicle(a), "license_plate"),
                    "service", str(get("carwash.service", a.optInt("service_id")), "name"),
                    "channel", str(get("carwash.channel", a.optInt("channel_id")), "name"),
                    "finished_at", fmt(HM, a.optLong("finished_ms")), "amount", a.optDouble("worker_pay", 0)));
        return obj("current", current, "history", history, "today_count", today.size(), "today_amount", pay(today));
    }

    private JSONObject workerDashboard(JSONObject e) {
        List<JSONObject> done = finishedBy(e);
        JSONArray week = new JSONArray(), last = new JSONArray();
        int weekCars = 0, bestCars = 0;
        double weekAmount = 0;
        String bestDay = "";
        for (int d = 6; d >= 0; d--) {
            LocalDate day = today().minusDays(d);
            List<JSONObject> cars = on(done, day);
            week.put(obj("fecha", day.toString(), "cars", cars.size(), "amount", pay(cars)));
            weekCars += cars.size();
            weekAmount += pay(cars);
            if (cars.size() > bestCars) {
                bestCars = cars.size();
                bestDay = day.toString();
            }
        }
        YearMonth month = YearMonth.now(ZONE);
        List<JSONObject> monthCars = done.stream().filter(a -> YearMonth.from(dayOf(a.optLong("finished_ms"))).equals(month))
                .collect(Collectors.toList());
        for (JSONObject a : done.subList(0, Math.min(10, done.size())))
            last.put(obj("plate", str(vehicle(a), "license_plate"), "service", str(get("carwash.service", a.optInt("service_id")), "name"),
                    "when", fmt(STAMP, a.optLong("finished_ms")), "amount", a.optDouble("worker_pay", 0)));
        List<JSONObject> today = on(done, today());
        double hours = 0;
        for (JSONObject at : where("hr.attendance", x -> x.optInt("employee_id") == e.optInt("id"))) {
            long from = Math.max(at.optLong("in_ms"), startOf(today())), to = at.optLong("out_ms") > 0 ? at.optLong("out_ms") : now();
            if (to > from) hours += (to - from) / 3_600_000.0;
        }
        return obj("name", str(e, "name"), "state", queue(e, null).state(), "hours_today", money(hours),
                "today", obj("cars", today.size(), "amount", pay(today)), "week", week,
                "week_total", obj("cars", weekCars, "amount", money(weekAmount)),
                "month", obj("cars", monthCars.size(), "amount", pay(monthCars)),
                "avg_per_day", Math.round(weekCars / 7.0 * 10) / 10.0, "best_day", obj("fecha", bestDay, "cars", bestCars),
                "rate_per_car", e.optDouble("rate_per_car", 0), "rate_bcv", rates().optDouble("bcv", 0), "last", last);
    }

    // ---------------- owner ----------------

    private Object owner(String model, String method, JSONArray a, JSONObject k) {
        switch (method) {
            case "carwash_owner_dashboard": return ownerDashboard();
            case "carwash_owner_list_conversations": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject c : all("bot.conversation")) {
                    List<JSONObject> msgs = list(c.optJSONArray("messages"));
                    JSONObject lastMsg = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
                    rows.add(obj("id", c.optInt("id"), "phone", str(c, "phone"), "name", str(c, "name"), "bot_mode", str(c, "bot_mode"),
                            "pending_reply", lastMsg != null && str(lastMsg, "direction").equals("in"),
                            "last_message", str(lastMsg, "body"), "last_message_at", str(lastMsg, "create_date")));
                }
                rows.sort(Comparator.comparing((JSONObject r) -> str(r, "last_message_at")).reversed());
                return new JSONArray(rows);
            }
            case "carwash_owner_conversation_messages": {
                JSONObject c = need("bot.conversation", a.optInt(0), "La conversación");
                JSONArray msgs = new JSONArray();
                for (JSONObject m : list(c.optJSONArray("messages")))
                    msgs.put(obj("role", str(m, "role"), "direction", str(m, "direction"), "body", str(m, "body"),
                            "create_date", str(m, "create_date")));
                return obj("id", c.optInt("id"), "bot_mode", str(c, "bot_mode"), "messages", msgs);
            }
            case "carwash_owner_toggle_bot": {
                JSONObject c = need("bot.conversation", a.optInt(0), "La conversación");
                String mode = text(a, 1);
                if (!List.of("bot", "paused", "escalated").contains(mode)) throw user("Modo de bot inválido: " + mode);
                set(c, "bot_mode", mode);
                return obj("id", c.optInt("id"), "bot_mode", mode);
            }
            case "carwash_owner_list_testers": {
                JSONArray out = new JSONArray();
                for (JSONObject t : all("bot.tester")) out.put(tester(t));
                return out;
            }
            case "carwash_owner_upsert_tester": {
                String phone = text(a, 0), digits = phone.replaceAll("\\D", "");
                if (digits.isEmpty()) throw user("El teléfono es obligatorio");
                JSONObject t = k.optInt("tester_id") > 0 ? need("bot.tester", k.optInt("tester_id"), "El probador") : null;
                for (JSONObject o : all("bot.tester"))
                    if (o != t && str(o, "phone").replaceAll("\\D", "").equals(digits)) throw user("Ese número ya está en la lista");
                if (t == null) t = add("bot.tester", new JSONObject());
                set(set(set(t, "phone", phone), "name", k.optString("name", "").trim()), "active", k.optBoolean("active", true));
                return tester(t);
            }
            case "carwash_owner_delete_tester":
                all("bot.tester").remove(need("bot.tester", a.optInt(0), "El probador"));
                return true;
            case "carwash_owner_list_channels": return channels();
            case "carwash_owner_list_workers": {
                JSONArray out = new JSONArray();
                all("hr.employee").stream().sorted(Comparator.comparing(e -> str(e, "name"))).forEach(e -> out.put(workerRow(e)));
                return out;
            }
            case "carwash_owner_update_worker": {
                JSONObject e = need("hr.employee", a.optInt(0), "El lavador");
                String cap = str(k, "capacity");
                if (!cap.isEmpty() && !List.of("suscripcion", "walkin", "ambos").contains(cap)) throw user("Capacidad inválida: " + cap);
                if (k.optInt("channel_id") > 0) need("carwash.channel", k.optInt("channel_id"), "El canal");
                if (k.has("capacity")) set(e, "capacity", cap.isEmpty() ? null : cap);
                if (k.has("channel_id")) set(e, "channel_id", Math.max(0, k.optInt("channel_id")));
                dispatch();
                return workerRow(e);
            }
            case "carwash_owner_search_clients": {
                String q = text(a, 0).toLowerCase(Locale.ROOT), digits = q.replaceAll("\\D", "");
                JSONArray out = new JSONArray();
                if (q.isEmpty()) return out;
                where("res.partner", p -> str(p, "name").toLowerCase(Locale.ROOT).contains(q)
                        || (digits.length() >= 3 && str(p, "phone").replaceAll("\\D", "").contains(digits))).stream()
                        .sorted(Comparator.comparing(p -> str(p, "name"))).limit(20)
                        .forEach(p -> out.put(obj("id", p.optInt("id"), "name", str(p, "name"), "phone", str(p, "phone"))));
                return out;
            }
            case "carwash_owner_get_client_favorites": return favorites(need("res.partner", a.optInt(0), "El cliente"));
            case "carwash_owner_set_client_favorites": {
                JSONObject p = need("res.partner", a.optInt(0), "El cliente");
                for (int i = 1; i <= 3; i++)
                    if (k.optInt("fav" + i + "_id") > 0) need("hr.employee", k.optInt("fav" + i + "_id"), "El lavador");
                for (int i = 1; i <= 3; i++) set(p, "fav" + i + "_id", Math.max(0, k.optInt("fav" + i + "_id")));
                return favorites(p);
            }
            default: throw noMethod(model, method);
        }
    }

    private static JSONObject tester(JSONObject t) {
        return obj("id", t.optInt("id"), "name", str(t, "name"), "phone", str(t, "phone"), "active", t.optBoolean("active", true));
    }

    private JSONObject favorites(JSONObject p) {
        JSONObject out = obj("id", p.optInt("id"), "name", str(p, "name"));
        for (int i = 1; i <= 3; i++) {
            JSONObject e = get("hr.employee", p.optInt("fav" + i + "_id"));
            set(out, "favorite_" + i, e == null ? null : obj("id", e.optInt("id"), "name", str(e, "name")));
        }
        return out;
    }

    private JSONObject workerRow(JSONObject e) {
        Q any = queue(e, null), w = queue(e, "walkin"), s = queue(e, "suscripcion");
        JSONObject ch = get("carwash.channel", e.optInt("channel_id"));
        return obj("id", e.optInt("id"), "name", str(e, "name"), "capacity", str(e, "capacity").isEmpty() ? null : str(e, "capacity"),
                "channel_id", ch == null ? 0 : ch.optInt("id"), "channel_name", str(ch, "name"), "present", e.optBoolean("checked_in"),
                "queue_position", any.pos(), "queue_state", any.state(), "handles_walkin", serves(e, "walkin"),
                "handles_suscripcion", serves(e, "suscripcion"), "walkin_position", w.pos(), "walkin_state", w.state(),
                "susc_position", s.pos(), "susc_state", s.state());
    }

    private JSONObject ownerDashboard() {
        LocalDate today = today();
        List<JSONObject> pays = all("carwash.payment");
        JSONArray week = new JSONArray(), payments = new JSONArray(), workers = new JSONArray(), alerts = new JSONArray(),
                due = new JSONArray();
        for (int d = 6; d >= 0; d--) week.put(obj("fecha", today.minusDays(d).toString(), "total", total(pays, today.minusDays(d), null)));
        Map<String, Double> byMethod = new LinkedHashMap<>();
        JSONObject labels = cfg.optJSONObject("payment_methods") == null ? new JSONObject() : cfg.optJSONObject("payment_methods");
        for (JSONObject p : pays)
            if (dayOf(p.optLong("ms")).equals(today))
                byMethod.merge(labels.optString(str(p, "method"), str(p, "method")), p.optDouble("amount", 0), Double::sum);
        byMethod.forEach((m, t) -> payments.put(obj("metodo", m, "total", money(t))));
        long tickets = pays.stream().filter(p -> str(p, "kind").equals("ticket") && dayOf(p.optLong("ms")).equals(today)).count();
        long washes = all("carwash.wash").stream()
                .filter(w -> str(w, "state").equals("done") && dayOf(w.optLong("ms")).equals(today)).count();
        double owedTotal = 0;
        for (JSONObject e : all("hr.employee").stream().sorted(Comparator.comparing(e -> str(e, "name"))).collect(Collectors.toList())) {
            List<JSONObject> done = finishedBy(e);
            double owed = Math.max(0, money(pay(done) - e.optDouble("paid", 0)));
            owedTotal += owed;
            Q q = queue(e, null);
            workers.put(obj("id", e.optInt("id"), "name", str(e, "name"), "queue_state", q.state(), "queue_position", q.pos(),
                    "washes_today", on(done, today).size(),
                    "washes_week", done.stream().filter(a -> !dayOf(a.optLong("finished_ms")).isBefore(today.minusDays(6))).count(),
                    "owed", owed));
            if (!str(e, "capacity").isEmpty() && e.optDouble("rate_per_car", 0) <= 0)
                alerts.put(obj("title", "Lavador sin tarifa", "detail", str(e, "name") + " no tiene pago por carro", "level", "aviso"));
        }
        for (JSONObject a : where("carwash.appointment", a -> str(a, "state").equals("reservando"))) {
            long min = (now() - a.optLong("state_ms")) / 60_000;
            if (min >= 5) alerts.put(obj("title", "⏰ " + str(vehicle(a), "license_plate") + " sin empezar", "detail",
                    "Lleva " + min + " min asignado a " + str(get("hr.employee", a.optInt("worker_id")), "name"), "level", "urgente"));
        }
        long waiting = where("carwash.appointment", a -> str(a, "state").equals("en_espera")).size();
        if (waiting > 0) alerts.put(obj("title", "Carros en espera", "detail",
                waiting + (waiting == 1 ? " carro espera" : " carros esperan") + " un lavador libre", "level", "aviso"));
        where("carwash.subscription", s -> str(s, "state").equals("active") && !str(s, "current_period_end").isEmpty()).stream()
                .map(s -> obj("customer", str(get("res.partner", s.optInt("partner_id")), "name"), "subscription_id", s.optInt("id"),
                        "days_left", ChronoUnit.DAYS.between(today, LocalDate.parse(str(s, "current_period_end")))))
                .filter(o -> o.optInt("days_left") >= 0 && o.optInt("days_left") <= 7)
                .sorted(Comparator.comparingInt(o -> o.optInt("days_left"))).forEach(due::put);
        return obj("date", today.toString(),
                "today", obj("total", total(pays, today, null), "tickets", tickets, "carros", tickets + washes,
                        "tienda", total(pays, today, "tienda")),
                "yesterday", obj("total", total(pays, today.minusDays(1), null)), "rate_bcv", rates().optDouble("bcv", 0),
                "owed_total", money(owedTotal), "week", week, "payments", payments, "workers", workers, "alerts", alerts,
                "subscriptions", obj("por_vencer", due));
    }

    private static double total(List<JSONObject> pays, LocalDate d, String kind) {
        return money(pays.stream().filter(p -> dayOf(p.optLong("ms")).equals(d) && (kind == null || str(p, "kind").equals(kind)))
                .mapToDouble(p -> p.optDouble("amount", 0)).sum());
    }

    private JSONObject rates() { return cfg.optJSONObject("rates") == null ? new JSONObject() : cfg.optJSONObject("rates"); }

    // ---------------- records and JSON ----------------

    private List<JSONObject> all(String model) { return tables.computeIfAbsent(model, x -> new ArrayList<>()); }

    private JSONObject get(String model, int id) { return id <= 0 ? null : first(model, r -> r.optInt("id") == id); }

    private JSONObject first(String model, Predicate<JSONObject> p) {
        for (JSONObject r : all(model)) if (p.test(r)) return r;
        return null;
    }

    private List<JSONObject> where(String model, Predicate<JSONObject> p) {
        return all(model).stream().filter(p).collect(Collectors.toList());
    }

    private JSONObject need(String model, int id, String what) {
        JSONObject r = get(model, id);
        if (r == null) throw user(what + " no existe (id " + id + ")");
        return r;
    }

    private JSONObject sub(int id) { return need("carwash.subscription", id, "La suscripción"); }

    private JSONObject add(String model, JSONObject rec) {
        int id = rec.optInt("id") > 0 ? rec.optInt("id") : counters.getOrDefault(model, 0) + 1;
        counters.merge(model, id, Math::max);
        all(model).add(set(rec, "id", id));
        return rec;
    }

    private String next(String prefix) { return String.format("%s/%04d", prefix, counters.merge(prefix, 1, Integer::sum)); }

    private static List<JSONObject> rows(JSONObject seed, String key) { return list(seed.optJSONArray(key)); }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    /** Record id of a call on a record set: args[0] = [id]. */
    private static int rid(JSONArray a) {
        JSONArray ids = a.optJSONArray(0);
        if (ids == null || ids.optInt(0) <= 0) throw user("Falta el registro sobre el que se llama el método");
        return ids.optInt(0);
    }

    private static String text(JSONArray a, int i) { return a.opt(i) instanceof String ? ((String) a.opt(i)).trim() : ""; }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) set(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject set(JSONObject o, String key, Object v) {
        try {
            return o.put(key, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    private static Object val(JSONObject o, String key) {
        Object v = o == null ? null : o.opt(key);
        return v == JSONObject.NULL ? null : v;
    }

    private static String str(JSONObject o, String key) { return val(o, key) instanceof String ? (String) val(o, key) : ""; }

    private static double money(double v) { return Math.round(v * 100) / 100.0; }

    private static int minutes(String hhmm) { LocalTime t = LocalTime.parse(hhmm); return t.getHour() * 60 + t.getMinute(); }

    private static long now() { return System.currentTimeMillis(); }

    private static LocalDate today() { return LocalDate.now(ZONE); }

    private static LocalDate dayOf(long ms) { return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate(); }

    private static long startOf(LocalDate d) { return d.atStartOfDay(ZONE).toInstant().toEpochMilli(); }

    private static String fmt(DateTimeFormatter f, long ms) { return f.format(Instant.ofEpochMilli(ms).atZone(ZONE)); }

    /** Seed time: "ago" minutes before now (kept inside today), or "day" offset from today + "time" HH:MM. */
    private static long when(JSONObject o) {
        if (o.has("ago")) return Math.max(now() - o.optLong("ago") * 60_000, startOf(today()));
        LocalTime time = LocalTime.parse(o.optString("time", "12:00"));
        return today().plusDays(o.optInt("day")).atTime(time).atZone(ZONE).toInstant().toEpochMilli();
    }
}
