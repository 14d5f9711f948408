/*
 * Abstract base for services that are both started and bound. Each start request runs the
 * subclass's onCommand, and isStartTicky chooses whether the system restarts the service after
 * killing it. Binding returns a binder that exposes the service instance.
 */
package com.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public abstract class BaseService extends Service {

    public class MyBind extends Binder {
        public BaseService getService() {
            return BaseService.this;
        }
    }

    protected abstract void onCommand();

    protected abstract boolean isStartTicky();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onCommand();
        if (isStartTicky()) {
            return Service.START_STICKY;
        }
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBind();
    }
}
