/*
 * Static helpers that move data between JTS geometries, osmdroid map types and bitmaps for the map
 * screens. parseGeometry reads a hex string as WKB into a JTS Geometry. toBoundingBox and
 * boxToPolygon convert between JTS envelopes or polygons and osmdroid bounding boxes, and
 * convertGeometry and convertGeometries exchange the x and y of point and polygon coordinates. No
 * method keeps state between calls, and none modifies the geometry passed in.
 */
package com.jalmetro.common.common.agis.geo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBox;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.Projection;

public class GeoUtils {

    /**
     * 在背景图上添加文字
     *
     * @param context context
     * @param id      背景图资源文件ID
     * @param text    要添加的文字
     */
    public static Bitmap createLabelBitmap(Context context, int id, String text) {
        Bitmap drawingBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        float scaleRatio = context.getResources().getDisplayMetrics().density;
        // decodeResource may return an immutable bitmap, and a Canvas can only draw into a mutable
        // one, so the text goes onto a mutable ARGB_8888 copy.
        Bitmap resultBitmap = drawingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        // The text size is 18 scaled by screen density, so on a density-2.0 screen it is 36 px.
        paint.setTextSize(18.0f * scaleRatio);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // drawText takes the baseline as its y, and a baseline this low keeps the tallest glyphs
        // inside the top edge; with ascent -33.4 and descent 8.8 the baseline sits at ceil(42.2) +
        // 1 = 44.
        float stringHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 1;
        float stringWidth = paint.measureText(text);
        // This centres the text horizontally; text wider than the bitmap gets a negative offset
        // and is clipped on both sides.
        float leftOffset = (resultBitmap.getWidth() - stringWidth) / 2;
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawText(text, leftOffset, stringHeight, paint);
        return resultBitmap;
    }

    /**
     * 解析WKT格式的空间信息字符串
     */
    public static Geometry parseGeometry(String wktString) throws ParseException {
        // The input must be hexadecimal WKB: hexToBytes turns each pair of hex digits into one
        // byte, and WKBReader parses those bytes, raising ParseException on malformed data.
        WKBReader wktReader = new WKBReader();
        return wktReader.read(WKBReader.hexToBytes(wktString));
    }

    /**
     * 将经纬度坐标点转换成像素坐标点
     *
     * @param latitude   纬度
     * @param longitude  经度
     * @param projection 地图投影
     * @return 像素坐标点
     */

    public static Point toPixelPoint(double latitude, double longitude, Projection projection) {
        return projection.toPixels(new GeoPoint(latitude, longitude), new Point());
    }

    /**
     * 将空间信息中的边界类型转换成地图视图中的边界类型
     *
     * @param geoBounds 空间信息中的边界
     * @param isGoogle  指定地图类型
     * @return 地图视图中的边界
     */
    public static BoundingBox toBoundingBox(Envelope geoBounds, boolean isGoogle) {
        // osmdroid's BoundingBox takes north, east, south, west. With isGoogle the envelope's Y is
        // latitude and X longitude; otherwise X is latitude and Y longitude, so x 30.1 to 30.2 and
        // y 120.0 to 120.3 give north 30.2, east 120.3, south 30.1, west 120.0.
        if (isGoogle) {
            return new BoundingBox(geoBounds.getMaxY(), geoBounds.getMaxX(), geoBounds.getMinY(), geoBounds.getMinX());
        } else {
            return new BoundingBox(geoBounds.getMaxX(), geoBounds.getMaxY(), geoBounds.getMinX(), geoBounds.getMinY());
        }
    }

    /**
     * 批量转换Geometry
     */
    public static List<Geometry> convertGeometries(List<Geometry> geometries) {
        // This returns a new list of the same size and order, and an empty input gives an empty
        // list.
        List<Geometry> convertedGeometries = new ArrayList<>();
        for (int i = 0; i < geometries.size(); i++) {
            convertedGeometries.add(convertGeometry(geometries.get(i)));
        }
        return convertedGeometries;
    }

    /**
     * 转换Geometry类型：互换Polygon与Point坐标的两个分量
     *
     * @param geometry 待转换的Geometry
     * @return 转换后的Geometry
     */
    public static Geometry convertGeometry(Geometry geometry) {
        Geometry convertedGeometry = geometry;
        // Only Polygon and Point are rebuilt; every other type comes back as the same instance,
        // unswapped.
        if (geometry.getGeometryType().equals("Polygon")) {
            // The shell and each hole are swapped as rings of their own, so a polygon with holes
            // keeps them.
            Polygon polygon = (Polygon) geometry;
            GeometryFactory factory = new GeometryFactory();
            LinearRing[] holes = new LinearRing[polygon.getNumInteriorRing()];
            for (int i = 0; i < holes.length; i++) {
                holes[i] = factory.createLinearRing(swapComponents(polygon.getInteriorRingN(i).getCoordinates()));
            }
            convertedGeometry = factory.createPolygon(factory.createLinearRing(swapComponents(polygon.getExteriorRing().getCoordinates())), holes);
        } else if (geometry.getGeometryType().equals("Point")) {
            // This builds a new two-dimensional point from the exchanged x and y, and any z value
            // is not carried over.
            convertedGeometry = new GeometryFactory().createPoint(new Coordinate(geometry.getCoordinate().y, geometry.getCoordinate().x));
        }
        return convertedGeometry;
    }

    /**
     * Each coordinate is copied with x and y exchanged into a new array, leaving the input
     * untouched; because a closed ring's first and last entries swap alike, the ring stays closed.
     */
    private static Coordinate[] swapComponents(Coordinate[] coordinates) {
        Coordinate[] swapped = new Coordinate[coordinates.length];
        for (int j = 0; j < coordinates.length; j++) {
            swapped[j] = new Coordinate(coordinates[j].y, coordinates[j].x);
        }
        return swapped;
    }

    /**
     * 将地图边界框转换为Polygon
     */
    public static Polygon boxToPolygon(BoundingBox boundingBox) {
        // Latitude goes in x and longitude in y, walking north-west, north-east, south-east,
        // south-west and back. North 30, south 29, east 121 and west 120 give (30,120), (30,121),
        // (29,121), (29,120), (30,120).
        Coordinate[] coordinates = new Coordinate[]{
                new Coordinate(boundingBox.getLatNorth(), boundingBox.getLonWest()),
                new Coordinate(boundingBox.getLatNorth(), boundingBox.getLonEast()),
                new Coordinate(boundingBox.getLatSouth(), boundingBox.getLonEast()),
                new Coordinate(boundingBox.getLatSouth(), boundingBox.getLonWest()),
                new Coordinate(boundingBox.getLatNorth(), boundingBox.getLonWest())
        };
        return new GeometryFactory().createPolygon(coordinates);
    }

}
