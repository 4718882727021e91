package com.talvalia.smile.utils;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Binds views to fields by name. A View field named m or n followed by a capital gets the id
 * prefix + TAG + "_" + the rest of its name in snake case: with TAG "login", nLookIv gets
 * ay_login_look_iv. TAG is the owner class's own TAG field. A field without such an id is skipped.
 */
public class FUtil {

    public static void findViewInAy(View root, Object activity) {
        bind(activity, root, "ay_");
    }

    public static void findViewInFt(Object fragment, View root) {
        bind(fragment, root, "ft_");
    }

    public static void findViewInItem(Object holder, View item) {
        bind(holder, item, "item_");
    }

    /**
     * Sets the listener on every non-null View field whose name starts with n.
     */
    public static void addClickListener(View.OnClickListener listener, Object owner) {
        for (Field field : owner.getClass().getDeclaredFields()) {
            if (field.getName().startsWith("n") && View.class.isAssignableFrom(field.getType())) {
                View view = (View) read(field, owner);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View root, int id) {
        return (T) root.findViewById(id);
    }

    private static void bind(Object owner, View root, String prefix) {
        Object tag;
        try {
            tag = read(owner.getClass().getDeclaredField("TAG"), owner);
        } catch (NoSuchFieldException e) {
            return;
        }
        String packageName = root.getContext().getPackageName();
        for (Field field : owner.getClass().getDeclaredFields()) {
            String name = field.getName();
            if (!name.matches("[mn][A-Z].*") || !View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            int id = root.getResources().getIdentifier(prefix + tag + "_" + snake(name.substring(1)), "id", packageName);
            if (id == 0) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(owner, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String snake(String name) {
        StringBuilder out = new StringBuilder();
        for (char c : name.toCharArray()) {
            if (Character.isUpperCase(c)) {
                if (out.length() > 0) {
                    out.append('_');
                }
                out.append(Character.toLowerCase(c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static Object read(Field field, Object owner) {
        field.setAccessible(true);
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
