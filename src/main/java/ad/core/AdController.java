package ad.core;

import analytics.MainThread;

/**
 * Base of every ad controller: the ad unit it loads (its scene), the callback it reports to,
 * its load state and the time its load started.
 */
public abstract class AdController {
    /** How long a load may take before it is reported as failed. */
    private static final long LOAD_TIMEOUT_MS = 30_000L;

    protected String mScene;
    protected AdCallback mAdCallback;
    protected AdState mLoadState = AdState.IDLE;
    protected long mStartTime;
    /**
     * This fires only while the state is still LOADING; a load that ended first is left untouched.
     * 999999 is the timeout's failure code.
     */
    private final Runnable loadTimeout = () -> {
        if (mLoadState == AdState.LOADING) {
            mLoadState = AdState.FAILED;
            if (mAdCallback != null) {
                mAdCallback.onAdLoadFailed(999999, "load timed out", toSeconds(System.currentTimeMillis() - mStartTime));
            }
        }
    };

    public abstract void loadAd(String scene, AdCallback callback);

    public abstract void show(String scene);

    public abstract boolean isReady();

    /** Loads again for the same scene and callback. */
    public void requestLoad() {
        // This uses the stored scene and callback, which are null if none was set.
        loadAd(mScene, mAdCallback);
    }

    public void destroy() {
    }

    public void postStartTimeout() {
        // Any pending timeout is removed first, so repeated calls keep a single 30 s deadline
        // counted from the last call.
        cancelTimeout();
        MainThread.INSTANCE.getHandler().postDelayed(loadTimeout, LOAD_TIMEOUT_MS);
    }

    public void cancelTimeout() {
        MainThread.INSTANCE.getHandler().removeCallbacks(loadTimeout);
    }

    /**
     * Float division: 2500 ms gives 2.5.
     */
    public static float toSeconds(long ms) {
        return ms / 1000f;
    }

    public String getScene() { return mScene; }

    public void setScene(String scene) { mScene = scene; }

    public AdCallback getCallback() { return mAdCallback; }

    public void setCallback(AdCallback callback) { mAdCallback = callback; }

    public AdState getLoadState() { return mLoadState; }

    public void setLoadState(AdState state) { mLoadState = state; }

    public long getStartTime() { return mStartTime; }

    public void setStartTime(long time) { mStartTime = time; }
}
