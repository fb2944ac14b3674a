package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

/** Post type codes of the UGC word types. */
public class ModuleTypeManger {
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("报料", "1");
        TYPES.put("二手", "2");
        TYPES.put("路况贴", "3");
        TYPES.put("天天315", "4");
    }

    /** An unknown word gives "", which matches no post. */
    public static String getWordType(String word) {
        String type = TYPES.get(word);
        return type == null ? "" : type;
    }
}
