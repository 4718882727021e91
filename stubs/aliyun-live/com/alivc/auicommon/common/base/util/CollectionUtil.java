/*
 * Stand-in for the Aliyun AUI live kit's collection helpers, part of a live-streaming service that
 * can't be had here: null counts as empty.
 */
package com.alivc.auicommon.common.base.util;

import java.util.Collection;

public class CollectionUtil {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return size(collection) > 0;
    }
}
