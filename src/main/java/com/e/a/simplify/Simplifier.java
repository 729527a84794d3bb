/*
 * Simplifies every line and ring of a JTS geometry with the Douglas-Peucker routine, then repairs
 * polygonal results. getResult clones an empty input and otherwise runs a SimplifyingTransformer
 * that reads the outer tolerance and geometry. Line strings and polygon rings are reduced point by
 * point, and a ring that no longer forms a LinearRing is dropped. Each top-level polygon or
 * multipolygon is then passed through buffer(0.0).
 */
package com.e.a.simplify;

import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.util.GeometryTransformer;

public class Simplifier {

	public static Geometry simplify(Geometry g, double tolerance)
	{
		Simplifier s = new Simplifier(g);
		s.setTolerance(tolerance);
		return s.getResult();
	}
  
  private Geometry geometry;
  
  private double tolerance;

  /**
   * Nothing here changes this, so createValidArea always buffers by 0.0.
   */
  private boolean isEnsureValidTopology = true;
  
  public Simplifier(Geometry g)
  {
    this.geometry = g;
  }
  
  public void setTolerance(double distanceTolerance)
  {
      // Zero is allowed. With zero, interior points lying exactly on the chord are still removed,
      // because Douglas-Peucker discards points at a distance less than or equal to the tolerance.
      // Without a call, the tolerance stays 0.0.
      if (distanceTolerance < 0.0)
          throw new IllegalArgumentException("Tolerance must be non-negative");
      this.tolerance = distanceTolerance;
  }
  
  public Geometry getResult()
  {
      return geometry.isEmpty() ? 
              (Geometry) geometry.clone() : 
                  new SimplifyingTransformer(isEnsureValidTopology).transform(geometry);
  }
  
  class SimplifyingTransformer
  extends GeometryTransformer
  {
    /**
     * Shadows the outer field; the constructor copies the outer value in.
     */
    private boolean isEnsureValidTopology = true;

    public SimplifyingTransformer(boolean isEnsureValidTopology)
    {
      this.isEnsureValidTopology = isEnsureValidTopology;
    }

    @Override
    protected LineString transformLineString(LineString geom, Geometry parent)
    {
      return geometry.getFactory().createLineString(
          DouglasPeucker.simplify(geom.getCoordinates(), tolerance));
    }

    @Override
    protected CoordinateSequence transformCoordinates(CoordinateSequence coords, Geometry parent)
    {
      // Ring coordinates arrive here rather than through transformLineString.
      if (! (parent instanceof LinearRing) )
        return super.transformCoordinates(coords, parent);
      return factory.getCoordinateSequenceFactory().create(
          DouglasPeucker.simplify(coords.toCoordinateArray(), tolerance));
    }

    @Override
    protected Geometry transformPolygon(Polygon geom, Geometry parent)
    {
      Geometry transGeom = super.transformPolygon(geom, parent);
      // A Polygon under a MultiPolygon is made valid by transformMultiPolygon instead.
      if (! (parent instanceof MultiPolygon) )
        return createValidArea(transGeom);
      return transGeom;
    }

    @Override
    protected Geometry transformLinearRing(LinearRing geom, Geometry parent)
    {
      // The parent type is read before super.transformLinearRing runs. A ring under a Polygon
      // whose result is no longer a LinearRing yields null.
      boolean isParentPolygon = parent instanceof Polygon;
      // Example: a closed five-point square ring with a tolerance of at least its diagonal keeps
      // only its two equal end points, which are too few for a LinearRing.
      Geometry transGeom = super.transformLinearRing(geom, parent);
      if (isParentPolygon && ! (transGeom instanceof LinearRing) )
        return null;
      return transGeom;
    }
    
    @Override
    protected Geometry transformMultiPolygon(MultiPolygon geom, Geometry parent)
    {
      Geometry transGeom = super.transformMultiPolygon(geom, parent);
      // Buffers the whole collection once, after every member polygon has been simplified.
      return createValidArea(transGeom);
    }
    
    private Geometry createValidArea(Geometry transGeom)
    {
      // Uses the return value of buffer rather than transGeom itself.
      return isEnsureValidTopology ? transGeom.buffer(0.0) : transGeom;
    }
  }
  
}
