/*
 * submitTask binds the request to this queue if it has none, adds the user's token, marks it as
 * running and runs Request.execute on a worker. Request sends every result through post(), which
 * forwards it to the main looper until stop() is called. Shared state is the stopped flag, read by
 * workers through Request.can() and by post().
 */
package com.telnonix.ants;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.velnetor.volunteer.ext.UserService;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests on its worker threads and hands their results to the main thread.
 */
public class AntsQueue {
    private final Context context;
    /**
     * Bound to the main looper, so every dispatched callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most three requests run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ants");
            // Daemon threads do not keep the process alive on their own.
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Volatile because it is written on one thread and read from the workers and from post().
     */
    private volatile boolean stopped = false;

    public AntsQueue(Context context) {
        // The application context keeps the queue from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void submitTask(final Request r) {
        // A request already bound to a queue keeps it, and its dispatches go through that queue.
        if (r.getAntsQueue() == null)
            r.setAntsQueue(this);
        // The token is added on the submitting thread, before the worker starts.
        UserService.addTokenTo(context, r);
        // Set before execution so isProcess() is true at once; the end dispatch clears it.
        r.setProcess(true);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                r.execute();
            }
        });
    }

    /**
     * Root of the request file caches.
     */
    public File baseDir() {
        File dir = new File(context.getCacheDir(), "ants");
        // Created on demand at each call.
        dir.mkdirs();
        return dir;
    }

    public String getFileHost() {
        return Ants.FILE_HOST();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Requests still running stop reading, and no more results are delivered.
     */
    public void stop() {
        // The flag is set first, so post() drops results from tasks still running.
        stopped = true;
        executor.shutdown();
    }

    public boolean isStopped() {
        return stopped;
    }

    void post(Runnable r) {
        // After stop(), results are silently dropped, so no callback reaches a screen that is
        // gone.
        if (!stopped)
            handler.post(r);
    }
}
