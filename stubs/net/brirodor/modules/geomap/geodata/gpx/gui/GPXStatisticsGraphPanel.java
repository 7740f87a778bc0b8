// Stand-in for the GPX module's statistics graph: altitude, distance, slope and speed charts on JFreeChart.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.util.stream.DoubleStream;
import java.util.stream.LongStream;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYAreaRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.ui.RectangleInsets;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import net.brirodor.gui.widget.JResourcePanel;
import net.brirodor.modules.geomap.geodata.gpx.GPXStatistics;

/**
 * Draws the detailed statistics as altitude over distance (or time), with distance, slope and
 * speed on their own axes when the settings ask for them; shows a message while there is no data.
 */
public class GPXStatisticsGraphPanel extends JResourcePanel {

    private static final long serialVersionUID = 1L;

    private final GPXStatisticsGraphSettings mSettings;
    private final JLabel mMessage = new JLabel("", SwingConstants.CENTER);
    private GPXStatistics mStats;

    public GPXStatisticsGraphPanel(final GPXStatisticsGraphSettings settings) {
        super();
        setLayout(new BorderLayout());
        mSettings = settings;
        reset();
    }

    public void setNoDataAvailableMessage(final String sMessage) {
        mMessage.setText(sMessage);
    }

    public void reset() {
        loadData(null);
    }

    /** Keeps stats (null: none) and draws them. */
    public void loadData(final GPXStatistics stats) {
        mStats = stats;
        rebuildGraph();
    }

    /** Draws the kept statistics again with the current settings, or the message without data. */
    public void rebuildGraph() {
        removeAll();
        add(mStats == null || !mStats.isDetailedDataAvailable() ? mMessage : new Chart().create(), BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    /**
     * The chart of the kept statistics: the only part that uses JFreeChart, loaded when a chart is
     * drawn, so that the panel shows its message without the library.
     */
    private final class Chart {

        private int mnSeries;

        private JComponent create() {
            final GPXStatisticsGraphSettings s = mSettings;
            final double[] distances = mStats.getDistances();
            final double[] elevations = mStats.getElevations();
            final double[] times = LongStream.of(mStats.getTimes()).mapToDouble(t -> t == Long.MIN_VALUE ? Double.NaN : t).toArray();
            final double[] km = DoubleStream.of(distances).map(d -> d / 1000.0d).toArray();
            final boolean bTime = s.isPreferTimeAxis() && DoubleStream.of(times).anyMatch(t -> !Double.isNaN(t));
            final double[] x = bTime ? times : km;
            final int nAverage = s.getMovingAverageSize();
            final XYPlot plot = new XYPlot();
            plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);
            plot.setDomainAxis(bTime ? new DateAxis() : new NumberAxis());
            styleAxis(plot.getDomainAxis(), bTime ? "time" : "distance");
            addSeries(plot, "altitude", x, movingAverage(elevations, nAverage), s.getAltitudeColor());
            if (s.isDisplayDistance()) {
                addSeries(plot, "distance", x, movingAverage(km, nAverage), s.getDistanceColor());
            }
            if (s.isDisplaySlope()) {
                addSeries(plot, "slope", x, movingAverage(cap(rates(elevations, distances, 100.0d), s.getSlopeCap()), nAverage), s.getSlopeColor());
            }
            if (s.isDisplaySpeed()) {
                addSeries(plot, "speed", x, movingAverage(cap(rates(distances, times, 3600.0d), s.getSpeedCap()), nAverage), s.getSpeedColor());
            }
            plot.setBackgroundPaint(s.getInnerBackground());
            plot.setDomainGridlinePaint(s.getGridColor());
            plot.setRangeGridlinePaint(s.getGridColor());
            plot.setForegroundAlpha(1.0f - s.getTransparency() / 100.0f);
            plot.setAxisOffset(new RectangleInsets(s.getAxisGap(), s.getAxisGap(), s.getAxisGap(), s.getAxisGap()));
            final JFreeChart chart = new JFreeChart(plot);
            chart.setBackgroundPaint(s.getOuterBackground());
            chart.getLegend().setBackgroundPaint(s.getOuterBackground());
            chart.getLegend().setItemPaint(s.getFontColor());
            final ChartPanel panel = new ChartPanel(chart);
            panel.setHorizontalAxisTrace(s.isTraceMouse());
            panel.setVerticalAxisTrace(s.isTraceMouse());
            return panel;
        }

        /** Adds a series (NaN points left out) with its renderer and range axis; the first is the altitude. */
        private void addSeries(final XYPlot plot, final String sKey, final double[] x, final double[] y, final Color color) {
            final int nIndex = mnSeries++;
            final XYSeries series = new XYSeries(getString(sKey), false);
            for (int i = 0; i < x.length; i++) {
                if (!Double.isNaN(x[i]) && !Double.isNaN(y[i])) {
                    series.add(x[i], y[i]);
                }
            }
            final XYItemRenderer renderer = nIndex == 0 && mSettings.isFillArea() ? new XYAreaRenderer() : new XYLineAndShapeRenderer(true, false);
            renderer.setSeriesPaint(0, color);
            renderer.setSeriesStroke(0, new BasicStroke(mSettings.getLineThickness()));
            if (renderer instanceof XYAreaRenderer area) { // its outline takes the line thickness
                area.setOutline(true);
                area.setSeriesOutlineStroke(0, area.getSeriesStroke(0));
                area.setSeriesOutlinePaint(0, color);
            }
            final NumberAxis axis = new NumberAxis();
            axis.setAutoRangeIncludesZero(nIndex > 0 || mSettings.isAltitudeFromZero());
            styleAxis(axis, sKey);
            plot.setDataset(nIndex, new XYSeriesCollection(series));
            plot.setRenderer(nIndex, renderer);
            plot.setRangeAxis(nIndex, axis);
            plot.mapDatasetToRangeAxis(nIndex, nIndex);
        }

        private void styleAxis(final ValueAxis axis, final String sKey) {
            axis.setLabel(mSettings.isDisplayAxisLabels() ? getString(sKey) : null);
            axis.setLabelPaint(mSettings.getFontColor());
            axis.setTickLabelPaint(mSettings.getFontColor());
        }
    }

    /** Centered moving average over nSize points (fewer at the ends), NaN left out and kept. */
    static double[] movingAverage(final double[] values, final int nSize) {
        final double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            double dSum = 0.0d;
            int nCount = 0;
            for (int j = Math.max(0, i - (nSize - 1) / 2); j <= Math.min(values.length - 1, i + nSize / 2); j++) {
                if (!Double.isNaN(values[j])) {
                    dSum += values[j];
                    nCount++;
                }
            }
            result[i] = Double.isNaN(values[i]) ? Double.NaN : dSum / nCount;
        }
        return result;
    }

    /**
     * dFactor * change of values / change of steps since the previous point, NaN without a forward
     * step; slope in %: (elevations, distances, 100), speed in km/h: (distances, times in ms, 3600).
     */
    static double[] rates(final double[] values, final double[] steps, final double dFactor) {
        final double[] result = new double[values.length];
        for (int i = 0; i < values.length; i++) {
            final double dStep = i == 0 ? Double.NaN : steps[i] - steps[i - 1];
            result[i] = dStep > 0.0d ? dFactor * (values[i] - values[i - 1]) / dStep : Double.NaN;
        }
        return result;
    }

    /** The values clamped to -dCap ... dCap. */
    static double[] cap(final double[] values, final double dCap) {
        return DoubleStream.of(values).map(v -> Math.max(-dCap, Math.min(dCap, v))).toArray();
    }
}
