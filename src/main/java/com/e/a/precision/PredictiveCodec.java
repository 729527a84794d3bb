/*
 * Predicts a reference point from the coordinates of encoded geometries and shifts geometries by
 * it in place. encode feeds every coordinate into one PredictorVisitor, whose per-axis
 * DoubleBitPredictor state is kept across calls, and stores the predicted point in lastPoint.
 * decode subtracts that point and addOffset adds it back, so encode must run before either.
 */
package com.e.a.precision;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;

public class PredictiveCodec {

    private PredictorVisitor predictor = new PredictorVisitor();
    private Coordinate lastPoint;

    public void encode(Geometry geom)
    {
        geom.apply(predictor);
        lastPoint = predictor.toPoint();
    }

    public Geometry decode(Geometry geom)
    {
        // A predicted point of (0, 0) would shift nothing, so the geometry is returned untouched.
        if (lastPoint.x == 0 && lastPoint.y == 0) {
            return geom;
        }
        // Example: with lastPoint (3, 4) the offset is (-3, -4), so a coordinate (10, 10) becomes
        // (7, 6); addOffset turns it back into (10, 10).
        Coordinate offsetCoord = new Coordinate(lastPoint);
        offsetCoord.x = - offsetCoord.x;
        offsetCoord.y = - offsetCoord.y;
        OffsetVisitor v = new OffsetVisitor(offsetCoord);
        geom.apply(v);
        // Coordinates were changed in place, so cached data such as the envelope must be
        // invalidated.
        geom.geometryChanged();
        return geom;
    }

    public void addOffset(Geometry geom)
    {
        OffsetVisitor v = new OffsetVisitor(lastPoint);
        geom.apply(v);
        geom.geometryChanged();
    }

    class PredictorVisitor
    implements CoordinateFilter {

        private DoubleBitPredictor xPred = new DoubleBitPredictor();
        private DoubleBitPredictor yPred = new DoubleBitPredictor();

        @Override
        public void filter(Coordinate p)
        {
            xPred.addValue(p.x);
            yPred.addValue(p.y);
        }

        public Coordinate toPoint()
        {
            return new Coordinate(xPred.getValue(), yPred.getValue());
        }
    }

    class OffsetVisitor
    implements CoordinateFilter {

        Coordinate offset = null;

        public OffsetVisitor(Coordinate offset)
        {
            this.offset = offset;
        }

        @Override
        public void filter(Coordinate p)
        {
            p.x = p.x + offset.x;
            p.y = p.y + offset.y;
        }
    }
}
