/*
 * Injects objects into annotated fields by reflection, one object per Class. register maps a class
 * to an object, replacing any earlier one for that class. populate walks the target's class and
 * every superclass, sets each @Resource field to the object registered for the field's declared
 * type, and only then tells a ResourcePopulationListener target that it is done.
 */
package com.amazon.android.framework.resource;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one resource per type and fills the @Resource fields of the objects it populates.
 */
public final class ResourceManager {
    private final Map<Class<?>, Object> resources = new HashMap<Class<?>, Object>();

    public ResourceManager() {
        // Lets a @Resource field of type ResourceManager receive this manager.
        register(ResourceManager.class, this);
    }

    public <T> void register(Class<T> type, T resource) {
        resources.put(type, resource);
    }

    public void populate(Object target) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Resource.class)) {
                    // Needed before set for private fields.
                    field.setAccessible(true);
                    try {
                        // The lookup matches the declared type exactly, so a field typed as a
                        // supertype or interface of a registered class, or as a type never
                        // registered, is set to null.
                        field.set(target, resources.get(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        if (target instanceof ResourcePopulationListener) {
            ((ResourcePopulationListener) target).onResourcesPopulated();
        }
    }
}
