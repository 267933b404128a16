package com.allator.fanskpop.Pojo;

/**
 * Answer of /genres.json.
 */
public class DataGenres extends DataResults<Genre> {
}
