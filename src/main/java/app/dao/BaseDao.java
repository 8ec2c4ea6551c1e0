package app.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes shared by every DAO. insertAndReturnId and update are the single-row statements each DAO
 * implements; insert, upsert and the list forms are built on them. Java DAOs reach the defaults
 * through {@link DefaultImpls}.
 */
public interface BaseDao<T> {
    /** Inserts one row and returns its row id, or -1 when nothing was inserted. */
    long insertAndReturnId(T obj);

    /** Updates the row with the same primary key. */
    void update(T obj);

    /** Deletes every row of the table. */
    void deleteAll();

    /** Same as deleteAll; the name the data-reset callers use. */
    default void clearAll() {
        deleteAll();
    }

    /** Inserts the row, or updates it when the insert was ignored. */
    default void insert(T obj) {
        DefaultImpls.upsert(this, obj);
    }

    default void upsert(T obj) {
        DefaultImpls.upsert(this, obj);
    }

    default void save(T obj) {
        DefaultImpls.upsert(this, obj);
    }

    /** Inserts each row and returns their row ids in order (-1 for an ignored row). */
    default List<Long> insert(List<? extends T> objList) {
        List<Long> ids = new ArrayList<>(objList.size());
        for (T obj : objList) {
            ids.add(insertAndReturnId(obj));
        }
        return ids;
    }

    default void insertAll(List<? extends T> objList) {
        for (T obj : objList) {
            insert(obj);
        }
    }

    default void updateAll(List<? extends T> objList) {
        for (T obj : objList) {
            update(obj);
        }
    }

    /** The default bodies, callable from DAOs that override the methods above. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static <T> void upsert(BaseDao<T> dao, T obj) {
            if (dao.insertAndReturnId(obj) == -1L) {
                dao.update(obj);
            }
        }

        public static <T> void insert(BaseDao<T> dao, T obj) {
            upsert(dao, obj);
        }

        public static <T> void save(BaseDao<T> dao, T obj) {
            upsert(dao, obj);
        }
    }
}
