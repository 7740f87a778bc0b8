// Stand-in for the GPX module's location form: longitude and latitude fields that verify their input.
package net.brirodor.modules.geomap.geodata;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.brirodor.gui.widget.JResourcePanel;

/**
 * Edits a longitude and a latitude; each field's InputVerifier refuses non-numbers and values out
 * of range (|longitude| &lt;= 180, |latitude| &lt;= 90).
 */
public class GeoLocationPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private final JTextField mLongitude = createField(180);
    private final JTextField mLatitude = createField(90);

    public GeoLocationPanel() {
        setLayout(new GridLayout(2, 2, 6, 6));
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        add(new JLabel(getString("longitude")));
        add(mLongitude);
        add(new JLabel(getString("latitude")));
        add(mLatitude);
    }

    /**
     * A text field whose verifier accepts numbers from -dLimit to dLimit.
     */
    private static JTextField createField(final double dLimit) {
        final JTextField field = new JTextField(18);
        field.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(final JComponent c) {
                try {
                    return Math.abs(parse((JTextField) c)) <= dLimit;
                } catch (final NumberFormatException e) {
                    return false;
                }
            }
        });
        return field;
    }

    private static double parse(final JTextField field) {
        return Double.parseDouble(field.getText().trim());
    }

    public double getLongitude() {
        return parse(mLongitude);
    }

    public void setLongitude(final double dLongitude) {
        mLongitude.setText(Double.toString(dLongitude));
    }

    public double getLatitude() {
        return parse(mLatitude);
    }

    public void setLatitude(final double dLatitude) {
        mLatitude.setText(Double.toString(dLatitude));
    }
}
