package at.gv.bmf.bmf2go.tools.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.checkdigit.IBANCheckDigit;

/**
 * A collection of form validation utilities.
 */
public final class FormValidator {

    /**
     * Checks that a String is not empty and that it is not of the form "Kind \d+".
     *
     * @param s string to be checked.
     * @return true if the String s is not empty and not of the form "Kind \d+".
     */
    public static boolean isNonBlankNonKind(String s) {
        return s != null
                && !s.isEmpty()
                && !Pattern.compile("Kind \\d+").matcher(s).matches();
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean isValidEmail(String email) {
        if (StringUtils.isNotEmpty(email)) {
            return EmailValidator.getInstance().isValid(email);
        }
        return true;
    }

    public static boolean isValidAtNumber(String s) {
        return s != null && s.startsWith("AT") && s.length() == 20 && IBANCheckDigit.IBAN_CHECK_DIGIT.isValid(s);
    }

    public static boolean isValidPhoneNumber(String s) {
        if (StringUtils.isNotEmpty(s)) {
            return s.matches("^((\\+|00)[1-9]\\d{0,3}|0 ?[1-9]|\\(00? ?[1-9][\\d ]*\\))[\\d\\-/ ]*$");
        }
        return true;
    }

    public static boolean isValidPostalCode(String s) {
        return (s != null && s.replace(" ", "").length() == 10);
    }
}
