// Stand-in for EventBus (de.a.a, obfuscated twin of de.greenrobot.event.EventBus): hands every call
// on to the real EventBus.getDefault(), so both names share one bus.
package de.a.a;

import de.greenrobot.event.EventBus;

public class c {

    private static final c DEFAULT = new c();

    public static c a() {
        return DEFAULT;
    }

    /** isRegistered */
    public boolean a(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void b(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void c(Object event) {
        EventBus.getDefault().post(event);
    }
}
