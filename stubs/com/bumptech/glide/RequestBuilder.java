// Stand-in for Glide (com.github.bumptech.glide:glide), which is served only as an Android archive (AAR)
// that this Maven build cannot compile against. Only the members the project calls; nothing is fetched.
package com.bumptech.glide;

import android.widget.ImageView;

import java.util.Objects;

/**
 * Stand-in for {@code com.bumptech.glide.RequestBuilder}: a non-zero resource id is put into the view; any other
 * model (a URL, 0) leaves the view without an image. The model is kept as the view's tag.
 */
public class RequestBuilder {
    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public void into(ImageView view) {
        Objects.requireNonNull(view, "Argument must not be null");
        view.setTag(model);
        if (model instanceof Integer && (Integer) model != 0) {
            view.setImageResource((Integer) model);
        } else {
            view.setImageDrawable(null);
        }
    }
}
