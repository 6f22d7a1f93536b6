package com.tf.thinkdroid.show.common.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tf.thinkdroid.show.ShowActivity;

import java.util.ArrayList;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class HandlerWorker {

    /**
     * Message 처리 Handler
     */
    protected final Handler handler;
    /**
     * Load는 Thread안에서 동작되기 때문에 차후 Cancel 등을 위해서 참조한다.
     */
    protected LoadTask loader;
    /**
     * 요청한 Message가 종료되면 결과를 전송하기 위해서 Callback객체를 가진다.
     */
    protected LoadCallback callback;
    /**
     * 현재 처리하고 있는 Message(what), 처리 중인 Message가 없으면 -1
     */
    protected int currentWhat = -1;
    /**
     * 동일한 What으로 새로운 Message가 들어오면 적용되지 않기 때문에 Pending Message 관리
     */
    ArrayList pendingWhats = new ArrayList();

    protected ShowActivity activity;

    /**
     * Starts a dedicated HandlerThread for this worker and binds the handler to its looper, so
     * every load runs on that thread and not the caller's. The thread is named after the worker,
     * loader and callback classes, for example "PictureWorker(Foo->null)"; a null loader or
     * callback is allowed.
     */
    public HandlerWorker(ShowActivity activity, LoadTask loader, LoadCallback callback, int priority) {
    	this.activity = activity;
        StringBuilder builder = new StringBuilder(64);
        builder.append(getClass().getSimpleName());
        builder.append("(");
        if (loader != null) {
            builder.append(loader.getClass().getSimpleName());
        } else {
            builder.append("null");
        }
        builder.append("->");
        if (callback != null) {
            builder.append(callback.getClass().getSimpleName());
        } else {
            builder.append("null");
        }
        builder.append(")");
        final HandlerThread thread = new HandlerThread(builder.toString(), priority);
        thread.start();
        handler = new WorkerHandler(this, thread.getLooper());
        this.loader = loader;
        this.callback = callback;
    }
    
    private void addPending(int what) {
    	pendingWhats.add(Integer.valueOf(what));
    }

    /**
     * {@link #requestLoad(int, boolean)}의 load 동작을 멈추고 Thread를 종료시킨다.
     */
    public void stop() {
        // Quitting the looper ends the thread and drops messages still queued. Nulling the
        // callback means a load already running delivers no result.
        handler.getLooper().quit();
        callback = null;
        loader = null;
    }

    /**
     * Load를 요청한다.
     * @param what 처리할 What
     * @param replaceCurrent 현재 작업 중인 작업을 취소할지 여부
     */
    public final void requestLoad(int what, boolean replaceCurrent) {
        final Handler handler = this.handler;
        // Replacing cancels the running item, puts the new what at the front of the queue, then
        // re-queues the cancelled what at the back so it still runs later.
        if (replaceCurrent) {
            if (currentWhat != -1) {
                loader.cancel(currentWhat);
            }

            addPending(what);
            // Removing queued copies keeps at most one message per what.
            if(handler.hasMessages(what)){
                handler.removeMessages(what);
            }
            handler.sendMessageAtFrontOfQueue(Message.obtain(handler, what));

            if (currentWhat != -1) {
                addPending(currentWhat);
                handler.sendMessage(Message.obtain(handler, currentWhat));
            }
        } else {
            // A non-replacing request is dropped if the what is already pending or is the one
            // being loaded.
            if(!pendingWhats.contains(what)) {
	            if(currentWhat != what){
		            Message msg = Message.obtain(handler, what);
		            addPending(what);
		            handler.sendMessage(msg);
	            }
            }
        }
    }

    /**
     * Checks only the handler queue, so this is false for the what currently being loaded.
     */
    public final boolean isPending(int what) {
        return handler.hasMessages(what);
    }

    /**
     * {@link #requestLoad(int, boolean)}로 요청한 메시지 중에 현재 처리중인 메시지를 제외하고
     * 기다리는 메시지가 있다면 모두 삭제한다.
     */
    public final void cancelPending() {
        final Handler handler = this.handler;
        // The running what keeps its message; every other pending one is removed and the list is
        // emptied.
        for (int pendingWhat : (ArrayList<Integer>) pendingWhats) {
            if (pendingWhat != currentWhat) {
                handler.removeMessages(pendingWhat);
            }
        }
        pendingWhats.clear();
    }
}
