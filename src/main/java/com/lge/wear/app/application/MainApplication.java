package com.lge.wear.app.application;

import android.app.Application;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.lge.wear.app.model.FlurryMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The application. Its instance gives code without a Context, such as the skins' energy chargers,
 * access to the resources.
 */
public final class MainApplication extends Application {

    private static MainApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MainApplication getInstance() {
        return sInstance;
    }

    /**
     * Logs the message's event with its one key and value.
     */
    public static void sendClickToFlurry(Context context, FlurryMessage message) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(message.getMessageKey(), message.getMessageValue());
        FlurryAgent.logEvent(message.getMessageEvent(), parameters);
    }
}
