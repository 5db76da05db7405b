// Stand-in for Cobblemon's data registry sync handler type.
package com.cobblemon.mod.common.client.net.data

import com.cobblemon.mod.common.api.net.ClientNetworkPacketHandler

interface DataRegistrySyncPacketHandler<P, T> : ClientNetworkPacketHandler<T>
