/*
 * Queues CurrencyAction work on one background thread, so requests run strictly in submission
 * order and never overlap. Each finished action is handed back to the main thread, and that same
 * object is posted on the default EventBus. Subscribers therefore receive each action on the main
 * thread after its execute has returned, whether or not it stored a rate.
 */
package com.obvonia.usetool.network;

import android.os.Handler;
import android.os.Looper;

import com.google.inject.Singleton;
import com.obvonia.usetool.network.actions.CurrencyAction;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network actions one after another on a background thread and posts each finished action on
 * EventBus from the main thread.
 */
@Singleton
public class NetworkManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void execute(final CurrencyAction action) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                action.execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(action);
                    }
                });
            }
        });
    }
}
