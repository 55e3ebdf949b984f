/*
 * Stand-in for SensorsDataAPI of the Sensors Analytics Android SDK
 * (com.sensorsdata.analytics.android.sdk), an analytics host that no registry serves. The code
 * tells it the signed-in user's id after a login; with no analytics server behind it, it only
 * keeps that id.
 */
package com.sensorsdata.analytics.android.sdk;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }
}
