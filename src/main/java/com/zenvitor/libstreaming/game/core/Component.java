/*
 * Base for behaviors attached to a GameObject; each hook is empty, so subclasses override only the
 * stages Game calls that they need.
 */
package com.zenvitor.libstreaming.game.core;

public abstract class Component {

    public GameObject gameObject;

    public void OnCreate(GameObject gameObject) {
        this.gameObject = gameObject;
    }

    public void Start() {
    }

    public void Update(float deltaTime) {
    }

    public void Render(float[] mvpMatrix, int frameBuffer, int frameBufferTexture) {
    }

    public void Stop() {
    }

}
