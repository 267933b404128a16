package com.allator.fanskpop.Pojo;

/**
 * A recommended playlist of the catalogue.
 */
public class Playlist extends CatalogueItem {
}
