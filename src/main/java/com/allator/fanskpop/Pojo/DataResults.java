/*
 * Base of the one-list answers; results stays an empty list rather than null when the key is
 * absent.
 */
package com.allator.fanskpop.Pojo;

import java.util.ArrayList;

/**
 * An answer of the catalogue server that is one list, under "results".
 */
public class DataResults<T> {

    private ArrayList<T> results = new ArrayList<>();

    public ArrayList<T> getResults() {
        return results;
    }
}
