package com.ironsource.adapters.custom.algorix;

import codec.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alxad.api.AlxAdSDK;
import com.alxad.api.AlxSdkInitCallback;
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import java.util.Map;

public class AlgoriXCustomAdapter extends BaseAdapter {

    private static final String TAG = StringDecoder.decode("","");

    private Map<String, Object> serverExtras;
    private String unitid = "";
    private String appid = "";
    private String sid = "";
    private String token = "";
    private Boolean isdebug = true;
    private NetworkInitializationListener mNetworkInitializationListener;

    private boolean parseServer(AdData adData) {
        try {
            serverExtras = adData.getConfiguration();
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                unitid = (String) serverExtras.get(StringDecoder.decode("",""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("",""));
            } else if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                appid = (String) serverExtras.get(StringDecoder.decode("",""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("",""));
            } else if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                sid = (String) serverExtras.get(StringDecoder.decode("",""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                token = (String) serverExtras.get(StringDecoder.decode("",""));
            } else if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                token = (String) serverExtras.get(StringDecoder.decode("",""));
            }
            // Debug mode is switched on only when the configured value matches
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                String debugValue = serverExtras.get(StringDecoder.decode("","")).toString();
                Log.e(TAG, StringDecoder.decode("","") + debugValue);
                if (debugValue.equals(StringDecoder.decode("",""))) {
                    isdebug = true;
                } else {
                    isdebug = false;
                }
            } else {
                Log.e(TAG, StringDecoder.decode("",""));
            }
            if (serverExtras.containsKey(StringDecoder.decode("",""))) {
                String value = serverExtras.get(StringDecoder.decode("","")).toString();
                Log.e(TAG, StringDecoder.decode("","") + value);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(unitid) || TextUtils.isEmpty(token) || TextUtils.isEmpty(sid) || TextUtils.isEmpty(appid)) {
            Log.i(TAG, StringDecoder.decode("",""));
            if (null != mNetworkInitializationListener) {
                mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("",""));
            }
            return false;
        } else {

            return true;
        }
    }

    @Override
    public String getAdapterVersion() {
        return StringDecoder.decode("","");
    }

    @Override
    public String getNetworkSDKVersion() {

        return AlxAdSDK.getNetWorkVersion();
    }

    @Override
    public void init(AdData adData, Context context, NetworkInitializationListener networkInitializationListener) {
        Log.d(TAG, StringDecoder.decode("",""));
        Log.i(TAG, StringDecoder.decode("",""));
        try {
            this.mNetworkInitializationListener = networkInitializationListener;
            boolean configured = parseServer(adData);
            if (configured) {
                Log.i(TAG, StringDecoder.decode("","")+AlxAdSDK.getNetWorkVersion()+StringDecoder.decode("","")+"***"+StringDecoder.decode("","")+appid+StringDecoder.decode("","")+sid);
                AlxAdSDK.setDebug(isdebug);
                AlxAdSDK.init(context,token, sid, appid, new AlxSdkInitCallback() {
                    @Override
                    public void onInit(boolean b, String s) {
                        if (b){
                            mNetworkInitializationListener.onInitSuccess();
                        }else{
                            mNetworkInitializationListener.onInitFailed(1002, StringDecoder.decode("",""));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
