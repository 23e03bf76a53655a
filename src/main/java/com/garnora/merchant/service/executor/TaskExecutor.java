/*
 * Runs background work on one static thread pool. executeTask starts an AsyncTask on that pool
 * where executeOnExecutor exists (API 11 and up) and uses the task's own execute on older
 * platforms; execute submits a plain Runnable to the same pool. Five core threads run first and up
 * to 128 jobs then wait in the queue. Threads beyond the core are added, up to 128, only when the
 * queue is full, and they exit after one idle second. If both limits are full, the default policy
 * rejects new work with RejectedExecutionException.
 */
package com.garnora.merchant.service.executor;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_TIME = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(MAX_POOL_SIZE);

    private static final ThreadFactory THREAD_FACTORY = new NamedThreadFactory();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT, WORK_QUEUE, THREAD_FACTORY);

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers come from one counter over the pool's life, so thread names run #1, #2 and
            // onward.
            return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
        }
    }

    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeTask(AsyncTask<Params, Progress, Result> task, Params... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(EXECUTOR, params);
        } else {
            task.execute(params);
        }
        return task;
    }

    public static void execute(Runnable runnable) {
        // submit wraps the Runnable in a Future that is dropped here, so an exception the Runnable
        // throws is kept in that Future and not reported.
        EXECUTOR.submit(runnable);
    }
}
