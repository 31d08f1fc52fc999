/*
 * Links the single model class EKey to its schema name "EKey", its column info, its object schema
 * info and its proxy object, and rejects any other class or name. Every class-taking lookup first
 * hands its argument to a static check on o_2 and only then compares it with EKey, throwing what g
 * or h returns when nothing matches. The model set is built once, when the class is initialized,
 * and shared by all callers. Object creation loads a context before building the proxy and resets
 * that context on every exit.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.c_2;
import io.realm.internal.o_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.EKey;

@RealmModule
class DbLockKitModuleMediator extends o_2 {
    /**
     * Unmodifiable, so callers of i() cannot add or remove classes through it; it holds exactly
     * one entry, EKey.
     */
    private static final Set<Class<? extends k0_2>> MODEL_CLASSES;

    static {
        HashSet hashSet = new HashSet(1);
        hashSet.add(EKey.class);
        MODEL_CLASSES = Collections.unmodifiableSet(hashSet);
    }

    @Override // io.realm.internal.o_2
    public c_2 c(Class<? extends k0_2> cls, OsSchemaInfo osSchemaInfo) {
        o_2.a(cls);
        if (cls.equals(EKey.class)) {
            // Reading the field makes sure the proxy class is initialized first
            int ignored = t0_2.h;
            return new t0_2.a_2(osSchemaInfo);
        }
        // Any class other than EKey ends here; the exception built by g is thrown, not returned.
        throw g(cls);
    }

    @Override // io.realm.internal.o_2
    public String k(Class<? extends k0_2> cls) {
        o_2.a(cls);
        if (cls.equals(EKey.class)) {
            // Must stay equal to the name compared in e, so that class to name and name to class
            // round-trip.
            return "EKey";
        }
        throw g(cls);
    }

    @Override // io.realm.internal.o_2
    public Map<Class<? extends k0_2>, OsObjectSchemaInfo> f() {
        // A new mutable map is built on each call, with one entry keyed by EKey.
        HashMap hashMap = new HashMap(1);
        hashMap.put(EKey.class, t0_2.p());
        return hashMap;
    }

    @Override // io.realm.internal.o_2
    public Class<? extends k0_2> e(String modelName) {
        o_2.b(modelName);
        if (modelName.equals("EKey")) {
            return EKey.class;
        }
        throw o_2.h(modelName);
    }

    @Override // io.realm.internal.o_2
    public Set<Class<? extends k0_2>> i() {
        return MODEL_CLASSES;
    }

    @Override // io.realm.internal.o_2
    public <E extends k0_2> E m(Class<E> cls, Object baseRealm, io.realm.internal.p_2 row, io.realm.internal.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        a_2.e_2 objectContext = a_2.k.get();
        try {
            // The context is loaded before the class check, and the finally block resets it even
            // when g's exception propagates.
            objectContext.g((a_2) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            o_2.a(cls);
            if (cls.equals(EKey.class)) {
                return cls.cast(new t0_2());
            }
            throw o_2.g(cls);
        } finally {
            objectContext.a();
        }
    }

    @Override // io.realm.internal.o_2
    public long l(z_2 realm, k0_2 object, Map<k0_2, Long> cache) {
        Class realmClass;
        // For an object implementing n_2 the superclass is compared, so an instance of a subclass
        // of EKey still matches; any other object is matched by its own class.
        if (object instanceof io.realm.internal.n_2) {
            realmClass = object.getClass().getSuperclass();
        } else {
            realmClass = object.getClass();
        }
        if (realmClass.equals(EKey.class)) {
            // The cache map is passed through unchanged to t0_2.o, whose long result is returned
            // as is.
            return t0_2.o(realm, (EKey) object, cache);
        }
        throw o_2.g(realmClass);
    }

    @Override // io.realm.internal.o_2
    public boolean n() {
        return true;
    }
}
