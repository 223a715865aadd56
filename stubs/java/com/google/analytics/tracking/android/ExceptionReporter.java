/*
 * Stand-in for Google Analytics v3's ExceptionReporter (the library is not served here): reports
 * an uncaught exception as a fatal exception hit, then hands the crash on to the previous handler.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final EasyTracker tracker;
    private final Thread.UncaughtExceptionHandler originalHandler;

    /**
     * The serviceManager and context go unused here, whereas the library's reporter dispatches
     * pending hits through the service manager before handing the crash on.
     */
    public ExceptionReporter(EasyTracker tracker, GAServiceManager serviceManager,
                             Thread.UncaughtExceptionHandler originalHandler, Context context) {
        this.tracker = tracker;
        this.originalHandler = originalHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String description = throwable.getClass().getSimpleName() + " (@" + thread.getName() + ")";
        tracker.send(MapBuilder.createException(description, true).build());
        if (originalHandler != null) {
            originalHandler.uncaughtException(thread, throwable);
        }
    }
}
