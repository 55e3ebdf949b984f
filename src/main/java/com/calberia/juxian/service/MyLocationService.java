/*
 * Records where the user is when leaving the live-management part: started through start, it reads
 * the last known position (LocationUtils), logs it and stops itself.
 */
package com.calberia.juxian.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calberia.juxian.util.LocationUtils;
import com.calberia.juxian.util.LogUtils;

import java.util.Map;

public class MyLocationService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MyLocationService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationUtils.getInstance(this);
        Map<String, String> location = LocationUtils.getLocation();
        LogUtils.i("MyLocationService", "当前位置:" + location);
        stopSelf();
        return START_NOT_STICKY;
    }
}
