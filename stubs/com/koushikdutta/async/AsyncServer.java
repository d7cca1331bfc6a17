// Stand-in for AndroidAsync's AsyncServer (com.koushikdutta.async): the one thread that
// runs the HTTP server stand-in's requests.
package com.koushikdutta.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncServer {
    private ExecutorService executor;

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "AsyncServer");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
