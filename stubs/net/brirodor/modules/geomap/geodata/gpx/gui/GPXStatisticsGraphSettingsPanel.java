// Stand-in for the GPX module's graph settings form: one row per graph setting.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * A form of the graph settings; every change fires a property change named after the setting.
 */
public class GPXStatisticsGraphSettingsPanel extends JResourcePanel implements GPXGraphProperties {

    private static final long serialVersionUID = 1L;

    private final GPXPropertyTable mTable = new GPXPropertyTable(GPXStatisticsGraphSettings.PROPERTIES);

    public GPXStatisticsGraphSettingsPanel() {
        mTable.buildForm(this, e -> firePropertyChange(e.getPropertyName(), e.getOldValue(), e.getNewValue()));
    }

    @Override
    public GPXPropertyTable table() {
        return mTable;
    }
}
