package app.analytics2;

import android.util.LongSparseArray;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class ReflectiveConstructor implements ObjectConstructor {

    public final Object targetType;

    public ReflectiveConstructor() {
        this.targetType = new LongSparseArray<>();
    }

    /**
     * For a class type, allocates without running any constructor, so fields keep their default values. Any
     * allocation failure is rethrown as a RuntimeException naming the type.
     */
    @Override
    public Object construct() {
        if (this.targetType instanceof LongSparseArray) {
            return new LongSparseArray<>();
        }
        Class<?> rawType = (Class<?>) this.targetType;
        try {
            return UnsafeAllocator.INSTANCE.newInstance(rawType);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + rawType + ". "
                    + "Registering an InstanceCreator or a TypeAdapter for this type, "
                    + "or adding a no-args constructor may fix this problem.", e);
        }
    }

    public ReflectiveConstructor(Class cls) {
        this.targetType = cls;
    }
}
