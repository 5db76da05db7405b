// Stand-in for Cobblemon's common and hidden abilities.
package com.cobblemon.mod.common.pokemon.abilities

import com.cobblemon.mod.common.api.abilities.AbilityTemplate
import com.cobblemon.mod.common.api.abilities.PotentialAbility

class CommonAbility(override val template: AbilityTemplate) : PotentialAbility

class HiddenAbility(override val template: AbilityTemplate) : PotentialAbility
