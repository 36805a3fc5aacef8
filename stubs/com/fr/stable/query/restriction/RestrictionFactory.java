/* Stand-in for the platform's restriction factory: restrictions on bean properties, read through their getters. */
package com.fr.stable.query.restriction;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;

public class RestrictionFactory {

    public static Restriction and(final Restriction[] restrictions) {
        return new Restriction() {
            @Override
            public boolean accept(Object bean) {
                for (Restriction restriction : restrictions) {
                    if (!restriction.accept(bean)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    public static Restriction eq(final String property, final Object value) {
        return new Restriction() {
            @Override
            public boolean accept(Object bean) {
                Object actual = property(bean, property);
                return actual == null ? value == null : value != null && same(actual, value);
            }
        };
    }

    public static Restriction gte(String property, Object value) {
        return ordered(property, value, 0, 1);
    }

    public static Restriction lte(String property, Object value) {
        return ordered(property, value, -1, 0);
    }

    public static Restriction lt(String property, Object value) {
        return ordered(property, value, -1, -1);
    }

    /** Accepts a bean whose property, compared with the value, gives a sign from low to high. */
    private static Restriction ordered(final String property, final Object value, final int low, final int high) {
        return new Restriction() {
            @Override
            public boolean accept(Object bean) {
                Object actual = property(bean, property);
                if (actual == null || value == null) {
                    return false;
                }
                int sign = Integer.signum(compare(actual, value));
                return low <= sign && sign <= high;
            }
        };
    }

    /** Numbers by value and dates as their milliseconds, so a long bound works on a Date property. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        Object x = normalize(a);
        Object y = normalize(b);
        if (x instanceof Comparable && x.getClass().isInstance(y)) {
            return ((Comparable) x).compareTo(y);
        }
        throw new IllegalArgumentException("cannot compare " + a + " with " + b);
    }

    private static boolean same(Object a, Object b) {
        Object x = normalize(a);
        Object y = normalize(b);
        return x instanceof BigDecimal && y instanceof BigDecimal ? ((BigDecimal) x).compareTo((BigDecimal) y) == 0 : x.equals(y);
    }

    private static Object normalize(Object value) {
        if (value instanceof Date) {
            return BigDecimal.valueOf(((Date) value).getTime());
        }
        return value instanceof Number ? new BigDecimal(value.toString()) : value;
    }

    private static Object property(Object bean, String name) {
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method getter = bean.getClass().getMethod(prefix + suffix);
                return getter.invoke(bean);
            } catch (NoSuchMethodException ignored) {
                // try the next prefix
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + name + " of " + bean.getClass().getName(), e);
            }
        }
        throw new IllegalArgumentException(bean.getClass().getName() + " has no property " + name);
    }
}
