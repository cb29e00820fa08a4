package com.kk.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kk.dict.db.BaseDbService;
import com.kk.dict.dictsw.provider.AsyncOperationBase;

import java.util.LinkedList;

/**
 * Test helper: the callback handed to the asynchronous databases. await runs the main looper until
 * the next reply has come back from the worker thread and returns its result.
 */
public class Replies implements AsyncOperationBase.ReplyCallback, BaseDbService.ResultCallback {

    private final LinkedList<Object[]> replies = new LinkedList<>();

    @Override
    public void onReply(int requestId, Object result) {
        replies.add(new Object[] {requestId, result});
    }

    @Override
    public void onResult(int id, Object result) {
        replies.add(new Object[] {id, result});
    }

    public Object await(int requestId) {
        long end = System.currentTimeMillis() + 10000;
        while (replies.isEmpty()) {
            if (System.currentTimeMillis() > end) {
                fail("no reply to request " + requestId);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Object[] reply = replies.removeFirst();
        assertEquals(requestId, reply[0]);
        return reply[1];
    }
}
