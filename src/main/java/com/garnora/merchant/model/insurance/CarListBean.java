package com.garnora.merchant.model.insurance;

import me.yokeyword.indexablelistview.b;

/**
 * One row of the car brand / series / displacement pickers: an entry of the indexable list,
 * indexed by its name.
 */
public class CarListBean extends b {
}
