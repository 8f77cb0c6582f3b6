/*
 * Animates between two packed ARGB colours so the blend looks even to the eye. Each colour channel
 * is decoded to 0..1 and raised to 2.2 to approximate linear light, then interpolated by the
 * fraction, raised to 1/2.2 and repacked. Alpha is interpolated directly, without the gamma step.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class ArgbGammaEvaluator implements TypeEvaluator {
    public static final ArgbGammaEvaluator INSTANCE = new ArgbGammaEvaluator();

    // Interpolates the colour channels in linear space (gamma 2.2) and converts back to sRGB
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        float aStart = (((int) startValue) >> 24 & 255) / 255.0f;
        float rStart = (float) Math.pow((((int) startValue) >> 16 & 255) / 255.0f, 2.2d);
        float gStart = (float) Math.pow((((int) startValue) >> 8 & 255) / 255.0f, 2.2d);
        float bStart = (float) Math.pow((((int) startValue) & 255) / 255.0f, 2.2d);
        float rEnd = (float) Math.pow((((int) endValue) >> 16 & 255) / 255.0f, 2.2d);
        float gEnd = (float) Math.pow((((int) endValue) >> 8 & 255) / 255.0f, 2.2d);
        float bEnd = (float) Math.pow((((int) endValue) & 255) / 255.0f, 2.2d);
        float a = StringUtils.interpolate((((int) endValue) >> 24 & 255) / 255.0f, aStart, fraction, aStart);
        float r = StringUtils.interpolate(rEnd, rStart, fraction, rStart);
        float g = StringUtils.interpolate(gEnd, gStart, fraction, gStart);
        float b = StringUtils.interpolate(bEnd, bStart, fraction, bStart);
        // 0.4545… is 1/2.2, which undoes the earlier power; a linear value of 0.5 becomes about
        // 0.73, giving channel 186 instead of 128.
        float rSrgb = (float) Math.pow(r, 0.45454545454545453d);
        float gSrgb = (float) Math.pow(g, 0.45454545454545453d);
        float bSrgb = (float) Math.pow(b, 0.45454545454545453d);
        int rOut = Math.round(rSrgb * 255.0f);
        int gOut = Math.round(gSrgb * 255.0f);
        // Each channel is rounded to 0..255 and shifted back into place: alpha to bits 24–31, red
        // to 16, green to 8 and blue to 0.
        return (Math.round(bSrgb * 255.0f) << 0) | (Math.round(a * 255.0f) << 24) | (rOut << 16) | (gOut << 8);
    }
}
