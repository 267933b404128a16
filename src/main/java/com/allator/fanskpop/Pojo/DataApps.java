package com.allator.fanskpop.Pojo;

/**
 * Answer of /ad-list.json.
 */
public class DataApps extends DataResults<App> {
}
