/*
 * Runtime field annotation with two optional strings, column and defaultValue, both empty unless a
 * use sets them.
 */
package com.solmetia.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Property {
    public String column() default "";
    public String defaultValue() default "";
}
