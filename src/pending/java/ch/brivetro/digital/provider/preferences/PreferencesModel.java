package ch.brivetro.digital.provider.preferences;

import androidx.annotation.NonNull;

import ch.brivetro.digital.provider.base.BaseModel;

/**
 * Read-only view of one preferences row. Only key is guaranteed non-null; module and value may be
 * null.
 */
public interface PreferencesModel extends BaseModel {

    /**
     * Can be null.
     */
    String getModule();

    /**
     * Key of a preference.
     * Cannot be {@code null}.
     */
    @NonNull
    String getKey();

    /**
     * Can be null.
     */
    String getValue();
}
