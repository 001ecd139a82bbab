package event.callback;

/**
 * Receives the payload of an event posted on the event bus (always on the main thread).
 */
public interface EventCallback<T> {
    void call(T t);
}
