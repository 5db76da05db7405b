// Stand-in for Cobblemon's abilities: a template with its name, and the abilities a form may have.
package com.cobblemon.mod.common.api.abilities

class AbilityTemplate(val name: String) {
    val displayName = "cobblemon.ability.$name"
    val description = "cobblemon.ability.$name.desc"
}

class Ability(val template: AbilityTemplate) {
    val displayName get() = template.displayName
    val description get() = template.description
}

interface PotentialAbility {
    val template: AbilityTemplate
}
