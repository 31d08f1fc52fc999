/*
 * Carries a session identifier and an error text as plain strings.
 */
package nl.dralara.models;

public class LoginInformation {
    public String sessionId;
    public String error;
}
