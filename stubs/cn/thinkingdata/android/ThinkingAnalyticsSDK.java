// Stand-in for the ThinkingData Android SDK (not served by a registry this build can use):
// the analytics instance. Nothing is sent: events, user properties and logins are kept in memory.
package cn.thinkingdata.android;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_CRASH, APP_END, APP_VIEW_SCREEN, APP_CLICK }

    /** Gives properties added to every tracked event. */
    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    /** One tracked event. */
    public static class Event {
        public final String eventName;
        public final JSONObject properties;

        Event(String eventName, JSONObject properties) {
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private static final Map<TDConfig, ThinkingAnalyticsSDK> instances = new HashMap<>();
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static boolean trackLogEnabled;

    /** Every event passed to track, with the dynamic super properties merged in. */
    public final List<Event> trackedEvents = new ArrayList<>();
    /** Every object passed to user_set. */
    public final List<JSONObject> userSetProperties = new ArrayList<>();
    /** Every object passed to user_setOnce. */
    public final List<JSONObject> userSetOnceProperties = new ArrayList<>();
    /** Every account id passed to login. */
    public final List<String> logins = new ArrayList<>();

    private final TDConfig config;
    private DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = instances.get(config);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            instances.put(config, instance);
        }
        return instance;
    }

    /** No-op: this stand-in keeps no event times. */
    public static void calibrateTime(long timestamp) {
    }

    /** Logs each tracked event when enabled. */
    public static void enableTrackLog(boolean enable) {
        trackLogEnabled = enable;
    }

    /** No-op: nothing is shared. */
    public void enableThirdPartySharing(int types) {
    }

    /** No-op: this stand-in tracks no events by itself. */
    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicSuperPropertiesTracker = tracker;
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        if (dynamicSuperPropertiesTracker != null) {
            copy(dynamicSuperPropertiesTracker.getDynamicSuperProperties(), merged);
        }
        copy(properties, merged);
        trackedEvents.add(new Event(eventName, merged));
        if (trackLogEnabled) Log.i(TAG, "track " + eventName + " " + merged);
    }

    public void login(String accountId) {
        logins.add(accountId);
    }

    public void user_set(JSONObject properties) {
        userSetProperties.add(properties);
    }

    public void user_setOnce(JSONObject properties) {
        userSetOnceProperties.add(properties);
    }

    /** Formats a date in the config's default time zone. */
    public String getTimeString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(config.getDefaultTimeZone());
        return format.format(date);
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
