package com.allator.fanskpop.Pojo;

/**
 * An artist of the catalogue.
 */
public class Artist extends CatalogueItem {
}
