/*
 * Process-wide map from service names to manager objects. The stores in this package register
 * themselves under fixed names in their constructors, and lookup returns null for an unknown name.
 */
package com.miretra.parser.ast.write.spi;

import java.util.HashMap;
import java.util.Map;

public class ManagerRegistry {
    private static ManagerRegistry instance;
    private Map<String, Object> services;

    private ManagerRegistry() {
        services = new HashMap<String, Object>();
    }

    public void register(String serviceName, Object service) {
        // A second registration under the same name replaces the first.
        services.put(serviceName, service);
    }

    public Object lookup(String serviceName) {
        return services.get(serviceName);
    }


    public static ManagerRegistry getInstance() {
        if (instance == null) {
            instance = new ManagerRegistry();
        }
        return instance;
    }
}
