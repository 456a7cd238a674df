/*
 * Field annotation kept at runtime, so reflection can read its optional column string, empty by
 * default.
 */
package com.solmetia.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    public String column() default "";
}
