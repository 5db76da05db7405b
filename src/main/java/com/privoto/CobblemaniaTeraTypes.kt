/*
 * Creates four tera types, each wrapping one CobblemaniaTypes elemental type in an
 * ElementalTypeTeraType under a cobblemon-namespace id.
 */
package com.privoto

import com.cobblemon.mod.common.api.types.tera.TeraTypes
import com.cobblemon.mod.common.api.types.tera.elemental.ElementalTypeTeraType
import com.cobblemon.mod.common.util.cobblemonResource
import com.privoto.util.createCobblemania

object CobblemaniaTeraTypes {
    /**
     * Each id is the lowercase field name, so ILIGHT uses cobblemon:ilight; createCobblemania is
     * the extension imported from com.privoto.util.
     */
    val ILIGHT = TeraTypes.createCobblemania(
        cobblemonResource("ilight"),
        ElementalTypeTeraType(CobblemaniaTypes.ILIGHT)
    )

    val IAIR = TeraTypes.createCobblemania(
        cobblemonResource("iair"),
        ElementalTypeTeraType(CobblemaniaTypes.IAIR)
    )

    val ISOUND = TeraTypes.createCobblemania(
        cobblemonResource("isound"),
        ElementalTypeTeraType(CobblemaniaTypes.ISOUND)
    )

    val MUNKNOWN = TeraTypes.createCobblemania(
        cobblemonResource("munknown"),
        ElementalTypeTeraType(CobblemaniaTypes.MUNKNOWN)
    )
}
