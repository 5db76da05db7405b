// Stand-in for Cobblemon's conversion of another mod's saves; it has nothing to convert here.
package com.cobblemon.mod.common.api.storage.adapter.conversions

import java.nio.file.Path

class ReforgedConversion(val worldPath: Path)
