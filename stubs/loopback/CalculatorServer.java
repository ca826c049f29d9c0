// Loopback replacement of the tax preview server (forecast/TaxPreviewClient's host) and of the
// calculator server it sends the refund forecast to (tools/network/ServerRequestFactory):
//   POST /api/{version}/json  body: the app's InputModel (Kalenderjahr, Monatsbrutto, SV_Gruppe,
//        Partner_JaNein, Alleinerzieher, Alleinverdiener, WBK_*, AZ_WBK, SoAusg, BehinderungEigen*,
//        ArgeBel*, Kinder[]) with an "Authorization: Bearer ..." header
//        -> the Answer {JaehrlicherSteuervorteil, FamilienBonus, FamilienBonus_JaNein} in whole euro,
//           computed from those figures with the Austrian wage tax rules (TaxRules)
//   GET  /                   -> what the server computes (for a look in the browser)
// A missing Bearer header answers 401, a body that is no InputModel or an impossible year 400.
package loopback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answers the app's forecast posts on the loopback port. handle screens the path, method, Bearer
 * header and year. forecast then derives the two euro figures from the posted fields through
 * TaxRules, reading absent or JSON-null fields as zero or false.
 */
public class CalculatorServer extends LoopbackHttpServer {

    /** The URL the app posts the forecast to (ServerRequestFactory). */
    public String calculatorUrl() {
        return baseUrl() + "/api/2019/json";
    }

    @Override
    protected MockResponse handle(RecordedRequest request) {
        String path = path(request);
        String method = method(request);
        if (path.equals("/") && method.equals("GET")) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("service", "tax-calculator");
            info.put("forecast", "POST " + "/api/{version}/json");
            info.put("years", LocalDate.now().getYear() - 5 + "-" + LocalDate.now().getYear());
            return json(200, info);
        }
        if (!path.matches("/api/[^/]+/json")) {
            return json(404, error(404, "Unknown resource " + path));
        }
        if (!method.equals("POST")) {
            return json(405, error(405, method + " not allowed"));
        }
        String authorization = request.getHeader("Authorization");
        // Any header that begins with "Bearer" passes, even with nothing after it. The token
        // itself is never checked, unlike a real bearer-protected service, which would reject an
        // invalid token.
        if (authorization == null || !authorization.startsWith("Bearer")) {
            return json(401, error(401, "Bearer authorization required"));
        }
        JsonElement body = bodyJson(request);
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("Kalenderjahr")) {
            return json(400, error(400, "Body is no InputModel"));
        }
        JsonObject input = body.getAsJsonObject();
        int year = integer(input, "Kalenderjahr");
        int current = LocalDate.now().getYear();
        if (year < current - 6 || year > current + 1) {
            return json(400, error(400, "Kalenderjahr " + year + " is not supported"));
        }
        if (amount(input, "Monatsbrutto").signum() < 0) {
            return json(400, error(400, "Monatsbrutto must not be negative"));
        }
        return json(200, forecast(year, input));
    }

    /** The yearly tax advantage of the entered deductions and the family bonus for the entered salary. */
    static Map<String, Object> forecast(int year, JsonObject input) {
        BigDecimal monthly = amount(input, "Monatsbrutto");
        BigDecimal insured = monthly.min(TaxRules.socialInsuranceCeiling(year));
        BigDecimal socialInsurance = insured.multiply(TaxRules.SOCIAL_INSURANCE_RATE).multiply(new BigDecimal(12));
        // regular pay of twelve months; the 13th and 14th are taxed apart and left out
        BigDecimal base = TaxRules.nonNegative(monthly.multiply(new BigDecimal(12)).subtract(socialInsurance)
                .subtract(TaxRules.WORK_EXPENSES_FLAT));

        // work-related expenses: the part above the flat amount, plus those not counted against it
        BigDecimal counted = amount(input, "WBK_mitAnrechnung").max(amount(input, "WBK_Berufsgruppenpauschale_KoE"));
        BigDecimal deductions = TaxRules.nonNegative(counted.subtract(TaxRules.WORK_EXPENSES_FLAT))
                .add(amount(input, "WBK_ohneAnrechnung"))
                .add(amount(input, "WBK_HO"))
                .add(amount(input, "AZ_WBK"))
                .add(amount(input, "SoAusg"));
        if (flag(input, "BehinderungEigen")) {
            deductions = deductions.add(TaxRules.disabilityAllowance(integer(input, "BehinderungEigenGrad")));
        }
        BigDecimal withRetention = amount(input, "ArgeBelmitSB");
        BigDecimal withoutRetention = amount(input, "ArgeBelohneSB");

        BigDecimal bonus = BigDecimal.ZERO;
        BigDecimal alimony = BigDecimal.ZERO;
        int allowanceChildren = 0;
        int alimonyChildren = 0;
        boolean bonusRequested = false;
        if (input.has("Kinder") && input.get("Kinder").isJsonArray()) {
            for (JsonElement element : input.getAsJsonArray("Kinder")) {
                JsonObject child = element.getAsJsonObject();
                LocalDate birthday = TaxRules.date(string(child, "Geburtsdatum"));
                withRetention = withRetention.add(amount(child, "AgBelastungMitSelbstbehalt"));
                withoutRetention = withoutRetention.add(amount(child, "BehinderungAusgabenHilfsmittelBetreuung"));
                if (flag(child, "Behinderung")) {
                    withoutRetention = withoutRetention.add(flag(child, "BehinderungErhoehteFamilienbeihilfe")
                            ? new BigDecimal("3144") : TaxRules.disabilityAllowance(integer(child, "BehinderungGrad")));
                }
                if (flag(child, "FamilienbeihilfeBezogen")) {
                    allowanceChildren++;
                }
                if (flag(child, "UnterhaltBezahlt")) {
                    alimonyChildren++;
                    int from = Math.max(1, integer(child, "UnterhaltBezahlt_von"));
                    int to = Math.min(12, Math.max(from, integer(child, "UnterhaltBezahlt_bis")));
                    alimony = alimony.add(TaxRules.alimonyCredit(alimonyChildren).multiply(new BigDecimal(to - from + 1)));
                }
                BigDecimal share = share(string(child, "Familienbonus"));
                if (share.signum() > 0) {
                    bonusRequested = true;
                    bonus = bonus.add(TaxRules.familyBonus(year, birthday, share));
                }
            }
        }
        BigDecimal beforeBurdens = TaxRules.nonNegative(base.subtract(deductions));
        deductions = deductions.add(TaxRules.aboveRetention(withRetention, beforeBurdens)).add(withoutRetention);

        BigDecimal taxBefore = TaxRules.tariff(year, base);
        BigDecimal taxAfter = TaxRules.tariff(year, TaxRules.nonNegative(base.subtract(deductions)));
        BigDecimal credits = alimony;
        if (flag(input, "Alleinverdiener") || flag(input, "Alleinerzieher")) {
            credits = credits.add(TaxRules.soleEarnerCredit(year, allowanceChildren));
        }
        BigDecimal advantage = taxBefore.subtract(taxAfter).add(credits);
        BigDecimal familyBonus = bonus.min(taxAfter);

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Kalenderjahr", year);
        answer.put("JaehrlicherSteuervorteil", advantage.setScale(0, java.math.RoundingMode.HALF_UP).intValue());
        answer.put("FamilienBonus", familyBonus.setScale(0, java.math.RoundingMode.HALF_UP).intValue());
        answer.put("FamilienBonus_JaNein", bonusRequested);
        return answer;
    }

    /** "100" full, "50" half, anything else none. */
    private static BigDecimal share(String familyBonus) {
        if ("100".equals(familyBonus)) {
            return BigDecimal.ONE;
        }
        return "50".equals(familyBonus) ? new BigDecimal("0.5") : BigDecimal.ZERO;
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

    @Override
    protected Object error(int status, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", status);
        error.put("error", message);
        return error;
    }
}
