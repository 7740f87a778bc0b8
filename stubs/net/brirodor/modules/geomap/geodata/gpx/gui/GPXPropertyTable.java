// Stand-in for the GPX module's settings plumbing: one table of named values behind the GPX settings and their forms.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * Named values declared once as a flat list: name, default and, for numbers, minimum and maximum.
 * The default's type (Integer, Double, Boolean, Color) decides parsing and the form's editor.
 */
final class GPXPropertyTable {

    private final Map<String, Object> mDefaults = new LinkedHashMap<>();
    private final Map<String, Object> mValues = new HashMap<>();
    private final Map<String, Comparable<?>[]> mRanges = new HashMap<>();
    private final Map<String, JComponent> mEditors = new HashMap<>();
    private PropertyChangeListener mListener;

    GPXPropertyTable(final Object... declaration) {
        for (int i = 0; i < declaration.length;) {
            final String sName = (String) declaration[i++];
            final Object def = declaration[i++];
            mDefaults.put(sName, def);
            mValues.put(sName, def);
            if (def instanceof Number) {
                mRanges.put(sName, new Comparable<?>[] { (Comparable<?>) declaration[i++], (Comparable<?>) declaration[i++] });
            }
        }
    }

    @SuppressWarnings("unchecked")
    <T> T get(final String sName) {
        return (T) mValues.get(sName);
    }

    /** Changes a value; when it differs, the editor shows it and the listener hears of it. */
    void set(final String sName, final Object value) {
        final Object old = mValues.put(sName, value);
        if (!value.equals(old)) {
            show(sName);
            if (mListener != null) {
                mListener.propertyChange(new PropertyChangeEvent(this, sName, old, value));
            }
        }
    }

    /** Takes each value from the key prefix + name, the default where the key is missing. */
    void loadFrom(final Properties props, final String sPrefix) {
        mDefaults.forEach((sName, def) -> {
            final String s = props.getProperty(sPrefix + sName, "").trim();
            mValues.put(sName, s.isEmpty() ? def : switch (def) {
                case Integer n -> Integer.valueOf(s);
                case Double d -> Double.valueOf(s);
                case Boolean b -> Boolean.valueOf(s);
                default -> new Color((int) Long.parseLong(s.substring(1), 16), s.length() > 7);
            });
        });
    }

    void storeTo(final Properties props, final String sPrefix) {
        mValues.forEach((sName, v) -> props.setProperty(sPrefix + sName, v instanceof Color c ? toHex(c) : v.toString()));
    }

    /** "#RRGGBB", or "#AARRGGBB" for a translucent color. */
    private static String toHex(final Color c) {
        return String.format("#%08X", c.getRGB()).replace("#FF", "#");
    }

    /**
     * Fills panel with rows of label (the panel's resource under the name) and editor: spinner,
     * check box or color button. Every change then goes to listener.
     */
    void buildForm(final JResourcePanel panel, final PropertyChangeListener listener) {
        final JPanel grid = createGrid(panel);
        mDefaults.forEach((sName, def) -> {
            final String sLabel = panel.getString(sName);
            final JComponent editor = switch (def) {
                case Boolean b -> {
                    final JCheckBox box = new JCheckBox();
                    box.addItemListener(e -> set(sName, box.isSelected()));
                    yield box;
                }
                case Color c -> {
                    final JButton button = new JButton();
                    button.addActionListener(e -> {
                        final Color chosen = JColorChooser.showDialog(button, sLabel, get(sName));
                        if (chosen != null) {
                            set(sName, chosen);
                        }
                    });
                    yield button;
                }
                default -> {
                    final Comparable<?>[] range = mRanges.get(sName);
                    final JSpinner spinner = new JSpinner(new SpinnerNumberModel((Number) def, range[0], range[1], 1));
                    spinner.addChangeListener(e -> set(sName, spinner.getValue()));
                    yield spinner;
                }
            };
            mEditors.put(sName, editor);
            show(sName);
            addRow(grid, sLabel, editor);
        });
        mListener = listener;
    }

    /** A grid for rows of label and component, at the top of panel. */
    static JPanel createGrid(final JPanel panel) {
        panel.setLayout(new BorderLayout());
        final JPanel grid = new JPanel(new GridBagLayout());
        panel.add(grid, BorderLayout.NORTH);
        return grid;
    }

    static void addRow(final JPanel grid, final String sLabel, final JComponent component) {
        final GridBagConstraints c = new GridBagConstraints();
        c.gridy = grid.getComponentCount() / 2;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(1, 4, 1, 4);
        grid.add(new JLabel(sLabel), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0d;
        grid.add(component, c);
    }

    private void show(final String sName) {
        final Object value = mValues.get(sName);
        switch (mEditors.get(sName)) {
            case JCheckBox box -> box.setSelected((Boolean) value);
            case JSpinner spinner -> spinner.setValue(value);
            case JButton button -> {
                final BufferedImage image = new BufferedImage(32, 12, BufferedImage.TYPE_INT_ARGB);
                final Graphics2D g = image.createGraphics();
                g.setColor((Color) value);
                g.fillRect(0, 0, 32, 12);
                g.dispose();
                button.setIcon(new ImageIcon(image));
                button.setText(toHex((Color) value));
            }
            case null, default -> { }
        }
    }
}
