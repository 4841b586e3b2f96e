// Stand-in for Glide (com.github.bumptech.glide:glide), which is served only as an Android archive (AAR)
// that this Maven build cannot compile against. Only the members the project calls; nothing is fetched.
package com.bumptech.glide;

/** Stand-in for {@code com.bumptech.glide.RequestManager}: starts a request for a model. */
public class RequestManager {
    /** The model is a resource id (Int) or a URL (String). */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(model);
    }
}
