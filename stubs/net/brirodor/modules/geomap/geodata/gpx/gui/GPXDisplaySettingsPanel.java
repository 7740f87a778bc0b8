// Stand-in for the GPX module's display settings form: one row per display setting.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * A form of the GPX display settings; every change fires a property change named after the setting.
 */
public class GPXDisplaySettingsPanel extends JResourcePanel implements GPXDisplayProperties {

    private static final long serialVersionUID = 1L;

    private final GPXPropertyTable mTable = new GPXPropertyTable(GPXDisplaySettings.PROPERTIES);

    public GPXDisplaySettingsPanel() {
        mTable.buildForm(this, e -> firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }

    @Override
    public GPXPropertyTable table() {
        return mTable;
    }
}
