/*
 * Serves map tiles as WMS 1.1.1 GetMap requests for zoom 0 to 22. For each tile it computes the
 * tile's Web Mercator bounding box. It then builds a URL that asks for a 256-pixel transparent PNG
 * of the configured layers, filtered by a CQL expression and optionally styled.
 */
package com.melrinia.tiles;

import com.jalmetro.common.common.network.util.HttpUtils;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.MapTile;

public class WmsTileSource extends OnlineTileSourceBase {

	private static final double mercatorExtent[] = {-2.003750834789244E7, 2.003750834789244E7};
	private String layers = "";
	private List<String> extraLayers = new ArrayList<String>();
	private String cqlFilter = "";
	private String styles = "";

	public WmsTileSource(String name, String[] baseUrls, String padLayer, String cql) {
		super(name, 0, 22, 256, "png", baseUrls);
		this.layers = padLayer;
		this.cqlFilter = cql;
	}

	public WmsTileSource(String name, String[] baseUrls, String padLayer, String cql, String styles) {
		super(name, 0, 22, 256, "png", baseUrls);
		this.layers = padLayer;
		this.cqlFilter = cql;
		this.styles = styles;
	}

	protected double[] tileBounds(int x, int y, int zoom) {
		// r equals mercatorExtent[1] - mercatorExtent[0], the world width; dividing it by 2^zoom
		// gives one tile's side in meters.
		double r = 4.007501669578488E7;
		double scale = r / Math.pow(2,zoom);
		double mercatorLeft = mercatorExtent[0] + x * scale;
		double mercatorRight = mercatorExtent[0] + (x + 1) * scale;
		// Tile rows count down from the north edge, so mercatorTop holds the smaller (southern) y
		// and mercatorButtom the northern one. For example, zoom 1, x 0, y 0 gives x from
		// -20037508.34 to 0 and y from 0 to 20037508.34.
		double mercatorTop = mercatorExtent[1] - (y + 1) * scale;
		double mercatorButtom = mercatorExtent[1] - y * scale;

		return new double[]{mercatorLeft, mercatorRight, mercatorTop, mercatorButtom};

	}

	@Override
	public String getTileURLString(MapTile tile) {

		int x = tile.getX();
		int y = tile.getY();
		int zoom = tile.getZoomLevel();

		double[] tileBounds = tileBounds(x, y, zoom);

		String resultUrl = null;
		StringBuffer sbf = new StringBuffer();
		// The bbox is reordered to minX, minY, maxX, maxY, the order WMS 1.1.1 expects.
		sbf.append(HttpUtils.serverUrl(getBaseUrl())).append("?")
				.append("service=WMS&version=1.1.1&request=GetMap")
				.append("&layers=").append(layers)
				.append("&bbox=").append(tileBounds[0] + "," +
						tileBounds[2] + "," +
						tileBounds[1] + "," +
						tileBounds[3]).append("&width=256&height=256&srs=EPSG:900913&format=image/png&transparent=true")
				.append("&CQL_FILTER=");
		try {
			sbf.append(URLEncoder.encode(cqlFilter, "UTF-8"));
			resultUrl = sbf.toString();
			// styles is appended only when it is non-empty; if encoding fails, the method returns
			// null.
			if (styles != null && !"".equals(styles)) {
				resultUrl = sbf.append("&").append("styles=").append(styles).toString();
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return resultUrl;
	}
}
