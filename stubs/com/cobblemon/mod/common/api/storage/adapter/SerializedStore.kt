// Stand-in for Cobblemon's serialized store.
package com.cobblemon.mod.common.api.storage.adapter

import com.cobblemon.mod.common.api.storage.PokemonStore
import java.util.UUID

class SerializedStore<S>(val storeClass: Class<out PokemonStore>, val uuid: UUID, val serializedForm: S)
