/*
 * Takes over type-icon rendering for elemental types in the "cobblemania" namespace, drawing their
 * texture directly and cancelling the original method; types from any other namespace render
 * normally.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.api.gui.GuiUtilsKt;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.client.gui.summary.widgets.type.TypeWidget;
import com.mojang.blaze3d.vertex.PoseStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TypeWidget.class)
public abstract class TypeWidgetMixin {
    @Shadow(remap = false)
    @Final
    private static double OFFSET;

    @Inject(
            method = "renderType(Lcom/cobblemon/mod/common/api/types/ElementalType;Lcom/mojang/blaze3d/vertex/PoseStack;II)V",
            at = @At(value = "HEAD"),
            cancellable = true
    )
    protected void injectCobblemaniaTypeRender(
            ElementalType type, PoseStack pPoseStack, int pX, int pY, CallbackInfo ci
    ) {
        if (!type.getResourceLocation().getNamespace().equals("cobblemania")) return;
        int height = ((TypeWidget) (Object) this).getHeight();
        int width = ((TypeWidget) (Object) this).getWidth();
        // The type's own resource location is used as the texture. The horizontal source offset is
        // width times the type's texture multiplier plus 0.1, and the texture width passed is 22
        // widths; with width 18 and multiplier 3 the offset is 54.1 in a 396-wide texture.
        GuiUtilsKt.blitk(
                pPoseStack,
                type.getResourceLocation(),
                pX + OFFSET, pY, height, width,
                ((float) width) * type.getTextureXMultiplier() + 0.1F, 0,
                22 * width, height, 0, 1, 1, 1, 1, false, 1F
        );
        // Cancelling skips the original renderType body, so the icon is not drawn a second time.
        ci.cancel();
    }
}
