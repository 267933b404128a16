package com.allator.fanskpop.Pojo;

/**
 * An album of the catalogue.
 */
public class Album extends CatalogueItem {
}
