/*
 * Stand-in for the collection library's small map (obfuscated here), which the versioned-parcel
 * reader uses as its caches from class names to classes and methods: a plain map.
 */
package util;

import java.util.HashMap;

public final class ClassLookupMap extends HashMap<String, Object> {
}
