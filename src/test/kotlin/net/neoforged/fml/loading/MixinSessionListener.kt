package net.neoforged.fml.loading

import org.junit.platform.launcher.LauncherSession
import org.junit.platform.launcher.LauncherSessionListener

/** Makes Jupiter load the test classes through the stand-in loader, so they see the mixins. */
class MixinSessionListener : LauncherSessionListener {
    override fun launcherSessionOpened(session: LauncherSession) {
        // This is set when the session opens, before Jupiter loads any test class.
        Thread.currentThread().contextClassLoader = StandInLoader.classLoader
    }
}
