/*
 * Stand-in for AndroidEventBus' EventBus (org.simple.eventbus), which no registry serves.
 * post(event, tag) calls, on the main thread, every registered object's public @Subscriber method
 * whose tag matches and whose parameter type accepts the event. Registered objects are held weakly,
 * since most callers never unregister.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {
    private static final EventBus instance = new EventBus();
    private final List<WeakReference<Object>> subscribers = new ArrayList<>();

    public static EventBus getDefault() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        if (indexOf(subscriber) < 0) {
            subscribers.add(new WeakReference<>(subscriber));
        }
    }

    public synchronized void unregister(Object subscriber) {
        int index = indexOf(subscriber);
        if (index >= 0) {
            subscribers.remove(index);
        }
    }

    /**
     * Delivery here always happens on the main thread, with no per-method thread mode as
     * AndroidEventBus offers; a call made off the main thread only queues the post and returns.
     */
    public void post(final Object event, final String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    post(event, tag);
                }
            });
            return;
        }
        List<Object> targets = new ArrayList<>();
        synchronized (this) {
            for (Iterator<WeakReference<Object>> it = subscribers.iterator(); it.hasNext(); ) {
                Object subscriber = it.next().get();
                if (subscriber == null) {
                    it.remove();
                } else {
                    targets.add(subscriber);
                }
            }
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation != null && annotation.tag().equals(tag) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    private synchronized int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i).get() == subscriber) {
                return i;
            }
        }
        return -1;
    }
}
