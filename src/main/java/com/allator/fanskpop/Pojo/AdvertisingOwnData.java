package com.allator.fanskpop.Pojo;

/**
 * Answer of /wdg-ads-list.json.
 */
public class AdvertisingOwnData extends DataResults<Advertising> {
}
