/*
 * Static 2D overlap tests for boxes given as left, top, right, bottom, with top above bottom.
 */
package com.zenvitor.libstreaming.game.core;

public final class Physics {

    public static boolean AABBvsAABB(float lx1, float ty1, float rx1, float by1, float lx2, float ty2, float rx2, float by2) {
        boolean contactX = Math.max(lx1, lx2) < Math.min(rx1, rx2);
        // Both tests are strict, so edges that only touch give false.
        boolean contactY = Math.min(ty1, ty2) > Math.max(by1, by2);
        return contactX && contactY;
    }

    public static boolean AABBvsSphere(float centerX, float centerY, float radius, float lx, float ty, float rx, float by) {
        // closest point of the box to the circle center
        float closestX = Math.max(lx, Math.min(centerX, rx));
        float closestY = Math.max(by, Math.min(centerY, ty));
        float dx = closestX - centerX;
        float dy = closestY - centerY;
        // Example: center (5,0), radius 2, box right edge 4 gives distance 1, a hit.
        return Math.sqrt(dx * dx + dy * dy) < radius;
    }
}
