// Stand-in for the GPX module's route node.
package net.brirodor.modules.geomap.geodata.gpx.gui;

import net.brirodor.modules.geomap.geodata.gpx.GPXRoute;

/**
 * Tree node of a route; its children are the route points.
 */
public class GPXBrowserTreeNodeRoute extends GPXBrowserTreeNodeBase {

    private static final long serialVersionUID = 1L;

    public GPXBrowserTreeNodeRoute(final GPXRoute route, final String sText) {
        super(GPXBrowserTreeNodeKind.ROUTE, route, sText);
    }

    public GPXRoute getRoute() {
        return (GPXRoute) getGeoItem();
    }
}
