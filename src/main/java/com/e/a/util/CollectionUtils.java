/*
 * Applies a Transformer callback to each element of a raw Collection in iteration order. It either
 * collects the results into a new ArrayList, runs the callback only for its side effects, or
 * filters the elements.
 */
package com.e.a.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    public static List transform(
            Collection coll,
            Transformer trans)
    {
        List target = new ArrayList();
        for (Object element : coll) {
            target.add(trans.apply(element));
        }
        return target;
    }

    public static void forEach(
            Collection coll,
            Transformer trans)
    {
        for (Object element : coll) {
            trans.apply(element);
        }
    }

    public static List select(
            Collection coll,
            Transformer trans)
    {
        List target = new ArrayList();
        for (Object element : coll) {
            // Only a result equal to Boolean.TRUE keeps the element; false, null or any
            // non-Boolean result drops it.
            if (Boolean.TRUE.equals(trans.apply(element)))
                target.add(element);
        }
        return target;
    }

    public interface Transformer
    {
        Object apply(Object obj);
    }

}
