/*
 * Samples a cubic Bézier curve, defined by the four points passed to the constructor, into an
 * ordered list of points; each sample comes from nested linear interpolation of those points.
 */
package com.lge.wear.app.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class DeCasteljauAlgorithm {

    private PointF startPoint;
    private PointF firstControlPoint;
    private PointF secondControlPoint;
    private PointF endPoint;

    public DeCasteljauAlgorithm(PointF startPoint, PointF firstControlPoint, PointF secondControlPoint, PointF endPoint) {

        this.startPoint = startPoint;
        this.firstControlPoint = firstControlPoint;
        this.secondControlPoint = secondControlPoint;
        this.endPoint = endPoint;
    }

    /**
     * Returns a new point a fraction t of the way from start to end; t = 0.5 between (0,0) and
     * (10,4) gives (5,2).
     */
    private PointF linearInterpolation(PointF start, PointF end, float t) {

        PointF pointF = new PointF();
        pointF.x = start.x + (end.x - start.x) * t;
        pointF.y = start.y + (end.y - start.y) * t;
        return pointF;
    }

    // Evaluates the cubic curve at t by repeated linear interpolation
    private PointF bezierQuad(float t) {

        PointF a1 = linearInterpolation(startPoint, firstControlPoint, t);
        PointF b1 = linearInterpolation(firstControlPoint, secondControlPoint, t);
        PointF c1 = linearInterpolation(secondControlPoint, endPoint, t);

        // Three interpolated points reduce to two, then to one, which is the curve point at t.
        PointF a2 = linearInterpolation(a1, b1, t);
        PointF b2 = linearInterpolation(b1, c1, t);

        PointF a3 = linearInterpolation(a2, b2, t);

        return a3;
    }

    public List<PointF> calculateQuad() {

        List<PointF> points = new ArrayList<>();

        // Produces 1001 samples, with t running from 0 to 1 in steps of 0.001, so both endpoints
        // are included.
        for(int i = 0; i < 1001; i++) {

            float t = i / 1000.0f;
            points.add(bezierQuad(t));
        }

        return points;
    }
}
