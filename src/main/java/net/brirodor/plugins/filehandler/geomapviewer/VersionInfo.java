/*
 * Exposes one shared VersionInfo instance built with fixed version metadata, and main passes the
 * command-line arguments to the base class's doMain.
 */
package net.brirodor.plugins.filehandler.geomapviewer;

import net.brirodor.util.VersionInfoBase;

public final class VersionInfo extends VersionInfoBase {

    public static final VersionInfo INSTANCE = new VersionInfo();

    public static void main(String[] args) {
        INSTANCE.doMain(args);
    }

    private VersionInfo() {
        super("Alex Sample (private), Switzerland", "0.19.784", "alpha");
    }

}
