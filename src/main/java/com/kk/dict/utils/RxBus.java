package com.kk.dict.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's event bus: an event posted here reaches every subscriber of its class.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** Ends every subscription and starts a fresh bus. */
    public void reset() {
        bus.onComplete();
        bus = PublishSubject.create().toSerialized();
    }
}
