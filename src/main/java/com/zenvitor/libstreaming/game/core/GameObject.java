/*
 * Holds a position and an ordered component list; AddComponent links each component to this object
 * before appending it.
 */
package com.zenvitor.libstreaming.game.core;

import java.util.ArrayList;
import java.util.List;

public class GameObject {

    public float x;
    public float y;
    public float z;
    public List<Component> components = new ArrayList<>();

    public void AddComponent(Component component) {
        component.OnCreate(this);
        components.add(component);
    }
    
}
