package com.ixmenex.common.rx;

import event.callback.EventCallback;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One process-wide event bus. Each activity or fragment holds its own RxBus, which posts to the
 * shared bus and keeps its own subscriptions, so clear() drops only the host's.
 */
public class RxBus {
    private static final Subject<Object[], Object[]> BUS = new SerializedSubject<>(PublishSubject.<Object[]>create());
    private final RxManager subscriptions = new RxManager();

    public void post(String event, Object payload) {
        BUS.onNext(new Object[]{event, payload});
    }

    /**
     * The callback runs on the main thread for every event of this name posted after now.
     */
    public <T> Subscription subscribe(final String event, final EventCallback<T> callback) {
        Subscription s = BUS.filter(new Func1<Object[], Boolean>() {
            @Override
            public Boolean call(Object[] e) {
                return event.equals(e[0]);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
            @SuppressWarnings("unchecked")
            @Override
            public void call(Object[] e) {
                callback.call((T) e[1]);
            }
        });
        subscriptions.add(s);
        return s;
    }

    public void clear() {
        subscriptions.clear();
    }
}
