// Stand-in for the Facebook SDK (com.facebook:facebook-core/-login/-share), which is served only as
// Android archives (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.facebook.share;

/** Stand-in for {@code com.facebook.share.Sharer}. */
public interface Sharer {
    /** The result of a finished share. */
    final class Result {
    }
}
