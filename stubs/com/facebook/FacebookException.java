// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook;

/** Stand-in for {@code com.facebook.FacebookException}. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
