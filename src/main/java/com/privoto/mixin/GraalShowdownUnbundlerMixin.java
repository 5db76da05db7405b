/*
 * Points the battle-engine unbundler at Showdown files packaged with this mod instead of the
 * bundled ones. Metadata loading reads the mod's showdown.json. During unbundling, the first copy
 * call is swapped for the mod's showdown.zip and the second for its showdown.json, and both go
 * through one shared copy helper.
 */
package com.privoto.mixin;

import com.cobblemon.mod.common.battles.runner.graal.GraalShowdownUnbundler;
import com.cobblemon.mod.common.util.FileUtils;
import com.privoto.Cobblemania;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(GraalShowdownUnbundler.class)
public abstract class GraalShowdownUnbundlerMixin {
    /**
     * The requested path is ignored and the stream always comes from the mod's own resource, so a
     * null result means the mod jar lacks that file.
     */
    @Redirect(method = "loadShowdownMetadata", at = @At(value = "INVOKE", target = "Ljava/lang/Class;getResourceAsStream(Ljava/lang/String;)Ljava/io/InputStream;"), remap = false)
    private InputStream changeResourcePath(Class<GraalShowdownUnbundler> instance, String path) {
        return Cobblemania.class.getResourceAsStream("/data/cobblemania/showdown.json");
    }

    /**
     * Ordinal 0 picks the first copyInternalToExternal call in attemptUnbundle. The mod's archive
     * is written to whatever destination that call was given.
     */
    @Redirect(method = "attemptUnbundle", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/util/FileUtils;copyInternalToExternal(Ljava/lang/String;Ljava/nio/file/Path;)V", ordinal = 0), remap = false)
    private void changeShowdownPath(FileUtils instance, String internalPath, Path path) {
        cobblemania$copy("/data/cobblemania/showdown.zip", path);
        Cobblemania.INSTANCE.getLOGGER().info("Your showdown has been substituted. Please do not resist");
    }

    /**
     * Ordinal 1 is the second copy call in attemptUnbundle. These ordinals depend on the order of
     * the calls in the target method.
     */
    @Redirect(method = "attemptUnbundle", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/util/FileUtils;copyInternalToExternal(Ljava/lang/String;Ljava/nio/file/Path;)V", ordinal = 1), remap = false)
    private void changeShowdownMetadataPath(FileUtils instance, String internalPath, Path path) {
        cobblemania$copy("/data/cobblemania/showdown.json", path);
    }

    @Unique
    private void cobblemania$copy(String internal, Path external) {
        try {
            var stream = Cobblemania.class.getResourceAsStream(internal);
            if (stream == null) throw new Exception("Could not read " + internal);
            Files.copy(stream, external, StandardCopyOption.REPLACE_EXISTING);
            stream.close();
        } catch (Exception e) {
            Cobblemania.INSTANCE.getLOGGER().error(e.getMessage(), e);
        }
    }
}
