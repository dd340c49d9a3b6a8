package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base class (LitePal is not served): save() inserts the model's
 * fields as a new row of its class's table.
 */
public class LitePalSupport {
    public boolean save() {
        return LitePal.insert(this) != -1;
    }
}
