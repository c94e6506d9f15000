/*
 * Reads one row of the preferences table through the column accessors of AbstractCursor, with one
 * getter per column of PreferencesModel. The _id and key getters turn a database null into a
 * NullPointerException, while module and value return null as stored.
 */
package ch.brivetro.digital.provider.preferences;

import android.database.Cursor;

import androidx.annotation.NonNull;

import ch.brivetro.digital.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code preferences} table.
 */
public class PreferencesCursor extends AbstractCursor implements PreferencesModel {
    public PreferencesCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Primary key.
     */
    @Override
    public long getId() {
        // getLongOrNull yields a boxed Long, so a null column can be told apart from 0 before it
        // is unboxed.
        Long res = getLongOrNull("_id");
        if (res == null)
            throw new NullPointerException("The value of '_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * Can be null.
     */
    @Override
    public String getModule() {
        String res = getStringOrNull("module");
        return res;
    }

    /**
     * Key of a preference.
     * Cannot be {@code null}.
     */
    @Override
    @NonNull
    public String getKey() {
        String res = getStringOrNull("key");
        if (res == null)
            throw new NullPointerException("The value of 'key' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * Can be null.
     */
    @Override
    public String getValue() {
        String res = getStringOrNull("value");
        return res;
    }
}
