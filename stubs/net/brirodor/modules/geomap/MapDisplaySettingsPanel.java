// Stand-in for the map module's display settings form: zoom, scale, scale info, grids, cache overlay.
package net.brirodor.modules.geomap;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * A form of the map display settings. A change by the user fires a property change named after
 * its row (the row's label key too); the setters change the fields silently.
 */
public class MapDisplaySettingsPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    /** The rows: name, then ':' and the type (i spinner, b check box, c color button). */
    private static final String[] ROWS = { "zoom:i", "scale:i", "drawScaleInfo:b",
            "scaleInfoBackgroundColor:c", "scaleInfoFontColor:c", "drawMeridianGrid:b",
            "meridianGridColor:c", "meridianGridFontColor:c", "meridianGridFontShadowColor:c",
            "drawTileGrid:b", "tileGridColor:c", "tileGridFontColor:c", "tileGridFontShadowColor:c",
            "drawTileCache:b", "tileCacheZoom:i", "tileCacheUnavailableColor:c",
            "tileCacheOutdatedColor:c", "tileCacheUpToDateColor:c" };

    private final HashMap<String, JComponent> mFields = new HashMap<>();
    private boolean mbSetting;

    public MapDisplaySettingsPanel() {
        setLayout(new GridBagLayout());
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        for (final String sRow : ROWS) {
            final String sName = sRow.substring(0, sRow.indexOf(':'));
            final JComponent field = switch (sRow.charAt(sRow.length() - 1)) {
            case 'i' -> {
                final JSpinner spinner = new JSpinner(new SpinnerNumberModel(1, 0, 30, 1));
                spinner.addChangeListener(e -> changed(sName));
                yield spinner;
            }
            case 'b' -> {
                final JCheckBox box = new JCheckBox();
                box.addActionListener(e -> changed(sName));
                yield box;
            }
            default -> {
                final JButton button = new JButton("   ");
                button.addActionListener(e -> chooseColor(sName, button));
                yield button;
            }
            };
            mFields.put(sName, field);
            c.gridx = 0;
            add(new JLabel(getString(sName)), c);
            c.gridx = 1;
            add(field, c);
        }
        c.weighty = 1.0;
        add(new JLabel(), c);
    }

    private void chooseColor(final String sName, final JButton button) {
        final Color color = JColorChooser.showDialog(this, getString(sName), button.getBackground());
        if (color != null) {
            button.setBackground(color);
            changed(sName);
        }
    }

    private void changed(final String sName) {
        if (!mbSetting) {
            firePropertyChange(sName, null, this.<Object>get(sName));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T get(final String sName) {
        return (T) switch (mFields.get(sName)) {
        case JSpinner spinner -> spinner.getValue();
        case JCheckBox box -> box.isSelected();
        case JComponent button -> button.getBackground();
        };
    }

    private void set(final String sName, final Object value) {
        mbSetting = true;
        switch (mFields.get(sName)) {
        case JSpinner spinner -> spinner.setValue(value);
        case JCheckBox box -> box.setSelected((Boolean) value);
        case JComponent button -> button.setBackground((Color) value);
        }
        mbSetting = false;
    }

    /** Bounds zoom and tile cache zoom to the provider's zoom range, scale to 1..its maximum. */
    public void adaptToTileProvider(final MapTileProvider provider) {
        bound("zoom", provider.getMinZoom(), provider.getMaxZoom());
        bound("tileCacheZoom", provider.getMinZoom(), provider.getMaxZoom());
        bound("scale", 1, provider.getMaxScale());
    }

    private void bound(final String sName, final int nMin, final int nMax) {
        final SpinnerNumberModel model =
                (SpinnerNumberModel) ((JSpinner) mFields.get(sName)).getModel();
        mbSetting = true;
        model.setMinimum(nMin);
        model.setMaximum(nMax);
        set(sName, Math.max(nMin, Math.min(nMax, (Integer) model.getValue())));
    }

    public int getZoom() { return get("zoom"); }
    public void setZoom(int n) { set("zoom", n); }
    public int getScale() { return get("scale"); }
    public void setScale(int n) { set("scale", n); }
    public boolean isDrawScaleInfo() { return get("drawScaleInfo"); }
    public void setDrawScaleInfo(boolean b) { set("drawScaleInfo", b); }
    public Color getScaleInfoBackground() { return get("scaleInfoBackgroundColor"); }
    public void setScaleInfoBackground(Color c) { set("scaleInfoBackgroundColor", c); }
    public Color getScaleInfoFontColor() { return get("scaleInfoFontColor"); }
    public void setScaleInfoFontColor(Color c) { set("scaleInfoFontColor", c); }
    public boolean isDrawMeridianGrid() { return get("drawMeridianGrid"); }
    public void setDrawMeridianGrid(boolean b) { set("drawMeridianGrid", b); }
    public Color getMeridianGridColor() { return get("meridianGridColor"); }
    public void setMeridianGridColor(Color c) { set("meridianGridColor", c); }
    public Color getMeridianGridFontColor() { return get("meridianGridFontColor"); }
    public void setMeridianGridFontColor(Color c) { set("meridianGridFontColor", c); }
    public Color getMeridianGridFontShadow() { return get("meridianGridFontShadowColor"); }
    public void setMeridianGridFontShadow(Color c) { set("meridianGridFontShadowColor", c); }
    public boolean isDrawTileGrid() { return get("drawTileGrid"); }
    public void setDrawTileGrid(boolean b) { set("drawTileGrid", b); }
    public Color getTileGridColor() { return get("tileGridColor"); }
    public void setTileGridColor(Color c) { set("tileGridColor", c); }
    public Color getTileGridFontColor() { return get("tileGridFontColor"); }
    public void setTileGridFontColor(Color c) { set("tileGridFontColor", c); }
    public Color getTileGridFontShadow() { return get("tileGridFontShadowColor"); }
    public void setTileGridFontShadow(Color c) { set("tileGridFontShadowColor", c); }
    public boolean isDrawTileCache() { return get("drawTileCache"); }
    public void setDrawTileCache(boolean b) { set("drawTileCache", b); }
    public int getTileCacheZoom() { return get("tileCacheZoom"); }
    public void setTileCacheZoom(int n) { set("tileCacheZoom", n); }
    public Color getTileCacheUnavailableColor() { return get("tileCacheUnavailableColor"); }
    public void setTileCacheUnavailableColor(Color c) { set("tileCacheUnavailableColor", c); }
    public Color getTileCacheOutdatedColor() { return get("tileCacheOutdatedColor"); }
    public void setTileCacheOutdatedColor(Color c) { set("tileCacheOutdatedColor", c); }
    public Color getTileCacheUpToDateColor() { return get("tileCacheUpToDateColor"); }
    public void setTileCacheUpToDateColor(Color c) { set("tileCacheUpToDateColor", c); }
}
