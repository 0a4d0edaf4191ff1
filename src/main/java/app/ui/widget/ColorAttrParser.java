/*
 * Configures a ShimmerConfig held by the ConfigBuilder base, with mode choosing alpha or color
 * shimmer. Mode 1 clears alphaShimmer and, after the base reads attributes, also applies a base
 * color and a highlight color; every other mode sets alphaShimmer and reads only what the base
 * reads.
 */
package app.ui.widget;

import android.content.res.TypedArray;

import builder.ConfigBuilder;

public final class ColorAttrParser extends ConfigBuilder {

    public final int mode;

    public ColorAttrParser(int mode) {
        super(6);
        this.mode = mode;
        switch (mode) {
            default:
                ((ShimmerConfig) this.config).alphaShimmer = true;
                break;
            case 1:
                ((ShimmerConfig) this.config).alphaShimmer = false;
        }
    }

    @Override
    public final ConfigBuilder readAttributes(TypedArray typedArray) {
        switch (mode) {
            default:
                return super.readAttributes(typedArray);
            case 1:
                super.readAttributes(typedArray);
                // Example: attribute 0x80FF0000 over a base of 0xFF00FF00 gives 0xFFFF0000, so the
                // attribute's alpha byte is dropped.
                if (typedArray.hasValue(2)) {
                    ShimmerConfig config = (ShimmerConfig) this.config;
                    // Take the color from the attribute but keep the current alpha
                    config.baseColor = typedArray.getColor(2, config.baseColor) & 0x00ffffff | (config.baseColor & 0xff000000);
                }
                // Unlike the base color, the highlight takes the attribute's alpha as well.
                if (typedArray.hasValue(12)) {
                    ShimmerConfig config = (ShimmerConfig) this.config;
                    config.highlightColor = typedArray.getColor(12, config.highlightColor);
                }
                return this;
        }
    }
}
