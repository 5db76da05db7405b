package architectury_inject_cobblemania_common_e9c8a2b39fc743688e52d13b43e5bf6d_2dd940964c40304d3540b066f90f274db7725f1539c6da752e0904f156a39cd8cobblemaniacommon20250325dev100devjar;

/**
 * Helper methods for querying information about the current platform.
 */
public final class PlatformMethods {
    /**
     * Gets the current target platform.
     *
     * @return the target platform
     */
    public static String getCurrentTarget() {
        // The value is fixed for this build, so callers never see any target but "neoforge" at
        // runtime.
        return "neoforge";
    }
}
