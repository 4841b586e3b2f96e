// Stand-in for the ThinkingData Android SDK (not served by a registry this build can use):
// the configuration of one project (one instance per app id).
package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TDConfig {
    public enum ModeEnum { NORMAL }

    private static final Map<String, TDConfig> instances = new HashMap<>();

    private TimeZone defaultTimeZone;

    private TDConfig() {
    }

    public static synchronized TDConfig getInstance(Context context, String appId, String serverUrl) {
        TDConfig config = instances.get(appId);
        if (config == null) {
            config = new TDConfig();
            instances.put(appId, config);
        }
        return config;
    }

    public void setDefaultTimeZone(TimeZone timeZone) {
        defaultTimeZone = timeZone;
    }

    /** The time zone set with setDefaultTimeZone, else the device's. */
    public TimeZone getDefaultTimeZone() {
        return defaultTimeZone != null ? defaultTimeZone : TimeZone.getDefault();
    }

    /** No-op: this stand-in sends nothing, in any mode. */
    public void setMode(ModeEnum mode) {
    }
}
