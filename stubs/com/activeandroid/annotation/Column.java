/*
 * Stand-in for ActiveAndroid's @Column (com.activeandroid.annotation): the column's name and what
 * a foreign key does when the row it points at is deleted.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    enum ForeignKeyAction {
        SET_NULL, SET_DEFAULT, CASCADE, RESTRICT, NO_ACTION
    }

    /**
     * Required here, with no default; ActiveAndroid's Column defaults it and then uses the field's
     * own name. Its notNull, unique, length and index options are absent.
     */
    String name();

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
