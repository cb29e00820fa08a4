package com.kk.dict.dictsw.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.kk.dict.utils.DebugGuard;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A helper class to help make possibly slow operations asynchronous.
 * 
 * This is a basic class for an asynchronous request handler. It runs a single
 * worker thread to process the asynchronous requests and delivers the results
 * through a {@link Handler}.
 * 
 */
public abstract class AsyncOperationBase {

	/** Message id for a reply. */
	protected static final int WHAT_REPLY = 0;

	/** The application context. */
	protected Context context;

	/** The implementation of the handler for all our async messages. */
	protected Handler handler;

	/**
	 * Interface for a callback to be invoked with the result of the request.
	 */
	public static interface ReplyCallback {

		/**
		 * Called when an asynchronous request is completed.
		 * 
		 * @param requestId
		 *            The ID of the call back as given in the request.
		 * @param result
		 *            The result of asynchronous operation.
		 */
		void onReply(int requestId, Object result);
	}

	/**
	 * Basic ctor because all subclasses need a Context.
	 * 
	 * @param context
	 *            The context to use.
	 */
	protected AsyncOperationBase(Context context) {
		// The application context outlives any single component, so keeping it instead of the
		// caller's context avoids holding on to that component.
		this.context = context.getApplicationContext();
		// A Handler made without a Looper binds to the constructing thread's looper: replies run
		// there, and building this on a thread with no looper throws.
		this.handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WHAT_REPLY:
					// msg.obj is the WorkReply from sendReply; a non-null replyTo must be a
					// ReplyCallback, or the cast below throws on the handler thread.
					WorkReply reply = (WorkReply) msg.obj;
					// Fire-and-forget requests carry no callback.
					if (reply.replyTo != null) {
						((ReplyCallback) reply.replyTo).onReply(reply.id, reply.arg == null ? null : reply.arg);
					}
					break;
				default:
					DebugGuard.assertNotDebugWithCode(msg.what);
				}
			}
		};
	}

	/**
	 * Class used to send a simple worker thread asynchronous operation. It acts
	 * as an input queue for the worker thread to process operations.
	 * Subclassers must provide the logic for the worker thread by implementing
	 * the abstract method {@link WorkerThread#handleRequest(WorkRequest)}.
	 * 
	 */
	protected abstract class WorkerThread extends Thread {

		/** The message queue for the asynchronous requests. */
		protected BlockingQueue<WorkRequest> requestQueue = new LinkedBlockingQueue<WorkRequest>();

		/**
		 * Basic ctor.
		 * 
		 * @param task
		 *            The thread name.
		 */
		protected WorkerThread(String task) {
			super(task);
		}

		/**
		 * Schedule an asynchronous request.
		 * 
		 * @param what
		 *            Some identifier describing which message to handle.
		 * @param obj
		 *            The arguments for the asynchronous request.
		 * @param replyTo
		 *            The callback to be called when the asynchronous request
		 *            has been completed.
		 */
		protected void enqueue(int what, Object obj, Object replyTo) {
			WorkRequest wr = new WorkRequest(what, obj, replyTo);
			// The queue is unbounded, so enqueue does not block, and requests are handled in the
			// order added.
			requestQueue.add(wr);
		}

		/**
		 * Send result of the asynchronous operation back to the requester.
		 * 
		 * @param id
		 *            The asynchronous request id.
		 * @param replyTo
		 *            The callback to be called with the result.
		 * @param arg
		 *            The result argument.
		 */
		protected void sendReply(int id, Object replyTo, Object arg) {
			WorkReply reply = new WorkReply();
			reply.id = id;
			reply.replyTo = replyTo;
			reply.arg = arg;

			Message msg = new Message();
			msg.what = WHAT_REPLY;
			msg.obj = reply;
			// Posted to the handler, so the callback runs on the thread that built this object,
			// not on the worker.
			handler.sendMessage(msg);
		}

		/**
		 * Handle the given asynchronous request. Has to be implemented by
		 * subclasses.
		 * 
		 * @param msg
		 *            The current request.
		 */
		protected abstract void handleRequest(WorkRequest msg);

		/**
		 * The body of the thread: takes requests from the queue until
		 * interrupted.
		 */
		@Override
		public void run() {
			// Only an interrupt during take() stops the loop; any other exception from
			// handleRequest escapes run and ends the thread, leaving later requests unprocessed.
			while (true) {
				try {
					WorkRequest msg = requestQueue.take();
					handleRequest(msg);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}

	/**
	 * Used to send an async request to worker thread.
	 */
	protected static class WorkRequest {

		/**
		 * Basic ctor.
		 * 
		 * 
		 * @param theWhat
		 *            The request id;
		 * @param theObject
		 *            The arguments for the request.
		 * @param theReplyTo
		 *            The callback which will receive the result.
		 */
		WorkRequest(int theWhat, Object theObject, Object theReplyTo) {
			what = theWhat;
			obj = theObject;
			replyTo = theReplyTo;
		}

		/** The request id. */
		int what;
		/** The request arguments. */
		Object obj;
		/** The request callback. */
		Object replyTo;
	}

	/**
	 * Helper class for the result of the asynchronous requests.
	 */
	protected static class WorkReply {
		/** The reply callback. */
		Object replyTo;
		/** The reply arguments. */
		Object arg;
		/** The reference id to the request. */
		int id;
	}
}
