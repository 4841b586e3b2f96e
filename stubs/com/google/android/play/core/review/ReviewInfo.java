// Stand-in for Play In-App Review (com.google.android.play:review), which is served only as an
// Android archive (AAR) that this Maven build cannot compile against. Only the members the project calls.
package com.google.android.play.core.review;

/** The ticket of one review flow, handed from requestReviewFlow to launchReviewFlow. */
public final class ReviewInfo {

    ReviewInfo() {
    }
}
