/**
 * Stand-in for RongCloud's bundled EventBus (EventBus 2 style; RongIMClient posts each ConnectionStatus here):
 * subscribers are public one-argument methods named onEvent (poster's thread), onEventMainThread (main thread), onEventBackgroundThread or onEventAsync
 * (a background thread); an event reaches each method whose parameter type it is an instance of.
 */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private static final List<String> NAMES =
            Arrays.asList("onEvent", "onEventMainThread", "onEventBackgroundThread", "onEventAsync");

    private final List<Object[]> subscriptions = new ArrayList<>(); // {subscriber, Method}

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // A second registration throws IllegalStateException here, where EventBus 2 throws its own
        // EventBusException. A subscriber with no matching methods is accepted silently, where
        // EventBus 2 throws.
        if (isRegistered(subscriber)) {
            throw new IllegalStateException("Subscriber " + subscriber.getClass() + " already registered");
        }
        for (Method method : subscriber.getClass().getMethods()) {
            if (NAMES.contains(method.getName()) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                subscriptions.add(new Object[]{subscriber, method});
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        for (Object[] s : subscriptions) {
            if (s[0] == subscriber) {
                return true;
            }
        }
        return false;
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            if (subscriptions.get(i)[0] == subscriber) {
                subscriptions.remove(i);
            }
        }
    }

    public void post(final Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (this) {
            for (Object[] s : subscriptions) {
                if (((Method) s[1]).getParameterTypes()[0].isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        for (Object[] s : targets) {
            final Object subscriber = s[0];
            final Method method = (Method) s[1];
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    invoke(subscriber, method, event);
                }
            };
            String name = method.getName();
            if (name.equals("onEventMainThread")) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(call);
                }
            } else if (name.equals("onEventBackgroundThread") || name.equals("onEventAsync")) {
                // Every such call gets a fresh thread, even when posted off the main thread.
                // EventBus 2 runs onEventBackgroundThread in the posting thread in that case, and
                // runs onEventAsync on a thread pool.
                new Thread(call, "rong-eventbus").start();
            } else {
                call.run();
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
