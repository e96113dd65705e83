// Stands in for Realm's io.realm.RealmObject: base of the stored model classes. A managed object is the
// stored one; deleting it removes it from the store.
package io.realm;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject implements RealmModel {

    /** The store holding this object; null while detached, after its deletion or a rolled-back insert. */
    transient Realm.Store store;
    transient boolean managed;
    private transient final List<RealmChangeListener<RealmObject>> listeners = new ArrayList<>();
    private transient Handler handler;

    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException(managed ? "Object is no longer valid to operate on." : "Object is not managed by Realm.");
        }
        store.delete(this);
    }

    public final boolean isValid() {
        return !managed || store != null;
    }

    public final boolean isManaged() {
        return managed;
    }

    @SuppressWarnings("unchecked")
    public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
        if (!managed) throw new IllegalArgumentException("Only managed objects can be observed.");
        Handler current = Realm.handler();
        synchronized (listeners) {
            if (listeners.isEmpty() && store != null) store.observe(this, null, getClass(), this::changed);
            handler = current;
            listeners.add((RealmChangeListener<RealmObject>) (RealmChangeListener<?>) listener);
        }
    }

    public final void removeAllChangeListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
        if (store != null) store.forget(this);
    }

    void changed() {
        handler.post(this::notifyListeners);
    }

    void notifyListeners() {
        List<RealmChangeListener<RealmObject>> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmObject> listener : current) listener.onChange(this);
    }
}
