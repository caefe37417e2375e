/*
 * Wraps a Parcel with a position window and three reflection caches, so readers made from one
 * another look up each generated class or method only once. createIndented builds a child reader
 * over the same parcel that shares all three caches and adds two spaces to the prefix.
 * getParcelizerClass maps a class to a sibling class with a "Parcelizer" suffix, and writeMethod
 * finds its "write" method there. readMethod loads a class by name and finds its
 * "read(ParcelReader)" method. Each lookup checks its cache by class name first and stores a
 * result only when the lookup succeeds.
 */
package parcel;

import android.os.Parcel;
import android.util.ArrayMap;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelReader {
    /**
     * Cache for readMethod, keyed by the class name passed in; shared with every reader made by
     * createIndented.
     */
    public final ArrayMap methodCache;
    public final ArrayMap writeMethodCache;
    public final ArrayMap classCache;
    public final SparseIntArray offsets;
    public final Parcel parcel;
    public final int startPosition;
    public int currentPosition = 0;
    public final int markerPosition = -1;
    public final int endPosition;
    public final String prefix;

    public ParcelReader(Parcel parcel) {
        // The window runs from the parcel's current data position to its data size, with an empty
        // prefix and fresh caches.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap(), new ArrayMap(), new ArrayMap());
    }

    public ParcelReader(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap methodCache, ArrayMap writeMethodCache, ArrayMap classCache) {
        this.methodCache = methodCache;
        this.writeMethodCache = writeMethodCache;
        this.classCache = classCache;
        this.offsets = new SparseIntArray();
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.currentPosition = startPosition;
        this.prefix = prefix;
    }

    public final ParcelReader createIndented() {
        // The child starts at the parcel's current position; its end is the parent's end if the
        // parent has not moved, else the parent's currentPosition. Example: start 8, end 100,
        // current 8 gives end 100; current 40 gives end 40.
        return new ParcelReader(this.parcel, this.parcel.dataPosition(), this.currentPosition == this.startPosition ? this.endPosition : this.currentPosition, this.prefix + "  ", this.methodCache, this.writeMethodCache, this.classCache);
    }

    public final Class getParcelizerClass(Class cls) throws ClassNotFoundException {
        String name = cls.getName();
        ArrayMap classLookupMap = this.classCache;
        Class cachedClass = (Class) classLookupMap.getOrDefault(name, null);
        if (cachedClass != null) {
            return cachedClass;
        }
        // For a class a.b.Foo this looks up a.b.FooParcelizer through Foo's own loader without
        // initializing it; a ClassNotFoundException propagates and nothing is cached.
        Class<?> parcelizerClass = Class.forName(String.format("%s.%sParcelizer", cls.getPackage().getName(), cls.getSimpleName()), false, cls.getClassLoader());
        classLookupMap.put(cls.getName(), parcelizerClass);
        return parcelizerClass;
    }

    public final Method readMethod(String className) throws ClassNotFoundException, NoSuchMethodException {
        ArrayMap classLookupMap = this.methodCache;
        Method method = (Method) classLookupMap.getOrDefault(className, null);
        if (method != null) {
            return method;
        }
        System.currentTimeMillis();
        ClassLoader classLoader = ParcelReader.class.getClassLoader();
        // Unlike getParcelizerClass, this initializes the class and uses ParcelReader's own
        // loader.
        Class<?> cls = Class.forName(className, true, classLoader);
        Method declaredMethod = cls.getDeclaredMethod("read", ParcelReader.class);
        classLookupMap.put(className, declaredMethod);
        return declaredMethod;
    }

    public final Method writeMethod(Class cls) throws ClassNotFoundException, NoSuchMethodException {
        String name = cls.getName();
        ArrayMap classLookupMap = this.writeMethodCache;
        Method method = (Method) classLookupMap.getOrDefault(name, null);
        if (method != null) {
            return method;
        }
        Class parcelizerClass = getParcelizerClass(cls);
        System.currentTimeMillis();
        // getDeclaredMethod needs the first parameter type to be exactly cls, so each concrete
        // class needs a matching write method.
        Method declaredMethod = parcelizerClass.getDeclaredMethod("write", cls, ParcelReader.class);
        classLookupMap.put(cls.getName(), declaredMethod);
        return declaredMethod;
    }
}
