/*
 * Turns the name of an authentication failure into an error code and a message resource key,
 * wrapped as a one-entry ErrorDataList. Names are matched case-insensitively against a main table
 * and then a secondary table. A name found in neither table, or a missing name, falls back to the
 * default code.
 */
package at.gv.bmf.bmf2go.auth;

import at.gv.bmf.bmf2go.session.error.ErrorDataList;
import at.gv.bmf.bmf2go.session.error.ErrorDataObject;
import at.gv.bmf.bmf2go.tools.tuple.Pair2;

import java.util.Map;
import java.util.TreeMap;

public final class AuthErrors {

    /**
     * Fallback entry; buildErrorKey("0255") yields the pair ("APP-0255", "error_auth_0255_text").
     */
    private static final Pair2<String, String> DEFAULT_ERROR = buildErrorKey("0255");

    /**
     * The case-insensitive comparator lets "loginexception" match the "LoginException" entry.
     */
    private static final Map<String, Pair2<String, String>> ERRORS_BY_NAME = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        ERRORS_BY_NAME.put("BindingDoesNotExistException", buildErrorKey("0222"));
        ERRORS_BY_NAME.put("IpcException", buildErrorKey("0221"));
        ERRORS_BY_NAME.put("KeyPermanentlyInvalidatedException", buildErrorKey("0220"));
        ERRORS_BY_NAME.put("VdaNotYetActivatedException", buildErrorKey("0219"));
        ERRORS_BY_NAME.put("VdaBindingInvalidatedException", buildErrorKey("0218"));
        ERRORS_BY_NAME.put("VdaAlreadyActivatedException", buildErrorKey("0217"));
        ERRORS_BY_NAME.put("UserCancellationException", buildErrorKey("0216"));
        ERRORS_BY_NAME.put("NetworkException", buildErrorKey("0215"));
        ERRORS_BY_NAME.put("LoginException", buildErrorKey("0214"));
        ERRORS_BY_NAME.put("InsufficientCapabilitiesException", buildErrorKey("0213"));
        ERRORS_BY_NAME.put("CertificateException", buildErrorKey("0212"));
        ERRORS_BY_NAME.put("AppCertVerificationException", buildErrorKey("0211"));
        ERRORS_BY_NAME.put("AirplaneModeException", buildErrorKey("0210"));
        ERRORS_BY_NAME.put("UnexpectedErrorException", buildErrorKey("0201"));
    }

    /**
     * Read only when a name is absent from ERRORS_BY_NAME, so a name present in both tables takes
     * its code from the main table.
     */
    private static final Map<String, Pair2<String, String>> SECONDARY_ERRORS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static {
        SECONDARY_ERRORS.put("VdaResultException", buildErrorKey("0254"));
        SECONDARY_ERRORS.put("UnsupportedDeviceException", buildErrorKey("0253"));
        SECONDARY_ERRORS.put("SignatureException", buildErrorKey("0252"));
        SECONDARY_ERRORS.put("BindingClientException", buildErrorKey("0251"));
        SECONDARY_ERRORS.put("AuthenticationException", buildErrorKey("0250"));
    }

    /**
     * The code and the text key share the same suffix, so each code has exactly one matching
     * resource key.
     */
    private static Pair2<String, String> buildErrorKey(String errorCode) {
        String code = String.format("APP-%s", errorCode);
        String text = String.format("error_auth_%s_text", errorCode);
        return new Pair2<>(code, text);
    }

    public static ErrorDataList defaultErrorList() {
        Pair2<String, String> pair = DEFAULT_ERROR;

        ErrorDataObject e = createError(pair.getFirst(), pair.getSecond());

        ErrorDataList result = new ErrorDataList();
        result.add(e);

        return result;
    }

    /**
     * The error's name is looked up first, then the cause's (handed in as errorMessage by
     * ErrorHandler), each in both maps; an unknown or missing name gives the default entry.
     */
    public static ErrorDataList errorListFor(String error, String errorMessage, String cause) {
        // Example: error "Foo" with errorMessage "NetworkException" misses on the first pass and
        // hits on the second, giving "APP-0215".
        for (String name : new String[]{error, errorMessage}) {
            // The null check is needed because the comparator would throw on a null key.
            // getOrDefault consults SECONDARY_ERRORS only as the fallback value.
            Pair2<String, String> pair = name == null ? null : ERRORS_BY_NAME.getOrDefault(name, SECONDARY_ERRORS.get(name));
            if (pair != null) {
                ErrorDataList result = new ErrorDataList();
                result.add(createError(pair.getFirst(), pair.getSecond()));
                return result;
            }
        }
        return defaultErrorList();
    }

    /**
     * The first argument becomes the code and the second the message, which holds the resource key
     * rather than display text.
     */
    private static ErrorDataObject createError(String error, String errorMessage) {
        ErrorDataObject e = new ErrorDataObject();
        e.setUid("");
        e.setCode(error);
        e.setMessage(errorMessage);
        return e;
    }
}
