/*
 * Holds a color as one packed ARGB int, with constructors from bytes, floats, HSB and decoded
 * strings, HSB conversion both ways, and brighter and darker variants. Every channel getter,
 * equals and hashCode read only argb, so colors built from floats and from ints are equal when
 * they round to the same bytes. As a Paint, it hands out one cached context per instance, which
 * fills rasters with argb and reuses its raster while the requested size stays the same.
 */
package com.android.compat.awt;

import com.android.compat.awt.geom.AffineTransform;
import com.android.compat.awt.geom.Rectangle2D;
import com.android.compat.awt.image.ColorModel;
import com.android.compat.awt.image.DataBufferInt;
import com.android.compat.awt.image.Raster;
import com.android.compat.awt.image.WritableRaster;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.harmony.awt.internal.nlsandroid.Messages;

public class Color2 implements Paint, Serializable {

    private float alpha;

    /**
     * Set only by the float constructor. It stays null for colors built from ints.
     */
    private float[] floatComponents;

    /**
     * Refers to the same array as floatComponents, not a copy.
     */
    private float[] normalizedComponents;

    /**
     * Packed as alpha in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7.
     */
    int argb;

    // java.awt.Color Constants:
    public static final Color2 WHITE = new Color2(255, 255, 255);

    /**
     * Each alias is the same instance as its constant, so == holds between them.
     */
    public static final Color2 WHITE_ALIAS = Color2.WHITE;

    public static final Color2 LIGHT_GRAY = new Color2(192, 192, 192);

    public static final Color2 LIGHT_GRAY_ALIAS = Color2.LIGHT_GRAY;

    public static final Color2 GRAY = new Color2(128, 128, 128);

    public static final Color2 GRAY_ALIAS = Color2.GRAY;

    public static final Color2 DARK_GRAY = new Color2(64, 64, 64);

    public static final Color2 DARK_GRAY_ALIAS = Color2.DARK_GRAY;

    public static final Color2 BLACK = new Color2(0, 0, 0);

    public static final Color2 BLACK_ALIAS = Color2.BLACK;

    public static final Color2 RED = new Color2(255, 0, 0);

    public static final Color2 RED_ALIAS = Color2.RED;

    public static final Color2 PINK = new Color2(255, 175, 175);

    public static final Color2 PINK_ALIAS = Color2.PINK;

    public static final Color2 ORANGE = new Color2(255, 200, 0);

    public static final Color2 ORANGE_ALIAS = Color2.ORANGE;

    public static final Color2 YELLOW = new Color2(255, 255, 0);

    public static final Color2 YELLOW_ALIAS = Color2.YELLOW;

    public static final Color2 GREEN = new Color2(0, 255, 0);

    public static final Color2 GREEN_ALIAS = Color2.GREEN;

    public static final Color2 MAGENTA = new Color2(255, 0, 255);

    public static final Color2 MAGENTA_ALIAS = Color2.MAGENTA;

    public static final Color2 CYAN = new Color2(0, 255, 255);

    public static final Color2 CYAN_ALIAS = Color2.CYAN;

    public static final Color2 BLUE = new Color2(0, 0, 255);

    public static final Color2 BLUE_ALIAS = Color2.BLUE;

    /**
     * 0x78 is 120 in each channel.
     */
    public static final Color2 MID_GRAY = new Color2(0x78, 0x78, 0x78);

    public Color2(float r, float g, float b, float a) {
        // Each float is scaled to 0-255 and rounded half up, so 0.5f becomes 128 (127.5 + 0.5). A
        // value above 1 gives a channel over 255, so the int constructor throws; for example, 1.1f
        // gives 281.
        this((int) (r * 255f + 0.5), (int) (g * 255f + 0.5), (int) (b * 255f + 0.5), (int) (a * 255f + 0.5));
        alpha = a;
        floatComponents = new float[3];
        floatComponents[0] = r;
        floatComponents[1] = g;
        floatComponents[2] = b;
        normalizedComponents = floatComponents;
    }

    public Color2(int rgb) {
        // Any alpha bits in the argument are overwritten, so 0x00123456 becomes 0xFF123456.
        argb = rgb | 0xff000000;
    }

    public Color2(int r, int g, int b) {
        // Masking with 0xff leaves a value unchanged only if it is in 0..255. 256 masks to 0 and
        // -1 masks to 255, so both are rejected.
        if ((r & 0xff) != r || (g & 0xff) != g || (b & 0xff) != b) {
            throw new IllegalArgumentException(Messages.getString("awt.109")); //$NON-NLS-1$
        }
        argb = 0xff000000 | r << 16 | g << 8 | b;
    }

    public Color2(int r, int g, int b, int a) {
        if ((r & 0xff) != r || (g & 0xff) != g || (b & 0xff) != b || (a & 0xff) != a) {
            throw new IllegalArgumentException(Messages.getString("awt.109")); //$NON-NLS-1$
        }
        argb = a << 24 | r << 16 | g << 8 | b;
    }

    public Color2(int rgba, boolean hasAlpha) {
        // When hasAlpha is false the color is forced opaque. When it is true the top byte is kept
        // as given.
        argb = hasAlpha ? rgba : rgba | 0xff000000;
    }

    public static Color2 fromHSB(float h, float s, float b) {
        return new Color2(HSBtoRGB(h, s, b));
    }

    public static Color2 decode(String nm) throws NumberFormatException {
        // Integer.decode accepts a sign and a 0x, 0X or # prefix, and reads a leading 0 as octal.
        // "#FF0000" gives 0xFF0000, which the int constructor turns into opaque red.
        Integer intColor = Integer.decode(nm);
        return new Color2(intColor.intValue());
    }

    public static float[] RGBtoHSB(int r, int g, int b, float[] hsbvals) {
        float h, s, v;
        // A passed array is filled and returned; otherwise a new three-element array is allocated.
        if (hsbvals == null) {
            hsbvals = new float[3];
        }
        int cmax = Math.max(b, Math.max(r, g));
        int cmin = Math.min(b, Math.min(r, g));

        v = cmax / (float) 255;
        // Black has cmax 0, so saturation is set to 0 rather than dividing by zero. Hue then stays
        // 0.
        s = cmax != 0 ? (cmax - cmin) / (float) cmax : 0;
        if (s == 0) {
            h = 0;
        } else {
            float redc = (cmax - r) / (float) (cmax - cmin);
            float greenc = (cmax - g) / (float) (cmax - cmin);
            float bluec = (cmax - b) / (float) (cmax - cmin);

            // Hue depends on which channel is largest. For (0,255,0): redc=1, greenc=0, bluec=1,
            // so h = (1+2-1)/6 = 1/3.
            h = (r == cmax ? bluec - greenc : g == cmax ? redc + 2.0f - bluec : greenc + 4.0f - redc) / 6.0f;
            // The result is negative when red is the largest channel and blue exceeds green. For
            // (255,0,128): (0.498-1)/6 ≈ -0.084, which wraps to about 0.916.
            if (h < 0.0f) {
                h += 1.0f;
            }
        }

        hsbvals[0] = h;
        hsbvals[1] = s;
        hsbvals[2] = v;

        return hsbvals;
    }

    public static int HSBtoRGB(float h, float s, float b) {
        float r, g;
        float v = b;
        // With zero saturation every channel equals the brightness, which gives a gray.
        if (s == 0.0F) {
            b = g = v;
            r = b;
        } else {
            float temp1, temp2, f, temp3;
            // The hue is wrapped into [0,1) and split into one of six sectors plus a fraction f.
            // For example, h=1.25 gives 0.25, then 1.5, which is sector 1 with f=0.5.
            h = h - (float) Math.floor(h);
            h *= 6;
            int i = (int) (Math.floor(h));
            f = h - i;
            temp1 = b * (1 - s);
            temp2 = b * (1 - (s * f));
            temp3 = b * (1 - (s * (1 - f)));
            // Inside this switch, b holds the green channel and g holds blue. This matches the
            // return below, which packs b into bits 8-15 and g into bits 0-7.
            switch (i) {
                case 0:
                    r = v;
                    b = temp3;
                    g = temp1;
                    break;
                case 1:
                    r = temp2;
                    b = v;
                    g = temp1;
                    break;
                case 2:
                    r = temp1;
                    b = v;
                    g = temp3;
                    break;
                case 3:
                    r = temp1;
                    b = temp2;
                    g = v;
                    break;
                case 4:
                    r = temp3;
                    b = temp1;
                    g = v;
                    break;
                case 5:
                    r = v;
                    b = temp1;
                    g = temp2;
                    break;
                default:
                    r = b = g = 0;
            }
        }

        return 0xff000000 | (int) (0.5 + r * 255.0) << 16 | (int) (0.5 + b * 255.0) << 8 | (int) (0.5 + g * 255.0);
    }

    public Color2 darker() {
        // Each channel is multiplied by 0.7 and truncated, so 100 becomes 70. Alpha is not carried
        // over, so the result is opaque.
        return new Color2((int) (getRed() * 0.7), (int) (getGreen() * 0.7), (int) (getBlue() * 0.7));
    }

    public Color2 brighter() {
        int r = getRed();
        // Here g holds blue and b holds green. The final constructor call passes (r, b, g), which
        // restores red, green, blue order.
        int g = getBlue();
        int b = getGreen();
        // Black would stay black after division, so it jumps straight to (3,3,3).
        if (r == 0 && g == 0 && b == 0) {
            return new Color2(3, 3, 3);
        }
        // Channels of 1 or 2 are raised to 3. Others are divided by 0.7 and capped at 255, so 100
        // becomes 142 and 200 becomes 255. The result is opaque.
        if (r < 3 && r != 0) {
            r = 3;
        } else {
            r = (int) (r / 0.7);
            if (r > 255) {
                r = 255;
            }
        }
        if (g < 3 && g != 0) {
            g = 3;
        } else {
            g = (int) (g / 0.7);
            if (g > 255) {
                g = 255;
            }
        }
        if (b < 3 && b != 0) {
            b = 3;
        } else {
            b = (int) (b / 0.7);
            if (b > 255) {
                b = 255;
            }
        }
        return new Color2(r, b, g);
    }

    public int getRed() {
        return (argb >> 16) & 0xff;
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
                                                   AffineTransform xform, RenderingHints hints) {
        // The context from the first call is returned on every later call, and the color model,
        // bounds, transform and hints passed then are ignored. Because the field is transient, the
        // context is rebuilt lazily after deserialization.
        if (context != null) {
            return context;
        }
        context = new ColorContext(argb);
        return context;
    }

    public int getRGB() {
        return argb;
    }

    public int getGreen() {
        return (argb >> 8) & 0xff;
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing argb includes alpha, but the float component arrays are not compared.
        return obj instanceof Color2 && ((Color2) obj).argb == argb;
    }

    public int getBlue() {
        return argb & 0xff;
    }

    public int getAlpha() {
        // The shift binds tighter than the mask, so this is (argb >> 24) & 0xff. The mask strips
        // the sign extension.
        return argb >> 24 & 0xff;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        // Alpha is left out of the text.
        return getClass().getName() + "[r=" + getRed() + ",g=" + getGreen() + ",b=" + getBlue() + "]"; //$NON-NLS-1$
    }

    /**
     * хранится значение для данного цвета
     */
    private transient PaintContext context;

    /**
     * Paint context that fills rasters with a single color.
     */
    class ColorContext implements PaintContext {

        protected ColorContext(int color) {
            this.color = color;
        }

        /**
         * Cached between calls, and filled only when it is created.
         */
        WritableRaster raster = null;

        int color;

        @Override
        public ColorModel getColorModel() {
            return ColorModel.getRGBdefault();
        }

        @Override
        public Raster getRaster(int x, int y, int w, int h) {
            // The position is ignored because every pixel has the same color. A raster is rebuilt
            // only when the width or height changes; otherwise the same object is returned again.
            if (raster == null || w != raster.getWidth() || h != raster.getHeight()) {
                raster = getColorModel().createCompatibleWritableRaster(w, h);
                // The default RGB model's raster is expected to be int-backed, with one packed
                // ARGB int per pixel, so filling the array paints every pixel.
                int items[] = ((DataBufferInt) raster.getDataBuffer()).getData();
                Arrays.fill(items, color);
            }
            return raster;
        }
    }
}
