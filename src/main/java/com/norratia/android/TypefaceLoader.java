/*
 * Swaps a font for the whole process by writing a static Typeface field through reflection,
 * loading the font from the assets of the context Norratia stored.
 */
package com.norratia.android;

import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class TypefaceLoader {
    private TypefaceLoader() {
    }

    /** Replaces the static Typeface field of that name with the font of the asset. */
    public static void overrideFont(String name, String asset) throws ReflectiveOperationException {
        Field field = Typeface.class.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static; Norratia.applicationContext must be set
        // first.
        field.set(null, Typeface.createFromAsset(Norratia.applicationContext.getAssets(), asset));
    }
}
