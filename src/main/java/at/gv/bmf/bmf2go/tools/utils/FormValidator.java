package at.gv.bmf.bmf2go.tools.utils;

import java.util.regex.Pattern;

import k.a.a.c.e_2;
import k.a.a.e.a.b_2;
import k.a.a.e.a.e.c_2;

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
        if (e_2.j(email)) {
            return b_2.a().b(email);
        }
        return true;
    }

    public static boolean isValidAtNumber(String s) {
        return s != null && s.startsWith("AT") && s.length() == 20 && c_2.a.a(s);
    }

    public static boolean isValidPhoneNumber(String s) {
        if (e_2.j(s)) {
            return s.matches("^((\\+|00)[1-9]\\d{0,3}|0 ?[1-9]|\\(00? ?[1-9][\\d ]*\\))[\\d\\-/ ]*$");
        }
        return true;
    }

    public static boolean isValidPostalCode(String s) {
        return (s != null && s.replace(" ", "").length() == 10);
    }
}
