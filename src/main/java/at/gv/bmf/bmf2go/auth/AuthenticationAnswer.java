/*
 * Holds the result of parsing a sign-in redirect; Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package at.gv.bmf.bmf2go.auth;

import lombok.Data;

@Data
public class AuthenticationAnswer {
    private String spUrl;
    private String error;
    private String errorMessage;
    private String cause;
    private String causeMessage;
    private String path;
    private String year;
}
