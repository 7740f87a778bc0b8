// Stand-in for the GPX module's document: a GPX 1.1 file read with the JDK's DOM parser.
package net.brirodor.modules.geomap.geodata.gpx;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The waypoints, routes and tracks of one GPX file (elements matched by local name, any
 * namespace), with a flag for changes made since loading.
 */
public class GPXDocument implements GPXItem {

    /** GPX times: xsd:dateTime, in UTC when the zone is left out. */
    private static final DateTimeFormatter UTC_TIME = DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC);

    private final File mFile;
    private final List<GPXWayPoint> mWayPoints = new ArrayList<>();
    private final List<GPXRoute> mRoutes = new ArrayList<>();
    private final List<GPXTrack> mTracks = new ArrayList<>();
    private boolean mbModified;

    /**
     * Reads file; an IOException names the file and the reason when it is not valid GPX.
     */
    public GPXDocument(final File file) throws IOException {
        mFile = file;
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            final Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
            if (!"gpx".equals(root.getLocalName())) {
                throw new IllegalArgumentException("root element is <" + root.getNodeName() + ">, not <gpx>");
            }
            for (final Element e : children(root, "wpt")) {
                mWayPoints.add(point(e));
            }
            for (final Element e : children(root, "rte")) {
                mRoutes.add(new GPXRoute(text(e, "name"), points(e, "rtept")));
            }
            for (final Element e : children(root, "trk")) {
                final List<GPXTrackSegment> segments = new ArrayList<>();
                for (final Element s : children(e, "trkseg")) {
                    segments.add(new GPXTrackSegment(points(s, "trkpt")));
                }
                mTracks.add(new GPXTrack(text(e, "name"), segments));
            }
        } catch (SAXException | ParserConfigurationException | RuntimeException e) {
            throw new IOException("Not a valid GPX file: " + file.getName() + " (" + e.getMessage() + ")", e);
        }
    }

    private static List<Element> children(final Element parent, final String sName) {
        final List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && sName.equals(n.getLocalName())) {
                list.add((Element) n);
            }
        }
        return list;
    }

    /** Trimmed text of the first child element sName, null if none. */
    private static String text(final Element parent, final String sName) {
        final List<Element> list = children(parent, sName);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    private static List<GPXWayPoint> points(final Element parent, final String sName) {
        final List<GPXWayPoint> list = new ArrayList<>();
        for (final Element e : children(parent, sName)) {
            list.add(point(e));
        }
        return list;
    }

    private static GPXWayPoint point(final Element e) {
        final String sEle = text(e, "ele");
        final String sTime = text(e, "time");
        return new GPXWayPoint(Double.parseDouble(e.getAttribute("lon")), Double.parseDouble(e.getAttribute("lat")),
                sEle == null ? Double.NaN : Double.parseDouble(sEle),
                sTime == null ? Long.MIN_VALUE : UTC_TIME.parse(sTime, Instant::from).toEpochMilli(), text(e, "name"));
    }

    public File getFile() {
        return mFile;
    }

    /** The file name. */
    @Override
    public String getName() {
        return mFile.getName();
    }

    public List<GPXWayPoint> getWayPoints() {
        return mWayPoints;
    }

    public List<GPXRoute> getRoutes() {
        return mRoutes;
    }

    public List<GPXTrack> getTracks() {
        return mTracks;
    }

    public boolean isModified() {
        return mbModified;
    }

    public void setModified(final boolean bModified) {
        mbModified = bModified;
    }
}
