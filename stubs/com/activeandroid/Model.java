/*
 * Stand-in for ActiveAndroid's Model (com.activeandroid), which no registry here serves: only what
 * the tables in com.allator.fanskpop.model use. Nothing reads or writes those tables, so no
 * database is behind it.
 */
package com.activeandroid;

public abstract class Model {

    /**
     * Empty here; ActiveAndroid's constructor looks up the subclass's table info.
     */
    public Model() {
    }
}
