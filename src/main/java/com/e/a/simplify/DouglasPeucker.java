package com.e.a.simplify;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateList;
import com.vividsolutions.jts.geom.LineSegment;

/**
 * Simplifies a point sequence using the Douglas-Peucker algorithm.
 */
class DouglasPeucker
{
  public static Coordinate[] simplify(Coordinate[] pts, double distanceTolerance)
	{
		DouglasPeucker tss = new DouglasPeucker(pts);
		tss.setTolerance(distanceTolerance);
		return tss.getResult();
	}
  
  private LineSegment distanceCalc;

  private Coordinate[] points;

  private boolean[] keep;

  private double tolerance;

    public DouglasPeucker(Coordinate[] pts)
    {
        this.distanceCalc = new LineSegment();
        this.points = pts;
    }


  /**
   * Sets the distance tolerance
   * for the simplification.
   *
   * @param distanceTolerance the approximation tolerance to use
   */
  public void setTolerance(double distanceTolerance)
  {
      this.tolerance = distanceTolerance;
  }

  public Coordinate[] getResult()
  {
     // Every point starts kept and simplifyRange only clears flags, so both endpoints always
     // survive.
     keep = new boolean[points.length];
     // mark all points to be kept
     for (int i = 0; i < points.length; i++) {
         keep[i] = true;
     }
     // With a non-negative tolerance, empty or single-point input passes through unchanged.
     simplifyRange(0, points.length - 1);

     CoordinateList pab = new CoordinateList();
     for (int i = 0; i < points.length; i++) {
         if (keep[i]) {
             pab.add(new Coordinate(points[i]));
         }
     }
     return pab.toCoordinateArray(); 
   }
  
  private void simplifyRange(int start, int end)
  {
      // Check if the range is already minimal
      if (start + 1 == end) return;
    
      // The shared calculator is reset for each range because the recursive calls below overwrite
      // start and end.
      distanceCalc.p0 = points[start];
      distanceCalc.p1 = points[end];
      // Starting below any distance makes the first interior point the initial candidate.
      double maxDistance = -1.0;
      int maxIndex = start;
      
      // Find most distant point not yet selected
      for (int i = start + 1; i < end; i++) {
          double distance = distanceCalc.distance(points[i]);
          // Strict comparison keeps the earliest point when distances tie.
          if (distance > maxDistance) {
              maxDistance = distance;
              maxIndex = i;
          }
      }
      
      // If most distant point < tolerance, discard all enclosed nodes.
      if (maxDistance <= tolerance) {
          // A point lying exactly at the tolerance is dropped as well.
          for (int i = start + 1; i < end; i++) {
              keep[i] = false;
          }
      }
      else {
          // The farthest point becomes an endpoint of both halves and so is kept. Recursion depth
          // can grow with the number of points.
          simplifyRange(start, maxIndex);
          simplifyRange(maxIndex, end);
      }
  }

}
