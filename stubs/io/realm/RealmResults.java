// Stands in for Realm's io.realm.RealmResults: the read-only result list of a query, rerun when stored data
// of its class changes while listeners are attached.
package io.realm;

import android.os.Handler;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private volatile List<E> rows = List.of();
    private volatile boolean loaded;
    private Handler handler;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    void load() {
        rows = query.run();
        loaded = true;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * No null check here, while Realm rejects a null listener with an IllegalArgumentException.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        Handler current = Realm.handler();
        synchronized (listeners) {
            if (listeners.isEmpty()) query.realm.data.observe(this, query.realm, query.type, this::changed);
            handler = current;
            listeners.add(listener);
        }
    }

    public void removeAllChangeListeners() {
        synchronized (listeners) {
            listeners.clear();
        }
        query.realm.data.forget(this);
    }

    /**
     * Realm's deleteAllFromRealm returns whether anything was deleted; this stub returns nothing.
     */
    public void deleteAllFromRealm() {
        for (E element : rows) ((RealmObject) element).deleteFromRealm();
        rows = List.of();
    }

    private void changed() {
        handler.post(() -> {
            if (loaded && !query.realm.isClosed()) {
                load();
                notifyListeners();
            }
        });
    }

    void notifyListeners() {
        List<RealmChangeListener<RealmResults<E>>> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (RealmChangeListener<RealmResults<E>> listener : current) listener.onChange(this);
    }
}
