package com.kk.dict;

import static org.junit.Assert.assertEquals;

import com.kk.dict.activity.Screens;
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
        Screens.waitFor(() -> !replies.isEmpty());
        Object[] reply = replies.removeFirst();
        assertEquals(requestId, reply[0]);
        return reply[1];
    }
}
