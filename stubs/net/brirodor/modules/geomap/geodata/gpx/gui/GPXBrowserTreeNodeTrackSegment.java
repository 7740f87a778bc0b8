// Stand-in for the GPX module's track segment node.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.modules.geomap.geodata.gpx.GPXTrackSegment;

/**
 * Tree node of a track segment; its children are the track points.
 */
public class GPXBrowserTreeNodeTrackSegment extends GPXBrowserTreeNodeBase {

    private static final long serialVersionUID = 1L;

    public GPXBrowserTreeNodeTrackSegment(final GPXTrackSegment segment, final String sText) {
        super(GPXBrowserTreeNodeKind.TRACK_SEGMENT, segment, sText);
    }

    public GPXTrackSegment getSegment() {
        return (GPXTrackSegment) getGeoItem();
    }
}
