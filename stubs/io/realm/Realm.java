// Stands in for Realm's io.realm.Realm (its native library loads on Android only): an in-memory object store
// that every instance of the process shares. Queries return the stored objects; copies are detached.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private static RealmConfiguration defaultConfiguration;
    private static Store store = new Store();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    final Store data;
    private final RealmConfiguration configuration;
    private volatile boolean closed;

    private Realm(Store data, RealmConfiguration configuration) {
        this.data = data;
        this.configuration = configuration;
    }

    /** Starts with an empty store, as a freshly installed app does. */
    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        // Realm.init keeps what earlier runs stored on disk, but here each call drops every stored
        // object and also resets the default configuration.
        store = new Store();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        // Each call gives a new instance over the one shared store, usable from any thread and
        // closed on its own. Realm instead caches one reference-counted instance per thread and
        // throws when it is used from another thread.
        return new Realm(store, defaultConfiguration);
    }

    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // The configuration is ignored and open instances make no difference: the shared store is
        // replaced and true comes back. Realm throws while an instance of that file is still open.
        store = new Store();
        return true;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        Set<Class<?>> changed;
        synchronized (data) {
            if (data.inTransaction) throw new IllegalStateException("The Realm is already in a write transaction.");
            Map<Object, Object[]> snapshot = data.snapshot();
            Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
            data.tables.forEach((type, rows) -> tables.put(type, new ArrayList<>(rows)));
            data.inTransaction = true;
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                data.rollback(tables, snapshot);
                throw e;
            } finally {
                data.inTransaction = false;
            }
            changed = new HashSet<>(data.touched);
            data.touched.clear();
        }
        data.committed(changed);
    }

    /**
     * The transaction runs on the calling thread before this returns, and nothing is returned.
     * Realm runs it on a background thread with its own instance and returns a RealmAsyncTask.
     */
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /** Runs the transaction at once; onSuccess is posted to the calling thread's Looper. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        Handler handler = handler();
        executeTransaction(transaction);
        handler.post(onSuccess::onSuccess);
    }

    public void insert(RealmModel object) {
        checkOpen();
        synchronized (data) {
            data.checkWrite();
            // No primary key is checked here, so inserting an object whose key is already stored
            // adds a second row. Realm's insert throws on such a duplicate.
            copy(object, data, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        synchronized (data) {
            return copy(checkValid(realmObject), null, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        synchronized (data) {
            for (E object : realmObjects) copies.add(copy(checkValid(object), null, done));
        }
        return copies;
    }

    /** Writes a readable dump of every stored object; links name their target as Class#row. */
    public void writeCopyTo(File destination) {
        checkOpen();
        if (destination.exists()) throw new IllegalArgumentException("The destination file must not exist: " + destination);
        // Realm writes a compacted binary copy of the Realm file, while this writes plain text
        // headed by the schema version.
        StringBuilder out = new StringBuilder("schemaVersion " + configuration.getSchemaVersion() + "\n");
        synchronized (data) {
            data.tables.forEach((type, rows) -> {
                for (int i = 0; i < rows.size(); i++) {
                    out.append(type.getSimpleName()).append('#').append(i).append(" {");
                    String separator = "";
                    for (Field field : fields(type)) {
                        out.append(separator).append(field.getName()).append('=').append(data.dump(get(field, rows.get(i))));
                        separator = ", ";
                    }
                    out.append("}\n");
                }
            });
        }
        try {
            Files.writeString(destination.toPath(), out);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + destination, e);
        }
    }

    void checkOpen() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    private static <E> E checkValid(E object) {
        if (!(object instanceof RealmObject o) || !o.isManaged() || !o.isValid()) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return object;
    }

    static Handler handler() {
        Looper looper = Looper.myLooper();
        if (looper == null) throw new IllegalStateException("Realm cannot deliver async results on a thread without a Looper.");
        return new Handler(looper);
    }

    static synchronized List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    if (f.isAnnotationPresent(Ignore.class)) continue;
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field f : fields(type)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <E> E newInstance(Class<E> type) {
        try {
            Constructor<E> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    /** Deep copy; @Ignore fields keep their defaults. With a store, the copies are stored there as managed. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value, Store into, Map<Object, Object> done) {
        if (value instanceof Date date) return (T) new Date(date.getTime());
        if (value instanceof RealmList<?> list) {
            RealmList<Object> copied = new RealmList<>();
            for (Object element : list) copied.add(copy(element, into, done));
            return (T) copied;
        }
        if (!(value instanceof RealmObject object)) return value;
        Object known = done.get(object);
        if (known != null) return (T) known;
        RealmObject copied = newInstance(object.getClass());
        done.put(object, copied);
        for (Field f : fields(object.getClass())) set(f, copied, copy(get(f, object), into, done));
        if (into != null) {
            copied.managed = true;
            copied.store = into;
            into.tables.computeIfAbsent(copied.getClass(), t -> new ArrayList<>()).add(copied);
            into.touched.add(copied.getClass());
        }
        return (T) copied;
    }

    static final class Store {
        record Observer(Object owner, Realm realm, Class<?> type, Runnable onCommit) {}

        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        final Set<Class<?>> touched = new HashSet<>();
        final List<Observer> observers = new ArrayList<>();
        boolean inTransaction;

        void checkWrite() {
            if (!inTransaction) throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }

        synchronized void observe(Object owner, Realm realm, Class<?> type, Runnable onCommit) {
            observers.add(new Observer(owner, realm, type, onCommit));
        }

        synchronized void forget(Object owner) {
            observers.removeIf(o -> o.owner == owner);
        }

        void committed(Set<Class<?>> changed) {
            List<Observer> due = new ArrayList<>();
            synchronized (this) {
                observers.removeIf(o -> o.realm != null && o.realm.isClosed());
                for (Observer o : observers) if (changed.contains(o.type)) due.add(o);
            }
            // Listeners run at once on the thread that committed, before executeTransaction
            // returns. Realm delivers change notifications later, on each listening thread's
            // Looper.
            for (Observer o : due) o.onCommit.run();
        }

        synchronized void delete(RealmObject object) {
            checkWrite();
            tables.get(object.getClass()).removeIf(o -> o == object);
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    for (Field f : fields(row.getClass())) {
                        Object value = get(f, row);
                        if (value == object) set(f, row, null);
                        else if (value instanceof RealmList<?> list) list.removeIf(e -> e == object);
                    }
                }
            }
            object.store = null;
            touched.add(object.getClass());
        }

        Map<Object, Object[]> snapshot() {
            Map<Object, Object[]> values = new IdentityHashMap<>();
            for (List<RealmObject> rows : tables.values()) {
                for (RealmObject row : rows) {
                    List<Field> fields = fields(row.getClass());
                    Object[] saved = new Object[fields.size()];
                    for (int i = 0; i < saved.length; i++) {
                        saved[i] = get(fields.get(i), row);
                        if (saved[i] instanceof RealmList<?> list) values.put(list, list.toArray());
                    }
                    values.put(row, saved);
                }
            }
            return values;
        }

        /** Restores the store as it was before a failed transaction; objects inserted by it become invalid. */
        @SuppressWarnings("unchecked")
        void rollback(Map<Class<?>, List<RealmObject>> savedTables, Map<Object, Object[]> saved) {
            for (List<RealmObject> rows : tables.values()) for (RealmObject row : rows) row.store = null;
            tables.clear();
            tables.putAll(savedTables);
            saved.forEach((key, values) -> {
                if (key instanceof RealmList<?> list) {
                    list.clear();
                    for (Object e : values) ((List<Object>) list).add(e);
                } else {
                    List<Field> fields = fields(key.getClass());
                    for (int i = 0; i < values.length; i++) set(fields.get(i), key, values[i]);
                    ((RealmObject) key).store = this;
                }
            });
            touched.clear();
        }

        String dump(Object value) {
            if (value instanceof RealmObject o) {
                List<RealmObject> rows = tables.getOrDefault(o.getClass(), List.of());
                for (int i = 0; i < rows.size(); i++) if (rows.get(i) == o) return o.getClass().getSimpleName() + '#' + i;
                return "null";
            }
            if (value instanceof RealmList<?> list) {
                List<String> items = new ArrayList<>();
                for (Object e : list) items.add(dump(e));
                return items.toString();
            }
            if (value instanceof Date date) return String.valueOf(date.getTime());
            return value instanceof String ? '"' + (String) value + '"' : String.valueOf(value);
        }
    }
}
