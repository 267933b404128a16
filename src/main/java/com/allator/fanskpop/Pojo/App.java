package com.allator.fanskpop.Pojo;

/**
 * An app of the more apps list of the catalogue.
 */
public class App extends CatalogueItem {
}
