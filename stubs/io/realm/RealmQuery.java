// Stands in for Realm's io.realm.RealmQuery: filters and sorts the stored objects of one class by field.
package io.realm;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E> {

    final Realm realm;
    final Class<E> type;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return filter(fieldName, value, false);
    }

    private RealmQuery<E> filter(String fieldName, Object value, boolean equal) {
        Field field = Realm.field(type, fieldName);
        filters.add(o -> Objects.equals(Realm.get(field, o), value) == equal);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Field field = Realm.field(type, fieldName);
        Comparator<Object> byField =
                Comparator.comparing(o -> (Comparable) Realm.get(field, o), Comparator.nullsFirst(Comparator.naturalOrder()));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The first match, or Realm's invalid "null object"; its listeners are told, posted, once it has loaded. */
    public E findFirstAsync() {
        Handler handler = Realm.handler();
        // Realm runs an async query on a background thread and returns an object that is not
        // loaded yet; this stub runs the query here, on the calling thread, so the returned object
        // is already filled in, and only the listener call is posted.
        E first = findFirst();
        RealmObject result = (RealmObject) (first != null ? first : Realm.newInstance(type));
        result.managed = true;
        handler.post(() -> {
            if (!realm.isClosed()) result.notifyListeners();
        });
        return type.cast(result);
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(this);
        results.load();
        return results;
    }

    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = new RealmResults<>(this);
        // Realm runs this query on a background thread; this stub runs it later on the calling
        // thread's own handler.
        Realm.handler().post(() -> {
            if (!realm.isClosed()) {
                results.load();
                results.notifyListeners();
            }
        });
        return results;
    }

    /** The stored objects that match, sorted. Queried classes count as changed by the enclosing transaction. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        realm.checkOpen();
        List<E> rows = new ArrayList<>();
        synchronized (realm.data) {
            if (realm.data.inTransaction) realm.data.touched.add(type);
            for (RealmObject o : realm.data.tables.getOrDefault(type, List.of())) {
                if (filters.stream().allMatch(f -> f.test(o))) rows.add((E) o);
            }
        }
        if (order != null) rows.sort(order);
        return rows;
    }
}
