// Stand-in for Cobblemon's tera type made from an elemental type.
package com.cobblemon.mod.common.api.types.tera.elemental

import com.cobblemon.mod.common.api.types.ElementalType
import com.cobblemon.mod.common.api.types.tera.TeraType

class ElementalTypeTeraType(val type: ElementalType) : TeraType
