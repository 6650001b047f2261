package com.faceunity.beautycontrolview;

/**
 * Stand-in for the FaceUnity SDK's effect list: the named effects and the bundle each one loads.
 */
public enum EffectEnum {
    Effect_fengya_ztt_fu("fengya_ztt_fu", "effect/normal/fengya_ztt_fu.bundle");

    private final Effect effect;

    EffectEnum(String bundleName, String path) {
        effect = new Effect(bundleName, path);
    }

    public Effect effect() {
        return effect;
    }

    public static final class Effect {
        private final String bundleName;
        private final String path;

        Effect(String bundleName, String path) {
            this.bundleName = bundleName;
            this.path = path;
        }

        public String bundleName() {
            return bundleName;
        }

        public String path() {
            return path;
        }
    }
}
