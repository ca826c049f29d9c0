// Loopback replacement of the tax portal API the app talks to (network/BaseApiClient's base URL,
// domain/repository/AuthRepository, auth/AuthIntents, session/participant/ParticipantRepository,
// domain/repository/sync/TaxDeclarationService), together with the stand-in of the eID login page
// (a sign-in service). Everything is computed from the requests and from the citizens registered
// with register(...):
//   GET  /asg/oidc/authorization/eid       -> 302 to the eID login page with a fresh state
//   GET  /eid/login?state=&redirect_uri=   -> 302 to the app's callback link
//        https://service.tax-portal.example/...?code=&state= (or ?error=&error-message=&cause=...)
//   GET  /asg/oidc/code/eid?code=&state=   -> 302 with the session cookie (SESSION=...), code used once
//   GET  /participant                      -> the signed-in citizen's person, contact and bank data
//   GET  /participant/conveyances/{Y}      -> the citizen's pay slips (dockets) of year Y
//   GET  /participant/taxIndication/{Y}    -> whether an assessment is mandatory (simultaneous dockets)
//   POST /participant/taxDeclaration/{Y}/preCalculation -> the declaration checked and assessed
//   POST /participant/taxDeclaration/{Y}?finalConveyance=true|false -> the declaration stored
// API calls without a valid session cookie get the 302 to the authorization endpoint; errors are
// the portal's error list ([{code, meldungscode, type, uid, message, feldliste}]).
package loopback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class TaxPortalServer extends LoopbackHttpServer {

    /** The redirect URI registered for the app: its deep link (DeepLinkActivity). */
    public static final String APP_CALLBACK = "https://service.tax-portal.example/asg/eid/callback";

    private static final String COOKIE = "SESSION";
    private static final long STATE_MILLIS = 10 * 60 * 1000L;
    private static final long CODE_MILLIS = 5 * 60 * 1000L;
    private static final Pattern DECLARATION = Pattern.compile("/participant/taxDeclaration/([^/]+)(/preCalculation)?");
    private static final Pattern YEAR_PATH = Pattern.compile("/participant/(conveyances|taxIndication)/([^/]+)");

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Citizen> citizens = new ConcurrentHashMap<>();
    private final Map<String, Long> states = new ConcurrentHashMap<>();
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Submission> submissions = new CopyOnWriteArrayList<>();
    private volatile String eidIdentity;
    private volatile long sessionMillis = 30 * 60 * 1000L;
    private final java.util.concurrent.atomic.AtomicInteger preCalculations = new java.util.concurrent.atomic.AtomicInteger();

    // region data of the citizens

    /** A citizen known to the portal and to the eID: person data and the pay slips of each year. */
    public static final class Citizen {
        public final String subjectId;
        public String firstName;
        public String lastName;
        /** yyyy-MM-dd */
        public String birthday;
        public String socialSecurity;
        public String email;
        public String telephone;
        public String iban;
        /** The tax office's tax number (Finanzamt-Steuernummer). */
        public Integer fastnr;
        public final List<PaySlip> paySlips = new CopyOnWriteArrayList<>();

        public Citizen(String subjectId, String firstName, String lastName, String birthday, String socialSecurity) {
            this.subjectId = subjectId;
            this.firstName = firstName;
            this.lastName = lastName;
            this.birthday = birthday;
            this.socialSecurity = socialSecurity;
        }

        /** Adds a pay slip (L16 docket) of an employer for the period from..to (yyyy-MM-dd). */
        public Citizen paySlip(String employer, String address, String from, String to, String taxableAmount) {
            // A pay slip here keeps only the docket type, employer, address, period and taxable
            // amount. A real L16 also reports the wage tax the employer withheld, so the
            // Assessment below has to recompute that tax from the wages.
            paySlips.add(new PaySlip("L16", employer, address, from, to, new BigDecimal(taxableAmount)));
            return this;
        }

        List<PaySlip> paySlipsOf(int year) {
            List<PaySlip> result = new ArrayList<>();
            for (PaySlip slip : paySlips) {
                if (slip.year() == year) {
                    result.add(slip);
                }
            }
            return result;
        }
    }

    public static final class PaySlip {
        public final String docketType;
        public final String employer;
        public final String address;
        public final String from;
        public final String to;
        public final BigDecimal amount;

        PaySlip(String docketType, String employer, String address, String from, String to, BigDecimal amount) {
            this.docketType = docketType;
            this.employer = employer;
            this.address = address;
            this.from = from;
            this.to = to;
            this.amount = amount;
        }

        int year() {
            return LocalDate.parse(from).getYear();
        }

        boolean overlaps(PaySlip other) {
            return !LocalDate.parse(to).isBefore(LocalDate.parse(other.from))
                    && !LocalDate.parse(other.to).isBefore(LocalDate.parse(from));
        }
    }

    /** A declaration received for a year (pre-calculations are not kept). */
    public static final class Submission {
        public final String subjectId;
        public final int year;
        public final boolean finalConveyance;
        public final String receiptId;
        public final JsonObject declaration;
        public final BigDecimal result;

        Submission(String subjectId, int year, boolean finalConveyance, String receiptId, JsonObject declaration, BigDecimal result) {
            this.subjectId = subjectId;
            this.year = year;
            this.finalConveyance = finalConveyance;
            this.receiptId = receiptId;
            this.declaration = declaration;
            this.result = result;
        }
    }

    private static final class Grant {
        final String state;
        final String subjectId;
        final long expires;

        Grant(String state, String subjectId, long expires) {
            this.state = state;
            this.subjectId = subjectId;
            this.expires = expires;
        }
    }

    private static final class Session {
        final String subjectId;
        final long expires;

        Session(String subjectId, long expires) {
            this.subjectId = subjectId;
            this.expires = expires;
        }
    }

    /** Makes the citizen known to the portal and the eID; the first one is the eID's default identity. */
    public Citizen register(Citizen citizen) {
        citizens.put(citizen.subjectId, citizen);
        if (eidIdentity == null) {
            eidIdentity = citizen.subjectId;
        }
        return citizen;
    }

    public Citizen citizen(String subjectId) {
        return citizens.get(subjectId);
    }

    /** The identity the eID login page signs in when the request names none (login_hint). */
    public void setEidIdentity(String subjectId) {
        eidIdentity = subjectId;
    }

    public List<Submission> submissions() {
        return Collections.unmodifiableList(new ArrayList<>(submissions));
    }

    /** How many pre-calculations reached the portal with a session. */
    public int preCalculations() {
        return preCalculations.get();
    }

    /** Ends every session, so the next API call is redirected to the login (302). */
    public void expireSessions() {
        sessions.clear();
    }

    public void setSessionMillis(long millis) {
        sessionMillis = millis;
    }

    public String authorizationUrl() {
        return baseUrl() + "/asg/oidc/authorization/eid";
    }

    public String sessionUrl() {
        return baseUrl() + "/asg/oidc/code/eid";
    }

    /**
     * What the browser does with the login URL the app opens (AuthIntents.launchBrowser): follows the
     * redirects on this machine and returns the first address outside it, the app's callback link.
     */
    public static String openInBrowser(String url) throws java.io.IOException {
        String location = url;
        for (int hops = 0; hops < 10 && location.startsWith("http://127.0.0.1:"); hops++) {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(location).openConnection();
            connection.setInstanceFollowRedirects(false);
            int status = connection.getResponseCode();
            String next = connection.getHeaderField("Location");
            connection.disconnect();
            if (status / 100 != 3 || next == null) {
                throw new java.io.IOException("The login page answered " + status + " for " + location);
            }
            location = next;
        }
        return location;
    }

    // endregion

    @Override
    protected MockResponse handle(RecordedRequest request) {
        String path = path(request);
        String method = method(request);
        if (path.equals("/eid/login") && method.equals("GET")) {
            return login(request);
        }
        // Only the presence of the X-API-KEY header is checked and any value passes, whereas a
        // real API key is matched against the keys the portal issued.
        if (request.getHeader("X-API-KEY") == null) {
            return json(401, errors("ERR-0002", 2, "X-API-KEY header missing", null));
        }
        if (path.equals("/asg/oidc/authorization/eid") && method.equals("GET")) {
            return authorize();
        }
        if (path.equals("/asg/oidc/code/eid") && method.equals("GET")) {
            return establishSession(request);
        }
        if (!path.startsWith("/participant")) {
            return json(404, errors("ERR-0404", 2, "Unknown resource " + path, null));
        }
        Session session = session(request);
        if (session == null) {
            // no or an expired session: back to the login
            return new MockResponse().setResponseCode(302).setHeader("Location", authorizationUrl());
        }
        Citizen citizen = citizens.get(session.subjectId);
        if (citizen == null) {
            return json(404, errors("ERR-0404", 2, "Participant " + session.subjectId + " unknown", null));
        }
        if (path.equals("/participant") && method.equals("GET")) {
            return json(200, participant(citizen));
        }
        Matcher yearPath = YEAR_PATH.matcher(path);
        if (yearPath.matches() && method.equals("GET")) {
            Integer year = year(yearPath.group(2));
            if (year == null) {
                return json(400, errors("ERR-0402", 1, "Invalid year " + yearPath.group(2), "year"));
            }
            return yearPath.group(1).equals("conveyances")
                    ? conveyances(citizen, year, query(request, "filter"))
                    : json(200, indication(citizen, year));
        }
        Matcher declaration = DECLARATION.matcher(path);
        if (declaration.matches() && method.equals("POST")) {
            return declaration(request, citizen, declaration.group(1), declaration.group(2) != null);
        }
        return json(405, errors("ERR-0405", 2, method + " " + path + " not allowed", null));
    }

    // region login and session

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private MockResponse authorize() {
        String state = token();
        states.put(state, System.currentTimeMillis() + STATE_MILLIS);
        String login = baseUrl() + "/eid/login?response_type=code&state=" + state
                + "&redirect_uri=" + encode(APP_CALLBACK);
        return new MockResponse().setResponseCode(302).setHeader("Location", login);
    }

    /** The eID login page: signs in the named (login_hint) or default identity, or is cancelled (action=cancel). */
    private MockResponse login(RecordedRequest request) {
        String state = query(request, "state");
        String redirect = query(request, "redirect_uri");
        if (redirect == null || !redirect.equals(APP_CALLBACK)) {
            return new MockResponse().setResponseCode(400).setHeader("Content-Type", "text/plain; charset=utf-8")
                    .setBody("redirect_uri is not registered: " + redirect);
        }
        Long stateExpiry = state != null ? states.remove(state) : null;
        if (stateExpiry == null || stateExpiry < System.currentTimeMillis()) {
            return callback(redirect, "error=invalid_request&error-message=" + encode("Unknown or expired state")
                    + "&cause=state&cause-message=" + encode("The login was not started by the portal"));
        }
        if ("cancel".equals(query(request, "action"))) {
            return callback(redirect, "error=access_denied&error-message=" + encode("Login cancelled")
                    + "&cause=user_cancel&cause-message=" + encode("The user cancelled the eID login") + "&state=" + state);
        }
        // The login page signs in the hinted or default citizen with no proof of identity. The
        // real eID authenticates the person before any code is issued.
        String hint = query(request, "login_hint");
        Citizen citizen = hint != null ? find(hint) : eidIdentity != null ? citizens.get(eidIdentity) : null;
        if (citizen == null) {
            return callback(redirect, "error=login_required&error-message=" + encode("No eID identity")
                    + "&cause=identity&cause-message=" + encode("No citizen registered for " + (hint != null ? hint : "the eID")) + "&state=" + state);
        }
        String code = token();
        codes.put(code, new Grant(state, citizen.subjectId, System.currentTimeMillis() + CODE_MILLIS));
        return callback(redirect, "code=" + code + "&state=" + state);
    }

    private Citizen find(String hint) {
        for (Citizen citizen : citizens.values()) {
            if (hint.equals(citizen.subjectId) || hint.equals(citizen.socialSecurity)) {
                return citizen;
            }
        }
        return null;
    }

    private static MockResponse callback(String redirect, String query) {
        String location = redirect + "?" + query;
        return new MockResponse().setResponseCode(302).setHeader("Location", location)
                .setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><a href=\"" + location.replace("&", "&amp;") + "\">Continue to the app</a></body></html>");
    }

    private MockResponse establishSession(RecordedRequest request) {
        String code = query(request, "code");
        String state = query(request, "state");
        Grant grant = code != null ? codes.remove(code) : null;
        if (grant == null || grant.expires < System.currentTimeMillis() || !grant.state.equals(state)) {
            return json(400, errors("ERR-0141", 2, "The authorization code is invalid, used or expired", "code"));
        }
        String id = token();
        sessions.put(id, new Session(grant.subjectId, System.currentTimeMillis() + sessionMillis));
        return new MockResponse().setResponseCode(302)
                .setHeader("Location", baseUrl() + "/participant")
                .addHeader("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
    }

    private Session session(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String part : cookies.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(COOKIE)) {
                String value = pair[1].replace("\"", "");
                Session session = sessions.get(value);
                if (session != null && session.expires >= System.currentTimeMillis()) {
                    return session;
                }
                sessions.remove(value);
            }
        }
        return null;
    }

    // endregion

    // region participant data

    private static Integer year(String text) {
        try {
            int year = Integer.parseInt(text);
            return year >= 1900 && year <= 9999 ? year : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> participant(Citizen citizen) {
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("firstName", citizen.firstName);
        person.put("lastName", citizen.lastName);
        person.put("birthday", citizen.birthday != null ? citizen.birthday + "T00:00:00Z" : null);
        person.put("socialSecurity", citizen.socialSecurity);
        Map<String, Object> contact = new LinkedHashMap<>();
        contact.put("email", citizen.email);
        contact.put("telephone", citizen.telephone);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("subjectId", citizen.subjectId);
        data.put("personData", person);
        data.put("contactInfos", contact);
        if (citizen.iban != null) {
            Map<String, Object> inland = new LinkedHashMap<>();
            inland.put("country", "Österreich");
            inland.put("countryAbr", "AT");
            inland.put("iban", citizen.iban);
            data.put("bankConnections", Collections.singletonMap("inland", inland));
        }
        data.put("fastnr", citizen.fastnr);
        return data;
    }

    private static MockResponse conveyances(Citizen citizen, int year, String filter) {
        List<PaySlip> slips = citizen.paySlipsOf(year);
        if (slips.isEmpty()) {
            return json(404, errors("ERR-0241", 2, "No conveyances for " + year, null));
        }
        List<Map<String, Object>> dockets = new ArrayList<>();
        for (PaySlip slip : slips) {
            Map<String, Object> docket = new LinkedHashMap<>();
            docket.put("amount", slip.amount);
            docket.put("docketType", slip.docketType);
            Map<String, Object> employer = new LinkedHashMap<>();
            employer.put("name", slip.employer);
            employer.put("address", slip.address);
            docket.put("employer", employer);
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("from", slip.from);
            period.put("to", slip.to);
            docket.put("period", period);
            dockets.add(docket);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dockets", dockets);
        if (!"dockets".equals(filter)) {
            // third-party reported special expenses are not held here
            data.put("specialExpenses", new ArrayList<>());
        }
        return json(200, data);
    }

    /** Mandatory assessment: two or more pay slips of the year running at the same time. */
    private static Map<String, Object> indication(Citizen citizen, int year) {
        List<PaySlip> slips = citizen.paySlipsOf(year);
        boolean simultaneous = false;
        for (int i = 0; i < slips.size() && !simultaneous; i++) {
            for (int j = i + 1; j < slips.size(); j++) {
                if (slips.get(i).overlaps(slips.get(j))) {
                    simultaneous = true;
                    break;
                }
            }
        }
        return Collections.singletonMap("indication", simultaneous);
    }

    // endregion

    // region tax declaration

    private MockResponse declaration(RecordedRequest request, Citizen citizen, String yearText, boolean preCalculation) {
        if (preCalculation) {
            preCalculations.incrementAndGet();
        }
        Integer year = year(yearText);
        int current = LocalDate.now().getYear();
        if (year == null || year > current || year < current - 5) {
            return json(400, errors("ERR-0402", 1, "No declaration possible for the year " + yearText, "year"));
        }
        String finalText = query(request, "finalConveyance");
        if (!preCalculation && !"true".equals(finalText) && !"false".equals(finalText)) {
            return json(400, errors("ERR-0403", 1, "finalConveyance must be true or false", "finalConveyance"));
        }
        JsonElement body = bodyJson(request);
        if (body == null || !body.isJsonObject() || body.getAsJsonObject().size() == 0) {
            return json(400, errors("ERR-0401", 1, "The declaration is empty or no JSON object", null));
        }
        JsonObject form = body.getAsJsonObject();
        List<Map<String, Object>> problems = new ArrayList<>();
        check(form, "", problems);
        if (!problems.isEmpty()) {
            return json(400, problems);
        }
        Assessment assessment = new Assessment(year, citizen, form);
        if (preCalculation) {
            return json(200, Collections.singletonMap("taxDeclarationPreCalculationResponse", assessment.toResult()));
        }
        boolean finalConveyance = Boolean.parseBoolean(finalText);
        for (Submission submission : submissions) {
            if (submission.subjectId.equals(citizen.subjectId) && submission.year == year && submission.finalConveyance) {
                return json(400, errors("ERR-0440", 3, "The declaration for " + year + " was already submitted as final", null));
            }
        }
        String receiptId = UUID.randomUUID().toString();
        submissions.add(new Submission(citizen.subjectId, year, finalConveyance, receiptId, form, assessment.result));
        Map<String, Object> receipt = new LinkedHashMap<>();
        receipt.put("status", "OK");
        receipt.put("year", year);
        receipt.put("finalConveyance", finalConveyance);
        receipt.put("receiptId", receiptId);
        receipt.put("receivedAt", DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now()));
        return json(200, receipt);
    }

    /** Checks every figure: amounts not negative, degrees 25-100, child data complete and valid. */
    private static void check(JsonObject object, String prefix, List<Map<String, Object>> problems) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String name = prefix + entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                check(value.getAsJsonObject(), name + ".", problems);
            } else if (value.isJsonArray()) {
                JsonArray array = value.getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    if (array.get(i).isJsonObject()) {
                        JsonObject child = array.get(i).getAsJsonObject();
                        String childName = name + "[" + i + "].";
                        check(child, childName, problems);
                        if (entry.getKey().equals("kindAngabe")) {
                            checkChild(child, childName, problems);
                        }
                    }
                }
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                BigDecimal number = value.getAsBigDecimal();
                if (number.signum() < 0) {
                    problems.addAll(errors("ERR-0410", 1, "Negative amount in " + name, name));
                } else if ((entry.getKey().equals("koerperS") || entry.getKey().equals("koerperK"))
                        && (number.intValue() < 25 || number.intValue() > 100)) {
                    problems.addAll(errors("ERR-0411", 1, "Degree of disability must be 25 to 100 in " + name, name));
                }
            }
        }
    }

    private static void checkChild(JsonObject child, String name, List<Map<String, Object>> problems) {
        if (!child.has("vorname") || child.get("vorname").isJsonNull() || child.get("vorname").getAsString().trim().isEmpty()) {
            problems.addAll(errors("ERR-0420", 1, "First name of the child missing", name + "vorname"));
        }
        LocalDate birthday = child.has("gebkin_k") && !child.get("gebkin_k").isJsonNull() ? TaxRules.date(child.get("gebkin_k").getAsString()) : null;
        if (birthday == null || birthday.isAfter(LocalDate.now())) {
            problems.addAll(errors("ERR-0421", 1, "Birthday of the child missing or invalid", name + "gebkin_k"));
        }
        if (child.has("vnrkinK") && !child.get("vnrkinK").isJsonNull() && !validSocialSecurity(child.get("vnrkinK").getAsString())) {
            problems.addAll(errors("ERR-0422", 3, "Social security number of the child is invalid", name + "vnrkinK"));
        }
    }

    /** Austrian social security number: 10 digits, the 4th is the check digit (weights 3,7,9,-,5,8,4,2,1,6, mod 11). */
    static boolean validSocialSecurity(String number) {
        if (number == null || !number.matches("\\d{10}")) {
            return false;
        }
        int[] weights = {3, 7, 9, 0, 5, 8, 4, 2, 1, 6};
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += weights[i] * (number.charAt(i) - '0');
        }
        int check = sum % 11;
        return check != 10 && check == number.charAt(3) - '0';
    }

    /** The assessment of a declaration against the citizen's pay slips of the year. */
    private static final class Assessment {
        final int year;
        final BigDecimal wages;
        final BigDecimal withheld;
        final BigDecimal workExpenses;
        final BigDecimal specialExpenses;
        final BigDecimal burdens;
        final BigDecimal income;
        final BigDecimal tax;
        final BigDecimal familyBonus;
        final BigDecimal credits;
        /** Positive: refund, negative: additional payment. */
        final BigDecimal result;
        final boolean mandatory;

        Assessment(int year, Citizen citizen, JsonObject form) {
            this.year = year;
            List<PaySlip> slips = citizen.paySlipsOf(year);
            BigDecimal sum = BigDecimal.ZERO;
            for (PaySlip slip : slips) {
                sum = sum.add(slip.amount);
            }
            wages = sum;
            mandatory = Boolean.TRUE.equals(indication(citizen, year).get("indication"));
            JsonObject wk = object(form, "werbungskosten");
            JsonObject sa = object(form, "sonderausgaben");
            JsonObject ab = object(form, "aussergewoehnlicheBelastungen");
            JsonObject common = object(form, "allgemeineDaten");
            JsonObject taxFree = object(form, "freibetragsbescheid");
            // the employer withheld wage tax on the wages less the flat amount and a granted tax-free amount
            withheld = TaxRules.tariff(year, wages.subtract(TaxRules.WORK_EXPENSES_FLAT).subtract(amount(taxFree, "kz449")));

            BigDecimal declared = BigDecimal.ZERO;
            for (String code : new String[]{"kz717", "kz719", "kz720", "kz721", "kz722", "kz724", "kz158", "kz159", "kz169"}) {
                declared = declared.add(amount(wk, code));
            }
            // reimbursed by the employer: not deductible
            declared = TaxRules.nonNegative(declared.subtract(amount(wk, "kz437")));
            workExpenses = declared.max(TaxRules.WORK_EXPENSES_FLAT);
            specialExpenses = amount(sa, "kz460");

            BigDecimal beforeBurdens = TaxRules.nonNegative(wages.subtract(workExpenses).subtract(specialExpenses));
            BigDecimal withRetention = amount(ab, "kz730");
            BigDecimal withoutRetention = amount(ab, "kz735").add(amount(ab, "kz476"))
                    .add(TaxRules.disabilityAllowance(integer(ab, "koerperS")))
                    .add(diet(ab, "diaetSZ", "diaetSG", "diaetSM"));
            List<JsonObject> children = new ArrayList<>();
            if (form.has("kindAngabe") && form.get("kindAngabe").isJsonArray()) {
                for (JsonElement child : form.getAsJsonArray("kindAngabe")) {
                    children.add(child.getAsJsonObject());
                }
            }
            BigDecimal bonus = BigDecimal.ZERO;
            for (JsonObject child : children) {
                withRetention = withRetention.add(amount(child, "agbelK"));
                withoutRetention = withoutRetention.add(amount(child, "kz71k"))
                        .add(TaxRules.disabilityAllowance(integer(child, "koerperK")))
                        .add(diet(child, "diaetKZ", "diaetKG", "diaetKM"));
                BigDecimal share = flag(child, "fbsn100") || flag(child, "uab100") ? BigDecimal.ONE
                        : flag(child, "fbsn50") || flag(child, "uab50") ? new BigDecimal("0.5") : BigDecimal.ZERO;
                bonus = bonus.add(TaxRules.familyBonus(year, TaxRules.date(string(child, "gebkin_k")), share));
            }
            burdens = TaxRules.aboveRetention(withRetention, beforeBurdens).add(withoutRetention);
            income = TaxRules.nonNegative(beforeBurdens.subtract(burdens));
            tax = TaxRules.tariff(year, income);
            familyBonus = bonus.min(tax);
            int allowanceChildren = common.has("kindfb") && !common.get("kindfb").isJsonNull() ? common.get("kindfb").getAsInt() : children.size();
            credits = flag(common, "avab") || flag(common, "aeab") ? TaxRules.soleEarnerCredit(year, allowanceChildren) : BigDecimal.ZERO;
            BigDecimal assessed = tax.subtract(familyBonus).subtract(credits);
            result = withheld.subtract(assessed);
        }

        private static BigDecimal diet(JsonObject object, String z, String g, String m) {
            // yearly diet allowances: diabetes/celiac (Z), gall/liver/kidney (G), stomach (M)
            return flag(object, z) ? new BigDecimal("840") : flag(object, g) ? new BigDecimal("612")
                    : flag(object, m) ? new BigDecimal("504") : BigDecimal.ZERO;
        }

        String code() {
            int sign = result.signum();
            if (sign > 0) {
                return "AF130";
            }
            if (sign == 0) {
                return "AF132";
            }
            return mandatory ? "AF133" : "AF131";
        }

        Map<String, Object> toResult() {
            String code = code();
            BigDecimal amount = result.abs().setScale(2, java.math.RoundingMode.HALF_UP);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", "OK");
            result.put("code", code);
            result.put("meldungscode", code);
            result.put("message", (this.result.signum() >= 0 ? "Voraussichtliche Gutschrift " : "Voraussichtliche Nachforderung ")
                    + amount + " EUR für " + year);
            List<Map<String, Object>> parameters = new ArrayList<>();
            parameters.add(parameter("SPRUCH", amount));
            parameters.add(parameter("EINKUENFTE_NSA", wages));
            parameters.add(parameter("WERBUNGSKOSTEN", workExpenses));
            parameters.add(parameter("SONDERAUSGABEN", specialExpenses));
            parameters.add(parameter("AUSSERGEWOEHNLICHE_BELASTUNGEN", burdens));
            parameters.add(parameter("EINKOMMEN", income));
            parameters.add(parameter("EINKOMMENSTEUER", tax));
            parameters.add(parameter("FAMILIENBONUS", familyBonus));
            parameters.add(parameter("ABSETZBETRAEGE", credits));
            parameters.add(parameter("LOHNSTEUER", withheld));
            result.put("parameterliste", parameters);
            return result;
        }

        private static Map<String, Object> parameter(String name, BigDecimal value) {
            Map<String, Object> parameter = new LinkedHashMap<>();
            parameter.put("parameterName", name);
            parameter.put("parameterValue", value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            return parameter;
        }
    }

    private static JsonObject object(JsonObject form, String name) {
        return form.has(name) && form.get(name).isJsonObject() ? form.getAsJsonObject(name) : new JsonObject();
    }

    private static BigDecimal amount(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() ? value.getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static int integer(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() ? value.getAsInt() : 0;
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    // endregion

    /** The portal's error list with one entry; type 1 and 3 are the app's logical categories, 2 other. */
    static List<Map<String, Object>> errors(String code, int type, String message, String field) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("meldungscode", code);
        error.put("type", type);
        error.put("uid", UUID.randomUUID().toString());
        error.put("message", message);
        error.put("parameterliste", new ArrayList<>());
        error.put("feldliste", field != null ? Collections.singletonList(field) : new ArrayList<>());
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(error);
        return list;
    }

    @Override
    protected Object error(int status, String message) {
        return errors(status >= 500 ? "ERR-0010" : "ERR-0400", 2, message, null);
    }
}
