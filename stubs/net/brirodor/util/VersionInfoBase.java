// Stand-in for the host framework's version information base.
package net.brirodor.util;

/**
 * Vendor, version and stage of a module, printed by doMain.
 */
public abstract class VersionInfoBase {

    private final String msVendor;
    private final String msVersion;
    private final String msStage;

    protected VersionInfoBase(final String sVendor, final String sVersion, final String sStage) {
        msVendor = sVendor;
        msVersion = sVersion;
        msStage = sStage;
    }

    /**
     * Prints the vendor, the version and the stage, one a line.
     */
    public void doMain(final String[] args) {
        System.out.println("Vendor:  " + msVendor);
        System.out.println("Version: " + msVersion);
        System.out.println("Stage:   " + msStage);
    }
}
