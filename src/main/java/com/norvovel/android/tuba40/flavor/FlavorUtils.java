/*
 * FLAVOR is a fixed constant, so isGuiGangBuild always returns false and isPayableBuild always
 * returns true.
 */
package com.norvovel.android.tuba40.flavor;

/** Which build of the app this is: the general, payable one (not the GuiGang regional build). */
public class FlavorUtils {
    private static final String FLAVOR = "general";

    public static boolean isGuiGangBuild() {
        return "guigang".equals(FLAVOR);
    }

    /** Uploaded work is paid for in this build. */
    public static boolean isPayableBuild() {
        return !isGuiGangBuild();
    }
}
