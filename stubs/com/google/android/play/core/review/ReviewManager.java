// Stand-in for Play In-App Review (com.google.android.play:review), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Requests and launches the in-app review flow; both complete at once. */
public class ReviewManager {

    /** Test hook: while set, requestReviewFlow() fails with this exception. */
    public static Exception requestFailure;
    /** How many review flows have been launched (read by tests). */
    public static int launchCount;
    /** Test hook: while set, launchReviewFlow() fails with this exception. */
    public static Exception launchFailure;

    ReviewManager(Context context) {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        if (requestFailure != null) return Tasks.forException(requestFailure);
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchCount++;
        if (launchFailure != null) return Tasks.forException(launchFailure);
        return Tasks.forResult(null);
    }
}
