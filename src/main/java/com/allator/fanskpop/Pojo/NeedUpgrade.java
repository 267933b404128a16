/*
 * upgrade stays false when the answer lacks the key.
 */
package com.allator.fanskpop.Pojo;

/**
 * Answer of /upgrade.admin: whether this version of the app must be upgraded.
 */
public class NeedUpgrade {

    private boolean upgrade;

    public boolean isUpgrade() {
        return upgrade;
    }
}
