/*
 * Picks stair types 0 to 4 at random, weighted by an ObjPercentage, by walking the weights
 * cumulatively. The random draw is scaled by the weight sum, so the weights are relative and need
 * not total 1 or 100.
 */
package com.zenvitor.libstreaming.game.downstairs;

import com.zenvitor.libstreaming.game.downstairs.config.ObjPercentage;

import java.util.HashMap;
import java.util.Map;

public class StairGenerator {

    /**
     * Maps type code to weight. It stays empty until setStairPercentage receives a non-null
     * argument.
     */
    private Map<Integer, Float> mDistribution = new HashMap<>();
    private float mDistSum;


    public int getStairs() {
        return getDistributedRandomNumber();
    }

    // 根据配置设置各台阶类型的分布概率
    public void setStairPercentage(ObjPercentage percentage) {
        if (percentage != null) {
            mDistribution.clear();
            mDistSum = 0;
            addNumber(0, percentage.getNormal());
            addNumber(1, percentage.getDisappear());
            addNumber(2, percentage.getSpring());
            addNumber(3, percentage.getFire());
            addNumber(4, percentage.getMoving());
        }
    }

    /**
     * Replaces a weight while keeping mDistSum equal to the sum of all stored weights.
     */
    private void addNumber(int i, float f) {
        if (mDistribution.get(i) != null) {
            mDistSum -= mDistribution.get(i);
        }
        mDistribution.put(i, f);
        mDistSum += f;
    }

    /**
     * Scales Math.random() by the weight sum and returns the first key whose running total reaches
     * it. With weights 50, 20, 10, 10, 10 visited in key order, a draw of 0.63 becomes 63, and the
     * totals 50 then 70 give type 1.
     */
    private int getDistributedRandomNumber() {
        double rand = Math.random();
        float ratio = 1.0f / mDistSum;
        float tempDist = 0;
        for (Integer i : mDistribution.keySet()) {
            tempDist += mDistribution.get(i);
            if (rand / ratio <= tempDist) {
                return i;
            }
        }
        // Reached when no weights are stored, because the loop body never runs; getStairs then
        // yields the fire type.
        return 3;
    }
}
