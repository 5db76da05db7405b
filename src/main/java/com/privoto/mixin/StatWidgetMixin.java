/*
 * Overlays a Pokémon's mega-form stats on the summary stat widget. The constructor hook looks up
 * the species' mega form once and caches it, and a null cache turns every other hook into a no-op.
 * While the "stats" tab is selected, the render hook draws a second hexagon of mega stats. The
 * text hook swaps each changed non-HP number for its mega value. Both use colours that cycle
 * through the hue wheel every ten seconds of wall-clock time.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.gui.summary.widgets.screens.stats.StatWidget;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.privoto.util.MegaEvolutionHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StatWidget.class)
public abstract class StatWidgetMixin {
    @Final
    @Shadow(remap = false)
    private Pokemon pokemon;

    @Shadow(remap = false)
    protected abstract void drawStatHexagon(Map<Stat, Integer> stats, Vector3f color, int size);

    @Final
    @Shadow(remap = false)
    private static List<String> statOptions;

    @Shadow(remap = false)
    private int statTabIndex;

    /**
     * Written only by the constructor hook; null means nothing mega-related is drawn or shown for
     * this widget.
     */
    @Unique
    @Nullable
    private FormData cobblemania$megaForm = null;

    @Inject(method = "<init>(IILcom/cobblemon/mod/common/pokemon/Pokemon;I)V", at = @At("TAIL"), remap = false)
    protected void injectInit(int pX, int pY, Pokemon pokemon, int tabIndex, CallbackInfo ci) {
        // Runs after the constructor body finishes. A lookup result identical to the standard form
        // counts as no mega form, so the field goes back to null and the later hooks do nothing.
        if (MegaEvolutionHelper.INSTANCE.isMega(pokemon)) {
            cobblemania$megaForm = pokemon.getSpecies().getForm(Set.of("mega"));
            if (cobblemania$megaForm == pokemon.getSpecies().getStandardForm()) {
                cobblemania$megaForm = null;
            }
        }
    }

    /**
     * Fires just before the first drawStatHexagon call inside renderWidget, so the mega hexagon is
     * drawn in the same render pass as the regular one.
     */
    @Inject(
            method = "renderWidget(Lnet/minecraft/client/gui/GuiGraphics;IIF)V",
            at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/client/gui/summary/widgets/screens/stats/StatWidget;drawStatHexagon(Ljava/util/Map;Lorg/joml/Vector3f;I)V", ordinal = 0)
    )
    protected void renderMegaStats(
            GuiGraphics context,
            int pMouseX,
            int pMouseY,
            float pPartialTicks,
            CallbackInfo ci
    ) {
        // Only the tab whose option label is "stats" gets the overlay; other tabs draw their
        // hexagons unchanged.
        if (cobblemania$megaForm == null || !statOptions.get(statTabIndex).equals("stats")) return;
        PoseStack pMatrixStack = context.pose();
        // Push and pop keep the depth translation local, so the regular hexagon drawn after this
        // hook is not shifted.
        pMatrixStack.pushPose();
        // Draw the mega stat hexagon in front of the regular one
        pMatrixStack.translate(0f, 0f, 200f);
        drawStatHexagon(
                Map.of(
                        Stats.HP, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.HP),
                        Stats.ATTACK, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.ATTACK),
                        Stats.DEFENCE, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.DEFENCE),
                        Stats.SPECIAL_ATTACK, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.SPECIAL_ATTACK),
                        Stats.SPECIAL_DEFENCE, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.SPECIAL_DEFENCE),
                        Stats.SPEED, MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, Stats.SPEED)
                ),
                cobblemania$getTimeDependentColor(),
                400
        );
        pMatrixStack.popPose();
    }

    /**
     * Runs before the original text builder. Setting a return value and cancelling supplies the
     * mega number, and returning early keeps the original text.
     */
    @Inject(method = "getStatValueAsText", at = @At("HEAD"), cancellable = true, remap = false)
    protected void getMegaStatValueAsText(Stat stat, CallbackInfoReturnable<MutableComponent> cir) {
        if (cobblemania$megaForm == null || !statOptions.get(statTabIndex).equals("stats")) return;
        // HP is never replaced, and neither is any stat whose mega value equals the current one.
        if (stat == Stats.HP) return;
        int statValue = MegaEvolutionHelper.INSTANCE.getStatForMega(pokemon, cobblemania$megaForm, stat);
        if (statValue == pokemon.getStat(stat)) return;
        String statString = String.valueOf(statValue);
        // Hue is the position within a ten-second cycle: 2500 ms past a multiple of 10000 gives
        // hue 0.25. Brightness is 1 here and 0.8 for the hexagon.
        cir.setReturnValue(
                Component.empty().append(
                        Component.literal(statString).withColor(Color.HSBtoRGB((float) (System.currentTimeMillis() % 10000) / 10000, 0.6f, 1f))
                )
        );
        cir.cancel();
    }

    @Unique
    private Vector3f cobblemania$getTimeDependentColor() {
        // Unpacks the packed RGB int into 0..1 floats for drawStatHexagon; a red byte of 204
        // becomes 0.8.
        int rgb = Color.HSBtoRGB((float) (System.currentTimeMillis() % 10000) / 10000, 0.6f, 0.8f);
        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;
        return new Vector3f(((float) red / 255), ((float) green / 255), ((float) blue / 255));
    }
}
