/*
 * Runs database work off the calling thread and returns each result through a callback. Subclasses
 * pack a request into a QueuedTask with enqueue, and a fixed pool of WorkerThreads takes tasks
 * from one static queue shared by every subclass and calls the TaskHandler the task carries. That
 * handler ends with sendReply, which wraps the id, callback and result in an Envelope and posts it
 * to this instance's Handler, whose handleMessage calls ResultCallback.onResult. The id given at
 * enqueue time comes back unchanged, so callers can match replies, which may finish out of order
 * when several workers run at once.
 */
package com.kk.dict.db;

import android.os.Handler;
import android.os.Message;

import com.kk.dict.utils.DebugGuard;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class BaseDbService {
    /**
     * Receives the caller's id and the result object; it runs on the Handler's thread, not on a
     * worker.
     */
    public interface ResultCallback {
        void onResult(int id, Object result);
    }

    protected static final int WHAT_RESULT = 1;
    
    private static final int MAX_THREADS = 4;
    /**
     * Created once in the static initializer and shared by every subclass, so tasks from all
     * services wait in one line and are taken in arrival order.
     */
    private static BlockingQueue<QueuedTask> taskQueue;
    
    // Delivers results from the worker threads back on the handler's thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This runs on the looper of the thread that constructed the service, because the
            // no-argument Handler constructor binds to the current thread's looper.
            switch (msg.what) {
            case WHAT_RESULT:
                Envelope envelope = (Envelope) msg.obj;
                // A null replyTo drops the reply without calling anything.
                if (envelope.replyTo != null) {
                    int resultId = envelope.resultId;
                    // replyTo is held as Object, so any non-null value must be a ResultCallback or
                    // this cast throws on the Handler's thread.
                    ResultCallback cb = (ResultCallback) envelope.replyTo;
                    Object result = envelope.arg;
                    if (result == null) {
                        result = null;
                    }
                    cb.onResult(resultId, result);
                }
                break;
            default:
                DebugGuard.assertNotDebugWithCode(msg.what);
            }
        }
    };

    protected interface TaskHandler {
        void handle(QueuedTask inputParam);
    }

    protected static class QueuedTask {
        int what;
        TaskHandler handler;
        Object obj;
        Object replyTo;
        
        QueuedTask(int what, TaskHandler handler, Object obj, Object replyTo) {
            this.what = what;
            this.handler = handler;
            this.obj = obj;
            this.replyTo = replyTo;
        }
    }
    
    protected static class Envelope {
        int resultId;
        Object replyTo;
        Object arg;
    }
    
    protected static class WorkerThread extends Thread {
        protected BlockingQueue<QueuedTask> queue;
        
        protected WorkerThread(BlockingQueue<QueuedTask> queue, String name) {
            super(name);
            this.queue = queue;
        }
        @Override
        public void run() {
            try {
                while (true) {
                    QueuedTask task;
                    // take blocks until a task arrives; an interrupt while waiting leaves the loop
                    // and ends this thread.
                    task = queue.take();
                    // The task carries its own handler, so one pool serves every subclass; handle
                    // runs on this worker thread.
                    task.handler.handle(task);
                }
            } catch (InterruptedException e) {
            }
        }
    }
    
    static {
        // At most four workers: with 8 processors min(4, 8) gives 4, with 2 it gives 2.
        int threadCount = Math.min(MAX_THREADS, Runtime.getRuntime().availableProcessors());
        taskQueue = new LinkedBlockingQueue<QueuedTask>();
        
        WorkerThread[] threads = new WorkerThread[threadCount];
        for (int i = 0; i < threads.length; ++i) {
            threads[i] = new WorkerThread(taskQueue, "DictWorkThread: " + i);
            threads[i].start();
        }
    }
    
    protected BaseDbService() {
    }
    
    protected void enqueue(int what, TaskHandler handler, Object obj, Object replyTo) {
        QueuedTask task = new QueuedTask(what, handler, obj, replyTo);
        // The queue is created with no capacity bound, so add does not block the caller.
        taskQueue.add(task);
    }
    
    protected void sendReply(int id, Object replyTo, Object result) {
        Envelope envelope = new Envelope();
        envelope.resultId = id;
        envelope.replyTo = replyTo;
        envelope.arg = result;
        
        Message msg = new Message();
        msg.what = WHAT_RESULT;
        msg.obj = envelope;
        // Called from a worker thread; the Handler moves delivery of the envelope onto its own
        // thread.
        handler.sendMessage(msg);
    }
}
