package com.evterio.base.service;

import java.util.HashMap;
import java.util.Map;

/** Service locator: the Application registers each implementation under its interface. */
public class IService {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static <T> void register(Class<T> cls, T impl) {
        SERVICES.put(cls, impl);
    }

    public static <T> T getService(Class<T> cls) {
        return cls.cast(SERVICES.get(cls));
    }
}
