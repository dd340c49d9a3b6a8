/*
 * The database name is fixed as litepal.db, and each table is made on first use from the model's
 * fields, where LitePal reads the name, version and mapped classes from litepal.xml; an existing
 * table is never altered here when a model gains a field.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the LitePal database library (not served): a table per model class in an SQLite
 * database of the app, its columns the model's fields (String as TEXT, int and long as
 * INTEGER). Conditions are a where clause and the values of its ? marks, bound as parameters. The
 * asynchronous calls run on the main looper and answer there, as LitePal answers on the main thread.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int count(Class<?> modelClass) {
        return (int) DatabaseUtils.queryNumEntries(table(modelClass), modelClass.getSimpleName());
    }

    public static Deletion deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new Deletion(modelClass, conditions);
    }

    public static long insert(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                values.put(field.getName(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return table(model.getClass()).insert(model.getClass().getSimpleName(), null, values);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> Find<T> findAsync(Class<T> modelClass) {
            return new Find<T>(modelClass, conditions);
        }
    }

    public static class Find<T> {
        private final Class<T> modelClass;
        private final String[] conditions;

        Find(Class<T> modelClass, String[] conditions) {
            this.modelClass = modelClass;
            this.conditions = conditions;
        }

        /**
         * The query itself runs on the main thread here, whereas LitePal runs an asynchronous find
         * on a background thread and only posts the result to the main thread.
         */
        public void listen(final FindMultiCallback<T> callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(find(modelClass, conditions));
                }
            });
        }
    }

    public static class Deletion {
        private final Class<?> modelClass;
        private final String[] conditions;

        Deletion(Class<?> modelClass, String[] conditions) {
            this.modelClass = modelClass;
            this.conditions = conditions;
        }

        public void listen(final UpdateOrDeleteCallback callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish(table(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions)));
                }
            });
        }
    }

    private static <T> List<T> find(Class<T> modelClass, String[] conditions) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = table(modelClass).query(modelClass.getSimpleName(), null, clause(conditions), args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int column = cursor.getColumnIndexOrThrow(field.getName());
                    // Only String, int and long fields are read back, and other types keep their
                    // default values, since table() makes every non-String column INTEGER; LitePal
                    // also maps boolean, float, double, Date and more.
                    Class<?> type = field.getType();
                    if (cursor.isNull(column)) {
                        continue;
                    } else if (type == String.class) {
                        field.set(model, cursor.getString(column));
                    } else if (type == int.class) {
                        field.setInt(model, cursor.getInt(column));
                    } else if (type == long.class) {
                        field.setLong(model, cursor.getLong(column));
                    }
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The database, with the model class's table made if it is not there yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + modelClass.getSimpleName()
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        database.execSQL(sql.append(")").toString());
        return database;
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String clause(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
