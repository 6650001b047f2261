package com.zenvitor.libstreaming.game.downstairs.config;

import com.zenvitor.libstreaming.game.core.interfaces.GameConfig;

import java.util.Map;

/**
 * 下楼梯游戏的配置
 */
public interface DownStairsGameConfig extends GameConfig {

    // 血量提供
    int getBlood();

    // 关卡对象分布配置
    Map<String, DownStairsScript> getGameScript();

    // 瘴气配置
    DownStairsFogInfo getFogInfo();
}
