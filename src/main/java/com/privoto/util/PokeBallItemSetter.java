/*
 * Setter contract for attaching a PokeBallItem to an implementing object.
 */
package com.privoto.util;

import com.cobblemon.mod.common.item.PokeBallItem;

public interface PokeBallItemSetter {
    void cobblemania$setItem(PokeBallItem ball);
}
