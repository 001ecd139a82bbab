package com.ixmenex.common.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a presenter's running requests so they can be dropped together when its screen goes.
 */
public class RxManager {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription s) {
        subscriptions.add(s);
    }

    /** Unsubscribes everything added so far; later adds still work. */
    public void clear() {
        subscriptions.clear();
    }
}
