/*
 * Runtime field annotation whose manyColumn value has no default, so every use must supply it.
 */
package com.solmetia.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OneToMany {
    public String manyColumn();
}
