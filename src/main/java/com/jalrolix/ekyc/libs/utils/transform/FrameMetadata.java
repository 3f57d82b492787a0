/*
 * Immutable value holding a frame's width, height and rotation, made only through the nested
 * Builder. Each Builder setter stores one value and returns the same builder so calls can be
 * chained, and any value never set stays at the int default of 0.
 */
package com.jalrolix.ekyc.libs.utils.transform;

/** Describing the frame metadata. */
public class FrameMetadata {
    private final int width;
    private final int height;
    private final int rotation;

    /**
     * Private, so the only way to get an instance is Builder.build().
     */
    private FrameMetadata(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    /** Builder for {@link FrameMetadata}. */
    public static class Builder {
        private int width;
        private int height;
        private int rotation;

        /**
         * Each call makes a new instance from the builder's current values, so one builder can be
         * changed and built again without altering frames already built.
         */
        public FrameMetadata build() {
            return new FrameMetadata(width, height, rotation);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }
    }
}
