/*
 * One level's script entry, holding a role number, the stair-type weights and a spike attack
 * frequency, as a plain bean.
 */
package com.zenvitor.libstreaming.game.downstairs.config;

public class DownStairsScript {
    // 角色
    private int role;
    // 台阶类型的分布比例
    private ObjPercentage objPercentage;
    // 锥子攻击频率
    private float spikeAttackFrequency;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * May be null. StairGenerator.setStairPercentage ignores null and keeps its previous weights.
     */
    public ObjPercentage getObjPercentage() {
        return objPercentage;
    }

    public void setObjPercentage(ObjPercentage objPercentage) {
        this.objPercentage = objPercentage;
    }

    public float getSpikeAttackFrequency() {
        return spikeAttackFrequency;
    }

    public void setSpikeAttackFrequency(float spikeAttackFrequency) {
        this.spikeAttackFrequency = spikeAttackFrequency;
    }
}
