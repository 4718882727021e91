package com.brivotor.utils.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands its messages to its owner through a weak reference, so a
 * pending message does not keep a finished screen alive; messages arriving after the owner is
 * gone are dropped.
 */
public class WeakHandler extends Handler {
    private final WeakReference<IHandler> owner;

    public interface IHandler {
        void handleMsg(Message msg);
    }

    public WeakHandler(IHandler owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = owner.get();
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
