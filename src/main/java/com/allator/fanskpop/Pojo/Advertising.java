package com.allator.fanskpop.Pojo;

/**
 * An own advertisement of the catalogue.
 */
public class Advertising extends CatalogueItem {
}
