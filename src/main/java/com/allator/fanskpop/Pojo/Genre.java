package com.allator.fanskpop.Pojo;

/**
 * A genre of the catalogue.
 */
public class Genre extends CatalogueItem {
}
