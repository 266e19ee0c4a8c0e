/*
 * Maps a numeric style code, often with a second code, to the colors, paints and integer settings
 * a chart element is drawn with. Derived colors start from one of five constant base colors or a
 * caller's scheme color. Each passes through ColorShades.rgbToHsl, has its lightness rescaled and
 * usually offset by an OFFSETS entry, and comes back through hslToRgb, at times rebuilt with an
 * OFFSETS value as alpha. Gradients become GradientPaint over caller bounds, and patterns come
 * from PaintFactory with their inputs mirrored into an optional colorSlots array. All methods are
 * static and keep no state of their own, so no call order matters.
 */
package emo.chart.style;

import com.android.compat.awt.Bounds;
import com.android.awt.graphics.Color;
import com.android.awt.graphics.Paint;
import emo.graphics.paint.GradientPaint;
import emo.graphics.paint.PaintFactory;

/**
 * 图表样式调色板：按图表样式编号与元素编号返回对应的颜色、填充和数值参数。
 */
public class ChartPalette {

    // ==================== 基调色 ====================
    private static final Color PRIMARY_SWATCH = new Color(0, 0, 0);
    /**
     * Base color for the design family of shades, read only through getDesign. getPatternPaint,
     * getBackgroundPaint, getGradientColor, getAccentPaint and getGlowColor convert it to HSL and
     * tint its lightness toward 255, while getTintColor can return it untouched or with its
     * lightness cut to 75%. Changing these RGB values shifts every one of those results at once,
     * since no method caches a derived shade.
     */
    private static final Color DESIGN = new Color(68, 84, 106);
    /**
     * Base color returned unchanged in many lookups and the start of two kinds of shade. Lightness
     * multiplied by a factor alone (0.95, 0.9, 0.85, 0.75, 0.6, 0.5, 0.45 or 0.4) pulls it down,
     * while a factor plus its OFFSETS partner keeps it near 255. Many methods also rebuild its RGB
     * with an OFFSETS value as the fourth, alpha argument to get translucent washes.
     */
    private static final Color SURFACE = new Color(255, 255, 255);
    /**
     * Third neutral base, read through getNeutralLight by only two methods. getFillPaintWithSlots
     * darkens it to 75% and sets alpha 51 for code 291 with shapeStyle 37, and getDimmedColor
     * returns it unchanged for the 207 group of codes.
     */
    private static final Color NEUTRAL_LIGHT = new Color(231, 230, 230);
    /**
     * Accent base, read only through getAccentColor. Unlike primary, design and surface, no method
     * converts it to HSL on entry; each case that needs an accent tint calls rgbToHsl locally, so
     * the conversion runs only on those paths. Its recurring derived forms are the 0.6 /
     * OFFSETS[7] tint and the 0.4 / OFFSETS[11] tint at alpha 63.
     */
    private static final Color ACCENT = new Color(91, 155, 213);

    // ==================== 偏移量常量 ====================
    // 亮度与透明度偏移量（0~255）
    private static final int[] OFFSETS = {
        12, 25, 38, 51, 63, 76, 89, 102, 114, 127,
        140, 153, 165, 178, 191, 204, 216, 229, 242
    };

    /**
     * Gives 1 for code 318 and 0 for any other int, negative or unlisted values included; no range
     * check is made, so the result is a plain equality flag.
     */
    public static int isSpecialCode(int shapeType) {
        if (shapeType != 318) {
            return 0;
        }
        return 1;
    }

    /**
     * Sizes vary with the code only when plotMode is 7: the four case groups give 16, 18, 20 and
     * 15, and any other code gives 14. For every other plotMode each group hits its break and the
     * method ends at the shared return of 9, whatever the code. For example, (212, 7) gives 20,
     * (999, 7) gives 14 and (212, 3) gives 9.
     */
    public static int getFontSize(int shapeType, int plotMode) {
        switch (shapeType) {
            case 202:
            case 207:
            case 208:
            case 209:
            case 215:
            case 220:
            case 221:
            case 222:
            case 231:
            case 232:
            case 233:
            case 239:
            case 241:
            case 242:
            case 244:
            case 248:
            case 249:
            case 250:
            case 255:
            case 256:
            case 257:
            case 259:
            case 266:
            case 267:
            case 268:
            case 273:
            case 274:
            case 281:
            case 282:
            case 283:
            case 290:
            case 292:
            case 294:
            case 298:
            case 302:
            case 303:
            case 304:
            case 308:
            case 309:
            case 310:
            case 312:
            case 315:
            case 319:
            case 326:
            case 327:
            case 328:
            case 336:
            case 337:
            case 338:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                if (plotMode == 7) {
                    return 16;
                }
                break;
            case 203:
            case 204:
            case 205:
            case 210:
            case 211:
            case 217:
            case 218:
            case 223:
            case 224:
            case 228:
            case 237:
            case 252:
            case 253:
            case 261:
            case 263:
            case 264:
            case 270:
            case 272:
            case 277:
            case 278:
            case 279:
            case 284:
            case 287:
            case 288:
            case 291:
            case 293:
            case 299:
            case 300:
            case 305:
            case 313:
            case 314:
            case 318:
            case 323:
            case 324:
            case 334:
                if (plotMode == 7) {
                    return 18;
                }
                break;
            case 212:
            case 225:
            case 235:
            case 243:
            case 296:
            case 306:
            case 331:
                if (plotMode == 7) {
                    return 20;
                }
                break;
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316:
            case 330:
                if (plotMode == 7) {
                    return 15;
                }
                break;
            default:
                break;
        }
        // Shared tail for unlisted codes in any mode and for listed codes outside mode 7, so
        // moving a code between groups changes only its mode-7 size.
        return plotMode == 7 ? 14 : 9;
    }

    /**
     * Converts primary, design and surface to HSL on entry, then picks a shade by code and
     * plotMode; accent is converted only inside the cases that use it. Any case that breaks, and
     * every unlisted code, ends at the 0.35 primary tint at the bottom, so a listed code in a mode
     * it does not handle looks the same as an unlisted one. bounds is read only by the
     * GradientPaint branches of 229, 238, 247, 275 and 285 under mode 44, so the null from
     * getDefaultPaint reaches GradientPaint only there.
     */
    public static Paint getPatternPaint(int shapeType, int plotMode, Bounds bounds) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        // rgbToHsl returns hue, saturation and lightness in the red, green and blue slots of a
        // Color. That is why getBlue() is treated as lightness below, while getRed() and
        // getGreen() are passed back to hslToRgb unchanged. The three conversions run on every
        // path, including cases that never use them.
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 201:
            case 227:
            case 322:
            case 332:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                // Only plotMode 41 returns inside this group; other modes break to the 0.35
                // fallback. The 0.75 / OFFSETS[4] pair keeps three quarters of L and adds 63: L =
                // 100 gives (int)75.5 = 75, then 138.
                if (plotMode == 41) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                break;
            case 202:
            case 206:
            case 210:
            case 216:
            case 219:
            case 223:
            case 239:
            case 240:
            case 251:
            case 254:
            case 258:
            case 259:
            case 261:
            case 262:
            case 265:
            case 269:
            case 276:
            case 278:
            case 280:
            case 286:
            case 289:
            case 293:
            case 297:
            case 298:
            case 301:
            case 305:
            case 307:
            case 310:
            case 311:
            case 313:
            case 317:
            case 318:
            case 327:
            case 333:
            case 335:
                // Again only mode 41 returns. The 0.5 / OFFSETS[9] pair lands halfway between L
                // and 255: L = 40 gives 20 + 127 = 147, and L = 0 gives 127.
                if (plotMode == 41) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            // 204 sits apart from the previous group because it returns the same half-way tint for
            // every plotMode rather than only for 41, so it never reaches the fallback.
            case 204:
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 334:
                // Inverted test: modes other than 42 and 43 break to the fallback, and only those
                // two return the half-way tint. Accepting one more mode means extending the !=
                // chain, not adding an == test.
                if (plotMode != 42 && plotMode != 43) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 207:
            case 220:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 336:
                // This group never reaches the fallback. Modes 41, 43 and 44 keep more of the
                // design lightness (factor 0.6) and other modes less (factor 0.35). For design L =
                // 100 the first set gives 60 + 102 = 162 and the rest 35 + 165 = 200, the lighter
                // of the two.
                if (plotMode != 41 && plotMode != 43 && plotMode != 44) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
                }
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            case 209:
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 315:
            case 321:
            case 338: {
                // Ignores plotMode. Surface lightness times 0.95 with no offset pulls it slightly
                // down, then the Color is rebuilt at alpha OFFSETS[10], 140 of 255 or about 55%
                // opacity. The rebuild keeps the shade's RGB and replaces only alpha.
                Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
            }
            case 212:
            case 225:
            case 235:
            case 243:
            case 296:
            case 306:
                // Only modes 41 and 44 get the half-way primary tint; every other mode breaks to
                // the fallback.
                if (plotMode != 41 && plotMode != 44) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 213:
            case 236:
            case 245:
            case 271:
            case 291:
            case 320:
            case 339:
                // A shade rather than a tint: surface lightness is halved with no offset, so L =
                // 255 becomes 128 whatever plotMode is.
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
            case 214:
            case 226:
            case 260:
            case 295:
            case 316: {
                // Accent is converted to HSL here because it is not among the values prepared on
                // entry. The 0.6 / OFFSETS[7] pair keeps 60% of its lightness and adds 102, so L =
                // 150 gives 90 + 102 = 192.
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 229:
            case 238: {
                // Mode 44 returns a two-stop GradientPaint across bounds, from opaque surface to
                // the same RGB at alpha 0; each fraction pairs with the color at the same index.
                // Other modes fall to the accent tint, so this case never reaches the fallback.
                if (plotMode == 44) {
                    Color transparent = new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), 0);
                    return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {surface, transparent}, new int[] {0, 0}, false, false, 90, 0);
                }
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 230:
                // Mode 44 rebuilds the fallback's 0.35 tint at alpha 76, about 30% opacity; other
                // modes break and get that same tint opaque.
                if (plotMode == 44) {
                    Color shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[6]);
                }
                break;
            case 247:
            case 275: {
                // Three stops at 0, 0.8 and 1.0: surface at alpha 153 runs to full accent by 80%
                // of the span, and the last fifth stays accent. The non-44 path is the accent tint
                // also used by 214 and 229.
                if (plotMode == 44) {
                    Color faded = new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[11]);
                    return new GradientPaint(0, bounds, new float[] {0.0f, 0.8f, 1.0f},
                        new Color[] {faded, accent, accent}, new int[] {0, 0, 0}, false, false, 90, 0);
                }
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 274:
                // Mode 43 only. The 0.15 / OFFSETS[16] pair keeps just 15% of L: L = 100 gives 15
                // + 204 = 219, near full lightness.
                if (plotMode == 43) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 277:
                // Both branches return, so 277 never falls back: mode 44 gives surface at alpha
                // 89, and any other mode gives the surface lightness halved.
                if (plotMode == 44) {
                    return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[7]);
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
            case 285: {
                // The transparent stop is listed at both 0.5 and 1.0, so the fade is complete
                // halfway across bounds and the second half stays fully transparent.
                if (plotMode == 44) {
                    Color transparent = new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), 0);
                    return new GradientPaint(0, bounds, new float[] {0.0f, 0.5f, 1.0f},
                        new Color[] {surface, transparent, transparent}, new int[] {0, 0, 0}, false, false, 90, 0);
                }
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 323:
            case 329:
                // Mode 41 only; the 0.65 / OFFSETS[6] pair gives 65 + 89 = 154 for L = 100.
                if (plotMode == 41) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                break;
            case 324:
                // Three outcomes tested in order: mode 41 gets the 0.65 tint, modes 42 and 43 the
                // half-way tint, anything else the fallback. The 41 test has to stay first, since
                // 41 would otherwise break at the != chain below.
                if (plotMode == 41) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                if (plotMode != 42 && plotMode != 43) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 325:
                if (plotMode != 41 && plotMode != 44) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 326:
                // Nested test: modes 41 and 44 skip to the primary 0.75 tint below. Among the
                // rest, 43 gets the 0.6 design tint and any other mode the 0.35 design tint, the
                // same pair the 207 group chooses between.
                if (plotMode != 41 && plotMode != 44) {
                    if (plotMode == 43) {
                        return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                            (int) (designHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                    }
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 328:
                // Modes 41 and 44 return plain surface; all others get the translucent 95% surface
                // shade at alpha 140 that the 209 group returns.
                if (plotMode != 41 && plotMode != 44) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
                }
                return surface;
            case 330: {
                // Modes 42, 43 and 44 get the accent tint; every other mode, 41 included, gets
                // plain surface, so 330 never falls back.
                if (plotMode != 42 && plotMode != 43 && plotMode != 44) {
                    return surface;
                }
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 331:
                // Two modes with two different tints, 0.65 for 41 and 0.5 for 44; remaining modes
                // break to the fallback.
                if (plotMode == 41) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                if (plotMode == 44) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            default:
                break;
        }
        // Fallback for unlisted codes and unmatched modes: about 0.35 × L + 165, so L = 0 gives
        // 165 and L = 100 gives 35 + 165 = 200.
        return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
            (int) (primaryHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
    }

    /**
     * Chooses a fill by code and shapeStyle. When a PaintFactory pattern is chosen and colorSlots
     * has at least three elements, slot 0 receives the pattern number and slots 1 and 2 its two
     * colors. A null or shorter array is skipped and the pattern is still returned. Unmatched
     * combinations return null instead of a fallback color, so callers must check. bounds feeds
     * the gradients, and the band-shaped ones handle null bounds by passing a null band.
     */
    public static Paint getFillPaintWithSlots(int shapeType, int shapeStyle, Bounds bounds, Object[] colorSlots) {
        Color primary = getPrimary();
        Color surface = getSurface();
        Color neutral = getNeutralLight();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        Color neutralHsl = ColorShades.rgbToHsl(neutral.getRed(), neutral.getGreen(), neutral.getBlue());
        switch (shapeType) {
            case 201:
            case 202:
            case 203:
            case 206:
            case 207:
            case 210:
            case 211:
            case 212:
            case 215:
            case 216:
            case 217:
            case 219:
            case 220:
            case 223:
            case 224:
            case 225:
            case 227:
            case 231:
            case 234:
            case 235:
            case 237:
            case 239:
            case 240:
            case 241:
            case 242:
            case 243:
            case 249:
            case 251:
            case 252:
            case 254:
            case 255:
            case 258:
            case 259:
            case 262:
            case 263:
            case 265:
            case 266:
            case 269:
            case 270:
            case 274:
            case 276:
            case 278:
            case 280:
            case 281:
            case 284:
            case 286:
            case 289:
            case 290:
            case 293:
            case 296:
            case 297:
            case 298:
            case 299:
            case 301:
            case 302:
            case 305:
            case 306:
            case 307:
            case 308:
            case 310:
            case 311:
            case 312:
            case 317:
            case 318:
            case 322:
            case 323:
            case 325:
            case 326:
            case 329:
            case 331:
            case 332:
            case 333:
            case 335:
            case 336:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                // shapeStyle 0 gives plain surface; every other style breaks to the null at the
                // end.
                if (shapeStyle == 0) {
                    return surface;
                }
                break;
            case 204:
                if (shapeStyle == 0) {
                    // A 0.85 surface shade placed at the 0.8 stop between two surface stops, so
                    // the fill dips near one end and returns to surface at 1.0.
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                    return new GradientPaint(0, bounds, new float[] {0.0f, 0.8f, 1.0f},
                        new Color[] {surface, shade, surface}, new int[] {0, 0, 0}, false, false, 90, 5);
                }
                break;
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 300:
            case 324:
            case 334:
                if (shapeStyle == 0) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                    // The band keeps the element's bottom edge but starts 0.8 heights above its
                    // top: y = 50 and height = 100 give y = -30 and height = 180, still ending at
                    // 150. With null bounds the band is null and is passed to GradientPaint as is.
                    Bounds band = bounds != null
                        ? new Bounds(bounds.x, bounds.y - (int) (bounds.height * 0.8), bounds.width,
                            (int) (bounds.height * 1.8))
                        : null;
                    // Surface holds across the first 30% of the enlarged band, then runs to the
                    // 75% surface shade at its end.
                    return new GradientPaint(1, band, new float[] {0.0f, 0.3f, 1.0f},
                        new Color[] {surface, surface, shade}, new int[] {0, 0, 0}, false, false, 0, 6);
                }
                // shapeStyle 2 gives the 95% surface shade at alpha 89, about 35% opacity; styles
                // other than 0 and 2 return null.
                if (shapeStyle == 2) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[7]);
                }
                break;
            case 208:
            case 221:
            case 232:
            case 250:
            case 273:
            case 303:
            case 327:
                // Style 0 gives plain surface, style 1 gives pattern 2 of the 0.15 primary tint
                // over surface, and other styles give null.
                if (shapeStyle == 0) {
                    return surface;
                }
                if (shapeStyle == 1) {
                    // colorSlots 依次写入图案类型及两种颜色
                    if (colorSlots != null && colorSlots.length > 2) {
                        // The number 2 written to slot 0 matches the patternType2 call below, and
                        // slots 1 and 2 list the same two colors in argument order. Keeping them
                        // in step lets a caller rebuild exactly the pattern returned.
                        colorSlots[0] = 2;
                        colorSlots[1] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                        colorSlots[2] = surface;
                    }
                    // The tint is computed again rather than read back from the slot, because the
                    // slot write is skipped whenever colorSlots is null or too short.
                    return PaintFactory.patternType2(ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]), surface);
                }
                break;
            case 209:
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 315:
            case 321:
            case 328:
            case 338:
                // Style 0 builds a two-stop gradient over bounds between two primary tints, 0.65
                // then 0.85; for L = 100 it runs from 65 + 89 = 154 down to 85 + 25 = 110. Any
                // other style returns null.
                if (shapeStyle == 0) {
                    Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                    Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.85 + 0.5) + OFFSETS[2]);
                    return new GradientPaint(1, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {from, to}, new int[] {0, 0}, false, false, 0, 6);
                }
                break;
            case 213:
            case 236:
            case 245:
            case 271:
            case 277:
            case 320:
            case 339:
                if (shapeStyle == 0) {
                    // Style 0 gives the 0.75 primary tint, 63 for L = 0; all other styles give
                    // null.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                break;
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 330:
                if (shapeStyle == 0) {
                    // Raw accent for style 0, with no HSL adjustment.
                    return accent;
                }
                break;
            case 230:
            case 246:
                if (shapeStyle == 0) {
                    return surface;
                }
                if (shapeStyle == 1) {
                    // Style 1 runs a two-stop gradient over bounds from surface to its 95% shade;
                    // style 0 is plain surface and other styles give null.
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {surface, shade}, new int[] {0, 0}, false, false, 90, 0);
                }
                break;
            case 244:
            case 319:
                if (shapeStyle == 0) {
                    // Same idea as the 205 group but over the unmodified bounds: surface holds to
                    // the 0.4 stop, then eases to a 95% shade.
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new GradientPaint(1, bounds, new float[] {0.0f, 0.4f, 1.0f},
                        new Color[] {surface, surface, shade}, new int[] {0, 0, 0}, false, false, 0, 6);
                }
                break;
            case 256:
            case 267:
            case 337:
                if (shapeStyle == 0) {
                    // Pattern 18 with surface first and the 0.1 / OFFSETS[17] tint second,
                    // mirrored in the same order into colorSlots; L = 100 gives 10 + 216 = 226.
                    if (colorSlots != null && colorSlots.length > 2) {
                        colorSlots[0] = 18;
                        colorSlots[1] = surface;
                        colorSlots[2] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.1 + 0.5) + OFFSETS[17]);
                    }
                    return PaintFactory.patternType18(surface, ColorShades.hslToRgb(primaryHsl.getRed(),
                        primaryHsl.getGreen(), (int) (primaryHsl.getBlue() * 0.1 + 0.5) + OFFSETS[17]));
                }
                if (shapeStyle == 2) {
                    // Style 2 is surface at alpha 127, about half opacity.
                    return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
                }
                break;
            case 261:
                if (shapeStyle == 0) {
                    // Same pattern number as 256 but the pair swaps roles: the 95% surface shade
                    // comes first and plain surface second. Style 2 here uses alpha 191 rather
                    // than 127.
                    if (colorSlots != null && colorSlots.length > 2) {
                        colorSlots[0] = 18;
                        colorSlots[1] = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                            (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                        colorSlots[2] = surface;
                    }
                    return PaintFactory.patternType18(ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5)), surface);
                }
                if (shapeStyle == 2) {
                    return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[15]);
                }
                break;
            case 282:
                if (shapeStyle == 0) {
                    return surface;
                }
                // Styles 1 and 38 skip this block and share the pattern-2 return after it. Inside,
                // 37 and 39 build pattern 2 of the 0.15 primary tint over surface shaded to 75% or
                // 60%, and any other style breaks to null.
                if (shapeStyle != 1 && shapeStyle != 38) {
                    if (shapeStyle == 37) {
                        if (colorSlots != null && colorSlots.length > 2) {
                            colorSlots[0] = 2;
                            colorSlots[1] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                                (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                            colorSlots[2] = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                                (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                        }
                        return PaintFactory.patternType2(ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]),
                            ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                                (int) (surfaceHsl.getBlue() * 0.75 + 0.5)));
                    }
                    if (shapeStyle == 39) {
                        if (colorSlots != null && colorSlots.length > 2) {
                            colorSlots[0] = 2;
                            colorSlots[1] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                                (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                            colorSlots[2] = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                                (int) (surfaceHsl.getBlue() * 0.6 + 0.5));
                        }
                        return PaintFactory.patternType2(ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]),
                            ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                                (int) (surfaceHsl.getBlue() * 0.6 + 0.5)));
                    }
                    break;
                }
                // Reached only with shapeStyle 1 or 38, giving the same pattern-2 pair as the 208
                // group.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 2;
                    colorSlots[1] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                    colorSlots[2] = surface;
                }
                return PaintFactory.patternType2(ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]), surface);
            case 287:
                // Style 0 gives plain surface, 37 the 75% surface shade, anything else null.
                if (shapeStyle == 0) {
                    return surface;
                }
                if (shapeStyle == 37) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 288:
                // Styles 0 and 2 give the same results as the 205 group; 288 adds style 37, the
                // 75% surface shade.
                if (shapeStyle == 0) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                    Bounds band = bounds != null
                        ? new Bounds(bounds.x, bounds.y - (int) (bounds.height * 0.8), bounds.width,
                            (int) (bounds.height * 1.8))
                        : null;
                    return new GradientPaint(1, band, new float[] {0.0f, 0.3f, 1.0f},
                        new Color[] {surface, surface, shade}, new int[] {0, 0, 0}, false, false, 0, 6);
                }
                if (shapeStyle == 2) {
                    Color hsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
                    Color shade = ColorShades.hslToRgb(hsl.getRed(), hsl.getGreen(), (int) (hsl.getBlue() * 0.95 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[7]);
                }
                if (shapeStyle == 37) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 291:
                // Style 37 is the only fill that uses the neutral light base: darkened to 75% and
                // set to alpha 51, about 20% opacity. Style 0 is the 0.75 primary tint.
                if (shapeStyle == 0) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                if (shapeStyle == 37) {
                    Color shade = ColorShades.hslToRgb(neutralHsl.getRed(), neutralHsl.getGreen(),
                        (int) (neutralHsl.getBlue() * 0.75 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[3]);
                }
                break;
            case 292:
                if (shapeStyle == 0) {
                    return surface;
                }
                // Style 37 shades surface to 90% with no offset.
                if (shapeStyle == 37) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.9 + 0.5));
                }
                break;
            case 295:
                if (shapeStyle == 0) {
                    return accent;
                }
                // Style 37 takes accent lightness down to 75% and sets alpha 63; style 0 is raw
                // accent.
                if (shapeStyle == 37) {
                    Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                    Color shade = ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                        (int) (accentHsl.getBlue() * 0.75 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[5]);
                }
                break;
            case 313:
                if (shapeStyle == 0) {
                    return surface;
                }
                if (shapeStyle == 37) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 314:
                // Results match 288 for styles 0, 2 and 37.
                if (shapeStyle == 0) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                    Bounds band = bounds != null
                        ? new Bounds(bounds.x, bounds.y - (int) (bounds.height * 0.8), bounds.width,
                            (int) (bounds.height * 1.8))
                        : null;
                    return new GradientPaint(1, band, new float[] {0.0f, 0.3f, 1.0f},
                        new Color[] {surface, surface, shade}, new int[] {0, 0, 0}, false, false, 0, 6);
                }
                if (shapeStyle == 2) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[7]);
                }
                if (shapeStyle == 37) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 316:
                if (shapeStyle == 0) {
                    return accent;
                }
                // Style 37 keeps accent RGB and only sets alpha 51.
                if (shapeStyle == 37) {
                    return new Color(accent.getRed(), accent.getGreen(), accent.getBlue(), OFFSETS[3]);
                }
                break;
            default:
                break;
        }
        // Null for unlisted codes and for listed codes in a shapeStyle they do not handle.
        return null;
    }

    /**
     * Four-argument entry: ditherFlip is fixed at false and no colorSlots are passed.
     */
    public static Paint getStyledColorVariant(int shapeType, Color colorSchemeColor, Bounds comBounds,
                                              boolean isSinglePoint) {
        return getStyledColorVariant(shapeType, colorSchemeColor, comBounds, isSinglePoint, false);
    }

    /**
     * Passes null colorSlots, so pattern codes return their paint but record nothing.
     */
    public static Paint getStyledColorVariant(int shapeType, Color colorSchemeColor, Bounds comBounds,
                                              boolean isSinglePoint, boolean ditherFlip) {
        return computeStyledColor(shapeType, colorSchemeColor, comBounds, isSinglePoint, ditherFlip, null);
    }

    /**
     * Derives a series paint from the caller's scheme color. A null scheme color returns null
     * before anything else. Codes 203 and 323 set paint to a pattern and break, code 260 breaks
     * for a single point, and unlisted codes break; all of these end at the shared return. Every
     * other listed case returns at once: a fixed-alpha copy, a tinted GradientPaint over
     * comBounds, a pattern, null, or a surface-based color. isSinglePoint is read only by 260,
     * 263, 287, 299 and 330, and ditherFlip only by two gradient groups.
     */
    public static Paint computeStyledColor(int shapeType, Color colorSchemeColor, Bounds comBounds,
                                           boolean isSinglePoint, boolean ditherFlip, Object[] colorSlots) {
        // paint starts as the scheme color so that codes which only break, and unlisted codes, end
        // by returning it unchanged. The assignment comes before the null check but does no harm,
        // since null returns at once.
        Paint paint = colorSchemeColor;
        if (colorSchemeColor == null) {
            return null;
        }
        Color surface = getSurface();
        // Most cases keep the scheme hue and saturation and rework only the lightness, read from
        // the blue slot of this HSL Color.
        Color cSchemeColor = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
            colorSchemeColor.getBlue());
        switch (shapeType) {
            case 203:
            case 323:
                // Pattern 27 of the scheme color over its 0.2 / OFFSETS[14] tint: L = 120 gives 24
                // + 178 = 202. This case sets paint and breaks instead of returning, so it leaves
                // through the shared return.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 27;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                        (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]);
                }
                paint = PaintFactory.patternType27(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                    cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]));
                break;
            case 205:
            case 218:
            case 228:
            case 272:
            case 279:
            case 288:
            case 291:
            case 300:
            case 324:
                // Scheme RGB at alpha 204, about 80% opacity, with lightness untouched.
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[16]);
            case 206:
            case 219:
            case 230:
            case 246:
            case 254:
            case 265:
            case 280:
            case 289:
            case 301:
            case 311:
            case 325:
            case 335: {
                // Gradient from the half-way tint to the 0.7 tint: for L = 100 the start is 50 +
                // 127 = 177 and the end 70 + 76 = 146.
                Color from = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                Color to = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.7 + 0.5) + OFFSETS[5]);
                return new GradientPaint(0, comBounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, -1);
            }
            case 207:
            case 209:
            case 220:
            case 222:
            case 231:
            case 233:
            case 242:
            case 248:
            case 255:
            case 257:
            case 266:
            case 268:
            case 281:
            case 283:
            case 290:
            case 294:
            case 302:
            case 304:
            case 308:
            case 309:
            case 315:
            case 321:
            case 326:
            case 328:
            case 336:
            case 338:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352: {
                // Both stops raise saturation by a tenth (S = 200 gives 220) and keep the hue. The
                // start blends 85% of L with 25; the end is L rounded minus 12, so L = 100 runs
                // from 110 to 88.
                Color from = ColorShades.hslToRgb(cSchemeColor.getRed(), (int) (cSchemeColor.getGreen() * 1.1),
                    (int) (cSchemeColor.getBlue() * 0.85 + 0.5) + OFFSETS[2]);
                Color to = ColorShades.hslToRgb(cSchemeColor.getRed(), (int) (cSchemeColor.getGreen() * 1.1),
                    (int) (cSchemeColor.getBlue() + 0.5) - OFFSETS[0]);
                // ditherFlip changes only the eighth GradientPaint argument, 180 instead of 90;
                // stops and colors stay the same.
                return new GradientPaint(0, comBounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, ditherFlip ? 180 : 90, -1);
            }
            case 210:
            case 223:
            case 293: {
                // Three shades of the scheme color: light is 75% of L with no offset, mid is the
                // 0.6 tint, and dark is the 0.2 / OFFSETS[15] tint, which is then rebuilt at alpha
                // 25 as darkFaded.
                Color light = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.75 + 0.5));
                Color mid = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                Color dark = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[15]);
                Color darkFaded = new Color(dark.getRed(), dark.getGreen(), dark.getBlue(), OFFSETS[2]);
                // Stops sit at 0.25, 0.75 and 1.0 rather than starting at 0; ditherFlip switches
                // the same argument as in the group above.
                return new GradientPaint(0, comBounds, new float[] {0.25f, 0.75f, 1.0f},
                    new Color[] {light, mid, darkFaded}, new int[] {0, 0, 0}, false, false,
                    ditherFlip ? 180 : 90, -1);
            }
            case 211:
            case 213:
            case 224:
            case 236:
            case 245:
            case 271:
            case 274:
            case 339:
                // These codes get no styled paint; even a non-null scheme color yields null.
                return null;
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
                // Pattern 10 of the scheme color over plain surface, mirrored into colorSlots as
                // 10, scheme, surface.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 10;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = surface;
                }
                return PaintFactory.patternType10(colorSchemeColor, surface);
            case 215:
            case 249:
            case 305:
            case 320:
                // Scheme RGB at alpha 165, about 65% opacity.
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[13]);
            case 217:
                // Pattern 19 with the same color pair as code 203, the scheme color and its 0.2
                // tint; only the pattern number differs.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 19;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                        (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]);
                }
                return PaintFactory.patternType19(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                    cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]));
            case 252:
            case 270:
            case 278:
            case 313:
                // Pattern 10 again, with the scheme's 0.2 tint in place of surface as the second
                // color.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 10;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                        (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]);
                }
                return PaintFactory.patternType10(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                    cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]));
            case 256:
            case 267:
            case 329:
            case 337: {
                // Starts at the untouched scheme color and ends at its 0.6 tint; L = 100 ends at
                // 60 + 102 = 162.
                Color to = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                return new GradientPaint(0, comBounds, new float[] {0.0f, 1.0f},
                    new Color[] {colorSchemeColor, to}, new int[] {0, 0}, false, false, 90, -1);
            }
            case 260:
                // Only the multi-point case returns surface; a single point breaks and leaves with
                // the scheme color.
                if (!isSinglePoint) {
                    return surface;
                }
                break;
            case 263:
                // Single points get alpha 216, about 85%; otherwise alpha 165, about 65%.
                return isSinglePoint
                    ? new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                        OFFSETS[17])
                    : new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                        OFFSETS[13]);
            case 269:
            case 273:
            case 284:
            case 314:
                // Scheme RGB at alpha 178, about 70% opacity.
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[14]);
            case 275:
                // Pattern 10 with the 0.6 tint as second color, the only pattern here built on
                // that tint.
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 10;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                        (int) (cSchemeColor.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                return PaintFactory.patternType10(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                    cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.6 + 0.5) + OFFSETS[7]));
            case 277: {
                // Runs from 75% of the scheme lightness to the scheme color itself; the eighth
                // argument is 0 here, where most scheme gradients use 90.
                Color from = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.75 + 0.5));
                return new GradientPaint(0, comBounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, colorSchemeColor}, new int[] {0, 0}, false, false, 0, -1);
            }
            case 285: {
                // The scheme color is ignored after the null check: surface fades from alpha 165
                // to 0.
                Color from = new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[13]);
                Color to = new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), 0);
                return new GradientPaint(0, comBounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, -1);
            }
            case 287:
            case 299:
                // Both branches pair the scheme color with its 0.2 tint; a single point gets
                // pattern 10, several points pattern 27, and colorSlots records whichever number
                // is used.
                if (isSinglePoint) {
                    if (colorSlots != null && colorSlots.length > 2) {
                        colorSlots[0] = 10;
                        colorSlots[1] = colorSchemeColor;
                        colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                            (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]);
                    }
                    return PaintFactory.patternType10(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                        cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]));
                }
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 27;
                    colorSlots[1] = colorSchemeColor;
                    colorSlots[2] = ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                        (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]);
                }
                return PaintFactory.patternType27(colorSchemeColor, ColorShades.hslToRgb(cSchemeColor.getRed(),
                    cSchemeColor.getGreen(), (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[14]));
            case 295:
                // Plain tint, no pattern: L = 100 gives 20 + 204 = 224.
                return ColorShades.hslToRgb(cSchemeColor.getRed(), cSchemeColor.getGreen(),
                    (int) (cSchemeColor.getBlue() * 0.2 + 0.5) + OFFSETS[15]);
            case 312:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[6]);
            case 316:
                // Surface at alpha 89; the scheme color matters only for the null check.
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[7]);
            case 318:
            case 327:
                // Alpha 127 for 318 and 327, while 319 and 331 below use 25.
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[9]);
            case 319:
            case 331:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[1]);
            case 330:
                // Surface at alpha 25 for a single point, 63 otherwise.
                return isSinglePoint
                    ? new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[1])
                    : new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[4]);
            default:
                break;
        }
        // Reached by 203 and 323 with their pattern, by 260 with a single point, and by unlisted
        // codes; the last two return the scheme color itself.
        return paint;
    }

    /**
     * Null for a null scheme color and for every unlisted code, so there is no pass-through
     * default. Codes 253, 264 and 334 ignore the scheme color and build pattern 25 from two
     * primary tints, with the trailing false forwarded as is. The other listed codes return the
     * scheme color, a fixed-alpha copy of it, or a fixed-alpha surface.
     */
    public static Paint getAdjustedColor(int shapeType, Color colorSchemeColor, Object[] colorSlots) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color primary = getPrimary();
        Color surface = getSurface();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        switch (shapeType) {
            case 214:
            case 226:
            case 295:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[13]);
            case 238:
                // 238 hands the scheme color back unchanged.
                return colorSchemeColor;
            case 253:
            case 264:
            case 334:
                if (colorSlots != null && colorSlots.length > 2) {
                    colorSlots[0] = 25;
                    // Slot 1 holds the 0.75 tint and slot 2 the 0.65 tint, the order of the
                    // patternType25 arguments; for L = 0 they are 63 and 89.
                    colorSlots[1] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                    colorSlots[2] = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                return PaintFactory.patternType25(
                    ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]),
                    ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]),
                    false);
            case 291:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[5]);
            case 316:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[9]);
            case 263:
            case 330:
                // Surface at alpha 216 whatever the scheme color.
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[17]);
            default:
                return null;
        }
    }

    /**
     * The only reader of ACCENT; every accent use in the class goes through this getter.
     */
    private static Color getAccentColor() {
        return ACCENT;
    }

    /**
     * Highlight lookup with highlightFlag fixed at false.
     */
    public static Color getHighlightColor(int shapeType, Color colorSchemeColor) {
        return getHighlightColorVariant(shapeType, colorSchemeColor, false);
    }

    /**
     * Null for a null scheme color, for unlisted codes, and for flag-dependent codes whose flag
     * does not match, because those break to the final null. Some codes ignore the flag entirely.
     * 254, 265, 335 and 260 answer only when it is false, and 258, 263, 287 and 299 only when it
     * is true.
     */
    public static Color getHighlightColorVariant(int shapeType, Color colorSchemeColor, boolean highlightFlag) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color surface = getSurface();
        Color accent = getAccentColor();
        switch (shapeType) {
            case 205:
            case 218:
            case 228:
            case 272:
            case 300:
            case 324:
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
            case 206:
            case 211:
            case 213:
            case 219:
            case 221:
            case 224:
            case 230:
            case 236:
            case 245:
            case 246:
            case 271:
            case 278:
            case 280:
            case 285:
            case 289:
            case 301:
            case 311:
            case 312:
            case 318:
            case 325:
            case 331:
            case 339:
                return colorSchemeColor;
            case 251:
            case 252:
            case 256:
            case 262:
            case 267:
            case 333:
            case 337:
                return surface;
            case 254:
            case 265:
            case 335:
                if (!highlightFlag) {
                    return colorSchemeColor;
                }
                break;
            case 258:
                if (highlightFlag) {
                    return surface;
                }
                break;
            case 260:
                if (!highlightFlag) {
                    return accent;
                }
                break;
            case 263:
                if (highlightFlag) {
                    // With the flag set, scheme lightness drops to 75% with no offset, so L = 120
                    // gives 90; without the flag the result is null.
                    Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                        colorSchemeColor.getBlue());
                    return ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                        (int) (schemeHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 270:
            case 274:
            case 320:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[13]);
            case 275:
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[13]);
            case 287:
            case 299:
                if (highlightFlag) {
                    return colorSchemeColor;
                }
                break;
            case 288:
            case 292: {
                // Scheme lightness cut to 75% regardless of the flag.
                Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                    colorSchemeColor.getBlue());
                return ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.75 + 0.5));
            }
            case 291: {
                // Half the scheme lightness, a stronger darkening than the 75% used for 288 and
                // 292.
                Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                    colorSchemeColor.getBlue());
                return ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.5 + 0.5));
            }
            case 319:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[5]);
            default:
                break;
        }
        // Final null for unlisted codes and unmatched flags.
        return null;
    }

    /**
     * 1 for unlisted codes; eleven codes get 2, 274 and 331 get 3, and 319 alone gets 5.
     */
    public static int getLineCount(int shapeType) {
        switch (shapeType) {
            case 211:
            case 224:
            case 251:
            case 252:
            case 256:
            case 260:
            case 267:
            case 275:
            case 318:
            case 333:
            case 337:
                return 2;
            case 274:
            case 331:
                return 3;
            case 319:
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Returns 1 when the code's group accepts plotMode and 0 otherwise, including for every
     * unlisted code. Groups differ only in their accepted sets, from {7} up to {9, 8, 34, 7, 17}.
     * Most are written as chains of != tests that break on a mismatch, so extending a set means
     * adding one more != term.
     */
    public static int isVisibleFor(int shapeType, int plotMode) {
        switch (shapeType) {
            case 202:
            case 210:
            case 223:
            case 237:
            case 239:
            case 241:
            case 263:
            case 271:
            case 293:
            case 298:
            case 305:
            case 318:
            case 329:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                if (plotMode == 7) {
                    return 1;
                }
                break;
            case 203:
            case 207:
            case 208:
            case 209:
            case 213:
            case 214:
            case 217:
            case 220:
            case 221:
            case 222:
            case 226:
            case 231:
            case 232:
            case 233:
            case 236:
            case 242:
            case 245:
            case 248:
            case 250:
            case 252:
            case 255:
            case 256:
            case 257:
            case 266:
            case 267:
            case 268:
            case 270:
            case 273:
            case 278:
            case 281:
            case 282:
            case 283:
            case 287:
            case 288:
            case 290:
            case 294:
            case 295:
            case 299:
            case 302:
            case 303:
            case 304:
            case 308:
            case 309:
            case 313:
            case 315:
            case 321:
            case 323:
            case 326:
            case 327:
            case 328:
            case 336:
            case 337:
            case 338:
            case 339:
                // The != chain means modes 9, 8, 34 and 7 return 1 and any other mode breaks to 0.
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 7) {
                    break;
                }
                return 1;
            case 204:
                // 204 accepts 17 in place of 7.
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 17) {
                    break;
                }
                return 1;
            case 205:
            case 218:
            case 228:
            case 229:
            case 238:
            case 247:
            case 253:
            case 260:
            case 264:
            case 272:
            case 275:
            case 279:
            case 300:
            case 314:
            case 324:
            case 330:
            case 334:
                // This group accepts both sets together: 9, 8, 34, 7 and 17.
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 7 && plotMode != 17) {
                    break;
                }
                return 1;
            case 234:
            case 291:
                // 234 and 291 are visible only for mode 17.
                if (plotMode == 17) {
                    return 1;
                }
                break;
            case 244:
            case 319:
            case 320:
                if (plotMode != 9 && plotMode != 8 && plotMode != 34) {
                    break;
                }
                return 1;
            case 258:
            case 259:
            case 261:
            case 284:
            case 285:
            case 310:
            case 316:
                if (plotMode != 7 && plotMode != 17) {
                    break;
                }
                return 1;
            case 277:
                // 277 has its own set, 7, 6 and 33.
                if (plotMode != 7 && plotMode != 6 && plotMode != 33) {
                    break;
                }
                return 1;
            default:
                break;
        }
        // 0 for unlisted codes and rejected modes.
        return 0;
    }

    /**
     * Forwards to getFillPaintWithSlots with plotMode in the shapeStyle position and no
     * colorSlots, so its results, null returns included, follow that method's fill table.
     */
    public static Paint getBorderPaint(int shapeType, int plotMode, Bounds b) {
        return getFillPaintWithSlots(shapeType, plotMode, b, null);
    }

    /**
     * Picks a border paint by code and plotMode; mode 26 mostly selects surface-based results, and
     * mode 27 selects different primary tints for two groups. Most cases return inside the switch,
     * and the 204 group alone breaks to the tail. The 218 group falls through into the 201 group
     * and that into default, so their order must be kept when adding cases. colorSlots is written
     * only for code 330.
     */
    public static Paint getBorderPaintWithSlots(int shapeType, int plotMode, Bounds b, Object[] colorSlots) {
        Color primary = getPrimary();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 213:
                // Mode 26 gives surface at 75%; any other mode gives the half-way primary tint.
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 204:
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316:
                // This group alone breaks out of the switch to the tail below, which picks the
                // result by whether plotMode is 26.
                break;
            case 236:
            case 245:
            case 271:
            case 277:
            case 291:
            case 320:
            case 339:
                // Mode 26 gives surface at 85%; other modes give the half-way primary tint.
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 328: {
                if (plotMode == 26) {
                    // Two-stop gradient over b: for mode 26 from surface to its 85% shade,
                    // otherwise from the 0.75 to the 0.95 primary tint, 63 down to 12 for L = 0.
                    Color to = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                    return new GradientPaint(1, b, new float[] {0.0f, 1.0f},
                        new Color[] {surface, to}, new int[] {0, 0}, false, false, 0, 6);
                }
                Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.95 + 0.5) + OFFSETS[0]);
                return new GradientPaint(1, b, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 0, 6);
            }
            case 330:
                // Pattern 2 in both branches; mode 26 puts accent first, other modes put surface
                // first, and colorSlots records the same order.
                if (colorSlots != null && colorSlots.length > 2) {
                    if (plotMode == 26) {
                        colorSlots[0] = 2;
                        colorSlots[1] = accent;
                        colorSlots[2] = surface;
                    } else {
                        colorSlots[0] = 2;
                        colorSlots[1] = surface;
                        colorSlots[2] = accent;
                    }
                }
                return plotMode == 26 ? PaintFactory.patternType2(accent, surface)
                    : PaintFactory.patternType2(surface, accent);
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 334:
                // Because mode 27 returns here, a code from this group that reaches the next
                // group's mode-27 test always fails it, so every other mode ends in default.
                if (plotMode == 27) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                // 继续检查下一组条件
            case 201:
            case 220:
            case 227:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 323:
            case 324:
            case 326:
            case 327:
            case 329:
            case 331:
            case 332:
            case 336:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                // Mode 27 gives 0 + 89 = 89 for L = 0.
                if (plotMode == 27) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                // 其余情况使用默认颜色
            default:
                // Surface for mode 26 and the 0.75 primary tint, 63 for L = 0, for any other mode.
                return plotMode != 26
                    ? ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4])
                    : surface;
        }
        // Only the 204 group arrives here; the triple is gathered into locals so one hslToRgb call
        // serves both modes, a 95% surface shade for 26 and the 0.35 primary tint otherwise.
        int hue;
        int saturation;
        int lightness;
        if (plotMode == 26) {
            hue = surfaceHsl.getRed();
            saturation = surfaceHsl.getGreen();
            lightness = (int) (surfaceHsl.getBlue() * 0.95 + 0.5);
        } else {
            hue = primaryHsl.getRed();
            saturation = primaryHsl.getGreen();
            lightness = (int) (primaryHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12];
        }
        return ColorShades.hslToRgb(hue, saturation, lightness);
    }

    /**
     * Styled variant with null bounds, ditherFlip false and no colorSlots; the gradient codes hand
     * that null bounds to GradientPaint.
     */
    public static Paint getFrameColorPaint(int shapeType, Color colorSchemeColor) {
        return getStyledColorVariant(shapeType, colorSchemeColor, null, false, false);
    }

    /**
     * The only reader of PRIMARY_SWATCH.
     */
    private static Color getPrimary() {
        return PRIMARY_SWATCH;
    }

    /**
     * Unlisted codes get 2; listed ones get 3, 4 or 1, and 319 alone gets 5.
     */
    public static int getFillPatternKind(int shapeType) {
        switch (shapeType) {
            case 201:
            case 203:
            case 204:
            case 205:
            case 207:
            case 209:
            case 210:
            case 211:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 220:
            case 222:
            case 223:
            case 224:
            case 226:
            case 227:
            case 228:
            case 229:
            case 231:
            case 233:
            case 243:
            case 244:
            case 247:
            case 251:
            case 252:
            case 253:
            case 255:
            case 257:
            case 258:
            case 259:
            case 260:
            case 261:
            case 262:
            case 263:
            case 264:
            case 266:
            case 268:
            case 270:
            case 272:
            case 273:
            case 274:
            case 275:
            case 276:
            case 278:
            case 279:
            case 281:
            case 283:
            case 284:
            case 285:
            case 286:
            case 287:
            case 288:
            case 290:
            case 291:
            case 292:
            case 293:
            case 294:
            case 295:
            case 297:
            case 299:
            case 300:
            case 302:
            case 304:
            case 305:
            case 307:
            case 308:
            case 309:
            case 312:
            case 313:
            case 314:
            case 315:
            case 316:
            case 317:
            case 318:
            case 320:
            case 321:
            case 322:
            case 323:
            case 324:
            case 326:
            case 328:
            case 329:
            case 330:
            case 332:
            case 333:
            case 334:
            case 336:
            case 338:
            case 340:
            case 341:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 352:
                return 3;
            case 212:
            case 225:
            case 235:
            case 237:
            case 296:
            case 306:
            case 331:
            case 342:
            case 351:
                return 4;
            case 219:
            case 242:
            case 246:
            case 248:
            case 250:
            case 254:
            case 265:
            case 280:
            case 289:
            case 301:
            case 311:
            case 325:
            case 335:
            case 343:
                return 1;
            case 319:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * Returns 1 when the group accepts plotMode and 0 otherwise. The accepted sets are {9, 8, 34,
     * 7}, {7}, {6}, {9, 8, 34}, {7, 6}, {9} for 228 alone, and {9, 8, 34, 7, 6}. Unlisted codes
     * always give 0.
     */
    public static int getFillPattern(int shapeType, int plotMode) {
        switch (shapeType) {
            case 202:
            case 210:
            case 223:
            case 237:
            case 259:
            case 284:
            case 293:
            case 305:
            case 318:
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 7) {
                    break;
                }
                return 1;
            case 203:
            case 217:
            case 229:
            case 234:
            case 238:
            case 247:
            case 252:
            case 258:
            case 263:
            case 270:
            case 275:
            case 285:
            case 287:
            case 291:
            case 299:
            case 316:
            case 323:
                if (plotMode == 7) {
                    return 1;
                }
                break;
            case 205:
            case 218:
            case 253:
            case 264:
            case 272:
            case 277:
            case 279:
            case 288:
            case 300:
            case 314:
            case 324:
            case 334:
                if (plotMode == 6) {
                    return 1;
                }
                break;
            case 206:
            case 209:
            case 215:
            case 219:
            case 222:
            case 225:
            case 230:
            case 233:
            case 235:
            case 243:
            case 248:
            case 249:
            case 254:
            case 257:
            case 265:
            case 268:
            case 280:
            case 283:
            case 289:
            case 294:
            case 296:
            case 301:
            case 304:
            case 306:
            case 309:
            case 311:
            case 315:
            case 321:
            case 325:
            case 328:
            case 329:
            case 331:
            case 335:
            case 338:
                if (plotMode != 9 && plotMode != 8 && plotMode != 34) {
                    break;
                }
                return 1;
            case 214:
            case 226:
            case 260:
            case 278:
            case 295:
            case 298:
            case 313:
            case 330:
                if (plotMode != 7 && plotMode != 6) {
                    break;
                }
                return 1;
            case 228:
                if (plotMode == 9) {
                    return 1;
                }
                break;
            case 239:
            case 241:
            case 310:
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 7 && plotMode != 6) {
                    break;
                }
                return 1;
            default:
                break;
        }
        return 0;
    }

    /**
     * Every case returns, so there is no shared tail; default gives the 0.15 primary tint for mode
     * 11 and the 0.05 tint otherwise. plotMode is compared only with 11 throughout, and no branch
     * returns null explicitly. bounds feeds only the gradient cases and is null when reached
     * through the two-argument overload.
     */
    public static Paint getBackgroundPaint(int shapeType, int plotMode, Bounds bounds) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 277:
            case 279:
            case 300:
            case 324:
            case 334: {
                // Ignores plotMode: runs from a 75% surface shade at alpha 76 to the 0.95 primary
                // tint at alpha 89, whose lightness for L = 0 is 0 + 12 = 12.
                Color light = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                Color from = new Color(light.getRed(), light.getGreen(), light.getBlue(), OFFSETS[6]);
                Color dark = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.95 + 0.5) + OFFSETS[0]);
                Color to = new Color(dark.getRed(), dark.getGreen(), dark.getBlue(), OFFSETS[7]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
            }
            case 207:
            case 220:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 326:
            case 336:
                if (plotMode == 11) {
                    // Mode 11 gets the 0.15 design tint; others get the 0.05 tint, which keeps
                    // only 5% of L, so L = 100 gives 5 + 242 = 247.
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
            case 209:
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 304:
            case 321:
            case 328:
            case 338: {
                Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                // Same 95% surface shade in both modes; only alpha differs, 25 for mode 11 and 12
                // otherwise.
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(),
                    plotMode == 11 ? OFFSETS[1] : OFFSETS[0]);
            }
            case 210: {
                // Ignores plotMode: runs from the 0.25 tint to the 0.05 tint of primary.
                Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
            }
            case 213:
            case 236:
            case 339: {
                Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                // Code 339 alone uses 180 in the eighth GradientPaint argument, while 213 and 236
                // use 90. Mode 11 keeps both stops opaque; other modes rebuild them at alpha 89.
                if (plotMode == 11) {
                    return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {from, to}, new int[] {0, 0}, false, false, shapeType == 339 ? 180 : 90, 0);
                }
                Color fromFaded = new Color(from.getRed(), from.getGreen(), from.getBlue(), OFFSETS[7]);
                Color toFaded = new Color(to.getRed(), to.getGreen(), to.getBlue(), OFFSETS[7]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {fromFaded, toFaded}, new int[] {0, 0}, false, false, shapeType == 339 ? 180 : 90, 0);
            }
            case 214:
            case 226:
            case 229:
            case 238:
                // Surface at alpha 63 for mode 11, 25 otherwise.
                return plotMode == 11
                    ? new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[4])
                    : new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[1]);
            case 215:
            case 263:
            case 284:
            case 292:
            case 293:
            case 312:
            case 329:
                // Ignores plotMode; the 0.05 tint keeps 5% of L, giving 242 for L = 0.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
            case 223: {
                // Mode 11 uses the 0.15 to 0.25 pair and other modes the lighter 0.05 to 0.15
                // pair; for L = 100 these run 219 to 216 and 247 to 219.
                if (plotMode == 11) {
                    Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                    Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                    return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
                }
                Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
                Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
            }
            case 232: {
                // 0.15 tint at alpha 140 for mode 11, 127 otherwise.
                Color shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(),
                    plotMode == 11 ? OFFSETS[10] : OFFSETS[9]);
            }
            case 237: {
                Color shade;
                // The shade depends on the mode, while alpha is 76 either way.
                if (plotMode == 11) {
                    shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                } else {
                    shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
                }
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[5]);
            }
            case 245: {
                Color shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                // 0.65 tint at alpha 178 for mode 11, 63 otherwise.
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(),
                    plotMode == 11 ? OFFSETS[14] : OFFSETS[4]);
            }
            case 247:
            case 260:
            case 275:
            case 330:
                // Surface at alpha 63 for mode 11 and 25 otherwise, the same pair as the 214
                // group.
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(),
                    plotMode == 11 ? OFFSETS[4] : OFFSETS[1]);
            case 249:
            case 250:
            case 273:
                // Ignores plotMode; the 0.15 tint gives 204 for L = 0.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 271: {
                // Mode 11 fades one 0.65 tint from opaque to alpha 63; other modes pair the 0.65
                // tint at alpha 102 with the 0.75 tint at alpha 89.
                if (plotMode == 11) {
                    Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                    Color to = new Color(from.getRed(), from.getGreen(), from.getBlue(), OFFSETS[4]);
                    return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                        new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
                }
                Color light = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                Color from = new Color(light.getRed(), light.getGreen(), light.getBlue(), OFFSETS[8]);
                Color lighter = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                Color to = new Color(lighter.getRed(), lighter.getGreen(), lighter.getBlue(), OFFSETS[7]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
            }
            case 285:
            case 316: {
                // Accent is converted here; the 0.4 / OFFSETS[11] tint is given alpha 63,
                // independent of plotMode.
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                Color shade = ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.4 + 0.5) + OFFSETS[11]);
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[4]);
            }
            case 291:
                if (plotMode == 11) {
                    // Surface is shaded, not tinted: 50% of L for mode 11 and 40% otherwise, so
                    // the result outside mode 11 is darker.
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.4 + 0.5));
            case 294:
            case 309:
            case 315:
                if (plotMode == 11) {
                    // Half-way tint for mode 11, the 0.6 tint otherwise.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            case 295:
                if (plotMode == 11) {
                    // Surface is tinted back toward 255: with L = 255 both forms give 255, as 153
                    // + 102 and 128 + 127.
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 305: {
                // Same stops as the non-11 branch of 223, in every mode.
                Color from = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
                Color to = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                return new GradientPaint(0, bounds, new float[] {0.0f, 1.0f},
                    new Color[] {from, to}, new int[] {0, 0}, false, false, 90, 0);
            }
            case 320:
                // Surface at alpha 51 in any mode.
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[3]);
            default:
                // Default covers every unlisted code, so each code gets a paint.
                if (plotMode == 11) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
        }
    }

    /**
     * The only reader of DESIGN.
     */
    private static Color getDesign() {
        return DESIGN;
    }

    /**
     * Null in, null out, and unlisted codes pass the scheme color through. Listed codes either
     * swap in surface, plain or at alpha 127, or keep the scheme RGB with a fixed alpha of 204,
     * 165, 127, 51, 140 or 76, depending on the group.
     */
    public static Color getOutlineColor(int shapeType, Color colorSchemeColor) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color surface = getSurface();
        switch (shapeType) {
            case 205:
            case 218:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 324:
            case 334:
                // Scheme RGB at alpha 204, about 80% opacity.
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[16]);
            case 214:
            case 226:
            case 229:
            case 238:
            case 260:
            case 285:
            case 295:
            case 316:
            case 330:
                // Plain surface, ignoring the scheme color.
                return surface;
            case 215:
            case 246:
            case 284:
            case 292:
            case 312:
            case 329:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[13]);
            case 243:
            case 250:
            case 269:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[9]);
            case 244:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[3]);
            case 247:
            case 275:
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
            case 249:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[11]);
            case 319:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[5]);
            default:
                // Pass-through for every unlisted code.
                return colorSchemeColor;
        }
    }

    /**
     * -1 for the six codes 202, 222, 239, 241, 250 and 330, and 5 for any other int.
     */
    public static int getDepthOffset(int shapeType) {
        if (shapeType != 202 && shapeType != 222 && shapeType != 239 && shapeType != 241 && shapeType != 250
            && shapeType != 330) {
            return 5;
        }
        return -1;
    }

    /**
     * Border paint with no colorSlots, so code 330's pattern 2 is returned without being recorded.
     */
    public static Paint getIconPaint(int shapeType, int plotMode, Bounds b) {
        return getBorderPaintWithSlots(shapeType, plotMode, b, null);
    }

    /**
     * The only reader of SURFACE.
     */
    private static Color getSurface() {
        return SURFACE;
    }

    /**
     * Falls back to the 0.65 primary tint for unlisted codes and unmatched modes, while many
     * groups return raw surface, design, primary or accent. The modes tested are 2, 6, 7, 8, 9,
     * 12, 17, 33 and 34, each group accepting its own subset. Several groups return for every mode
     * and so never reach the fallback.
     */
    public static Color getTintColor(int shapeType, int plotMode) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 201:
            case 210:
            case 212:
            case 215:
            case 216:
            case 223:
            case 225:
            case 227:
            case 235:
            case 240:
            case 243:
            case 249:
            case 251:
            case 262:
            case 269:
            case 276:
            case 286:
            case 293:
            case 296:
            case 297:
            case 305:
            case 306:
            case 307:
            case 317:
            case 322:
            case 331:
            case 332:
                if (plotMode == 17) {
                    // Mode 17 only; the 0.75 tint gives 63 for L = 0.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                break;
            case 202:
            case 239:
            case 241:
                if (plotMode == 17) {
                    // Mode 17 only, with the half-way tint.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            case 203:
            case 208:
            case 217:
            case 221:
            case 232:
            case 237:
            case 250:
            case 252:
            case 256:
            case 267:
            case 270:
            case 278:
            case 282:
            case 287:
            case 299:
            case 303:
            case 318:
            case 323:
            case 327:
            case 337:
                // Mode 7 gives the half-way tint, mode 17 the 0.75 tint, and other modes fall
                // back.
                if (plotMode == 7) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                if (plotMode == 17) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                break;
            case 204:
            case 258:
            case 261:
            case 298:
            case 310:
                // Raw surface for mode 17; other modes fall back.
                if (plotMode == 17) {
                    return surface;
                }
                break;
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 300:
            case 314:
            case 324:
            case 334:
                if (plotMode == 17) {
                    return surface;
                }
                // Surface for mode 17 and the 0.75 primary tint for anything else, so this group
                // never falls back.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 206:
            case 219:
            case 244:
            case 280:
            case 289:
            case 301:
            case 311:
            case 319:
            case 325:
                // Ignores plotMode.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 207:
                // Code 207 returns raw design in every mode, whereas the 220 group below returns
                // it only for modes 7 and 12.
                return design;
            case 209:
            case 222:
            case 233:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 315:
            case 321:
            case 328:
            case 338:
                if (plotMode == 7) {
                    // Surface darkened to 95% for mode 7 and 85% otherwise.
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
            case 211:
            case 224:
            case 274:
                if (plotMode != 7 && plotMode != 17) {
                    // Modes 7 and 17 get the 0.65 tint; the rest get the half-way tint.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
            case 213:
            case 236:
            case 245:
            case 248:
            case 271:
            case 320:
            case 339:
                if (plotMode == 7) {
                    // Surface shaded to 85% for mode 7 and 75% otherwise.
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 275:
            case 285:
            case 295:
            case 316:
                // Plain surface in every mode.
                return surface;
            case 220:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 302:
            case 308:
            case 326:
                // Modes 7 and 12 return raw design; others return design darkened to 75% without
                // offset.
                if (plotMode != 7 && plotMode != 12) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.75 + 0.5));
                }
                return design;
            case 230:
            case 246:
            case 329:
                // Mode 7 gives the half-way tint; other modes fall back.
                if (plotMode == 7) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            case 234:
                // Raw primary is returned only here, for 234 with mode 7.
                if (plotMode == 7) {
                    return primary;
                }
                break;
            case 254:
            case 265:
            case 273:
            case 335:
                // Mode 17 gives the 0.65 tint; all other modes give the half-way tint.
                if (plotMode == 17) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 260:
            case 330:
                // Accent for mode 17, surface otherwise.
                if (plotMode == 17) {
                    return accent;
                }
                return surface;
            case 263:
                // 263 accepts modes 9, 8, 34 and 2; other modes fall back.
                if (plotMode != 9 && plotMode != 8 && plotMode != 34 && plotMode != 2) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 277:
                // Surface halved for mode 12, shaded to 85% otherwise.
                if (plotMode == 12) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
            case 279:
                // 0.65 tint for mode 17, 0.75 tint otherwise.
                if (plotMode == 17) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 288:
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 290:
                // The reverse of the 220 group's split: modes 6 and 33 get the 75% design shade,
                // and all others get raw design.
                if (plotMode != 6 && plotMode != 33) {
                    return design;
                }
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.75 + 0.5));
            case 291:
                // Modes other than 7 and 17 get surface at 75%; those two get plain surface.
                if (plotMode != 7 && plotMode != 17) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                return surface;
            case 292:
            case 312:
                // 0.65 tint for mode 7, half-way tint otherwise.
                if (plotMode == 7) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 313:
                // Three-way choice in order: 17 gives the 0.75 tint, 12 the 0.65 tint, and
                // everything else the half-way tint.
                if (plotMode == 17) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                if (plotMode == 12) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 336:
                // Like the 220 group, but raw design is also kept for modes 9, 8 and 34.
                if (plotMode != 7 && plotMode != 12 && plotMode != 9 && plotMode != 8 && plotMode != 34) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.75 + 0.5));
                }
                return design;
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                // Mode 17 gives the 0.75 primary tint, mode 33 an 85% surface shade, and other
                // modes fall back.
                if (plotMode == 17) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                if (plotMode == 33) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                break;
            default:
                break;
        }
        // Fallback: L = 0 gives 0 + 89 = 89.
        return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
            (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
    }

    /**
     * A null scheme color gives null. Beyond that, a long list of codes returns null and two
     * groups return the neutral light base or surface. A few return a shade or alpha copy of the
     * scheme color, or a primary tint, and unlisted codes return the scheme color unchanged.
     */
    public static Color getDimmedColor(int shapeType, Color colorSchemeColor) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color primary = getPrimary();
        Color surface = getSurface();
        Color neutral = getNeutralLight();
        switch (shapeType) {
            case 204:
            case 217:
            case 218:
            case 225:
            case 228:
            case 234:
            case 235:
            case 236:
            case 238:
            case 245:
            case 253:
            case 264:
            case 271:
            case 272:
            case 279:
            case 284:
            case 287:
            case 288:
            case 296:
            case 300:
            case 314:
            case 318:
            case 320:
            case 323:
            case 324:
            case 331:
            case 334:
            case 339:
                // Null even for a non-null scheme color.
                return null;
            case 207:
            case 220:
            case 231:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 326:
            case 336:
                // Raw neutral light base.
                return neutral;
            case 214:
            case 226:
            case 229:
            case 237:
            case 247:
            case 252:
            case 258:
            case 259:
            case 260:
            case 261:
            case 263:
            case 275:
            case 278:
            case 285:
            case 295:
            case 313:
            case 316:
            case 319:
            case 330:
            case 333:
                return surface;
            case 243: {
                // Scheme lightness cut to 75%, then rebuilt at alpha 165.
                Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                    colorSchemeColor.getBlue());
                Color shade = ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.75 + 0.5));
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[13]);
            }
            case 249:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[11]);
            case 291: {
                // Primary is converted here, not on entry, since only this case needs it; the
                // scheme color is ignored.
                Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            }
            case 292: {
                Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                    colorSchemeColor.getBlue());
                // Same 75% darkening as 243 but kept opaque.
                return ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.75 + 0.5));
            }
            case 312:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[14]);
            default:
                // Pass-through for unlisted codes.
                return colorSchemeColor;
        }
    }

    /**
     * 5 for unlisted codes. The large group gets 6, smaller groups get 4 and 8, and 228, 234, 238
     * and 245 get 17, 13, 14 and 3.
     */
    public static int getStrokeWidth(int shapeType) {
        switch (shapeType) {
            case 202:
            case 203:
            case 204:
            case 209:
            case 210:
            case 211:
            case 215:
            case 217:
            case 218:
            case 220:
            case 221:
            case 223:
            case 224:
            case 231:
            case 232:
            case 233:
            case 237:
            case 239:
            case 243:
            case 247:
            case 249:
            case 250:
            case 252:
            case 253:
            case 255:
            case 256:
            case 257:
            case 258:
            case 259:
            case 261:
            case 263:
            case 264:
            case 266:
            case 267:
            case 268:
            case 270:
            case 272:
            case 273:
            case 274:
            case 278:
            case 279:
            case 282:
            case 283:
            case 284:
            case 287:
            case 288:
            case 290:
            case 291:
            case 292:
            case 293:
            case 294:
            case 298:
            case 299:
            case 300:
            case 302:
            case 303:
            case 304:
            case 305:
            case 308:
            case 309:
            case 312:
            case 313:
            case 314:
            case 315:
            case 318:
            case 323:
            case 324:
            case 326:
            case 327:
            case 330:
            case 333:
            case 334:
            case 336:
            case 337:
            case 338:
            case 340:
            case 342:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 352:
                return 6;
            case 206:
            case 213:
            case 219:
            case 230:
            case 236:
            case 244:
            case 254:
            case 265:
            case 271:
            case 280:
            case 289:
            case 301:
            case 311:
            case 319:
            case 320:
            case 335:
            case 339:
                return 4;
            case 212:
            case 225:
            case 235:
            case 296:
            case 306:
            case 331:
                return 8;
            case 228:
                return 17;
            case 234:
                return 13;
            case 238:
                return 14;
            case 245:
                return 3;
            default:
                return 5;
        }
    }

    /**
     * Only 323, 324, 329, 330 and 331 can exceed 1. Mode 41 gives 2 for 323, 324 and 330 and 3 for
     * 329 and 331, and 331 also gives 3 for mode 26. Every other code or mode gives 1.
     */
    public static int getTextSize(int shapeType, int plotMode) {
        switch (shapeType) {
            case 323:
            case 324:
            case 330:
                if (plotMode == 41) {
                    return 2;
                }
                return 1;
            case 329:
                if (plotMode == 41) {
                    return 3;
                }
                return 1;
            case 331:
                if (plotMode == 41) {
                    return 3;
                }
                if (plotMode == 26) {
                    return 3;
                }
                return 1;
            default:
                return 1;
        }
    }

    /**
     * The only reader of NEUTRAL_LIGHT.
     */
    private static Color getNeutralLight() {
        return NEUTRAL_LIGHT;
    }

    /**
     * Null in, null out, and unlisted codes pass the scheme color through. Listed codes return the
     * scheme RGB at alpha 204 or 165, plain surface, null for 224, 243 and 274, or the scheme 0.6
     * tint.
     */
    public static Color getMutedColor(int shapeType, Color colorSchemeColor) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color surface = getSurface();
        switch (shapeType) {
            case 205:
            case 218:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 324:
            case 334:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[16]);
            case 208:
            case 221:
            case 232:
            case 234:
            case 249:
            case 250:
            case 256:
            case 267:
            case 273:
            case 282:
            case 303:
            case 327:
            case 337:
                return surface;
            case 215:
            case 284:
            case 292:
            case 312:
                return new Color(colorSchemeColor.getRed(), colorSchemeColor.getGreen(), colorSchemeColor.getBlue(),
                    OFFSETS[13]);
            case 224:
            case 243:
            case 274:
                return null;
            case 236:
            case 245:
            case 271:
            case 320:
            case 339: {
                // Scheme 0.6 tint: L = 100 gives 60 + 102 = 162.
                Color schemeHsl = ColorShades.rgbToHsl(colorSchemeColor.getRed(), colorSchemeColor.getGreen(),
                    colorSchemeColor.getBlue());
                return ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            default:
                return colorSchemeColor;
        }
    }

    /**
     * 1 for unlisted codes; fourteen codes get 2, 243 gets 3 and 249 gets 4.
     */
    public static int getLayerCount(int shapeType) {
        switch (shapeType) {
            case 214:
            case 224:
            case 226:
            case 229:
            case 247:
            case 250:
            case 260:
            case 274:
            case 275:
            case 285:
            case 295:
            case 316:
            case 327:
            case 330:
                return 2;
            case 243:
                return 3;
            case 249:
                return 4;
            default:
                return 1;
        }
    }

    /**
     * Returns 2 rather than 1 when a code's group accepts plotMode, and 0 otherwise; every
     * accepted set is drawn from modes 41, 43 and 44.
     */
    public static int isSecondaryVisible(int shapeType, int plotMode) {
        switch (shapeType) {
            case 205:
            case 209:
            case 212:
            case 218:
            case 222:
            case 225:
            case 228:
            case 233:
            case 235:
            case 243:
            case 248:
            case 253:
            case 254:
            case 257:
            case 264:
            case 268:
            case 272:
            case 279:
            case 283:
            case 288:
            case 290:
            case 294:
            case 296:
            case 300:
            case 304:
            case 306:
            case 309:
            case 314:
            case 315:
            case 321:
            case 334:
            case 338:
                // Modes 41 and 44 give 2; others break to 0.
                if (plotMode != 41 && plotMode != 44) {
                    break;
                }
                return 2;
            case 206:
            case 207:
            case 214:
            case 219:
            case 220:
            case 226:
            case 231:
            case 242:
            case 255:
            case 260:
            case 265:
            case 266:
            case 280:
            case 281:
            case 289:
            case 295:
            case 301:
            case 302:
            case 308:
            case 311:
            case 318:
            case 335:
            case 336:
                // Modes 41, 43 and 44 give 2.
                if (plotMode != 41 && plotMode != 43 && plotMode != 44) {
                    break;
                }
                return 2;
            case 229:
            case 238:
            case 247:
            case 275:
                // Modes 41 and 43 give 2.
                if (plotMode != 41 && plotMode != 43) {
                    break;
                }
                return 2;
            case 230:
            case 285:
            case 316:
            case 325:
                // Mode 43 only.
                if (plotMode == 43) {
                    return 2;
                }
                break;
            case 324:
                if (plotMode == 44) {
                    return 2;
                }
                break;
            case 326:
            case 330:
                // Modes 43 and 44 give 2.
                if (plotMode != 43 && plotMode != 44) {
                    break;
                }
                return 2;
            default:
                break;
        }
        return 0;
    }

    /**
     * Same layout as getOutlineColor with the scheme color named sc: null gives null and unlisted
     * codes return sc. Listed codes apply alpha 127 to sc or to surface, or alpha 63 to sc or to
     * sc shaded to 75%.
     */
    public static Color getFrameColor(int shapeType, Color sc) {
        if (sc == null) {
            return null;
        }
        Color surface = getSurface();
        switch (shapeType) {
            case 213:
            case 236:
            case 245:
            case 271:
            case 277:
            case 291:
            case 320:
            case 321:
            case 339:
                return new Color(sc.getRed(), sc.getGreen(), sc.getBlue(), OFFSETS[9]);
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316:
            case 330:
                return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
            case 243: {
                Color schemeHsl = ColorShades.rgbToHsl(sc.getRed(), sc.getGreen(), sc.getBlue());
                // sc lightness cut to 75% with no offset, then alpha 63.
                Color shade = ColorShades.hslToRgb(schemeHsl.getRed(), schemeHsl.getGreen(),
                    (int) (schemeHsl.getBlue() * 0.75 + 0.5));
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[4]);
            }
            case 244:
            case 319:
                return new Color(sc.getRed(), sc.getGreen(), sc.getBlue(), OFFSETS[4]);
            default:
                return sc;
        }
    }

    /**
     * Unlisted codes get 2; the listed groups get 1, 3, 4 for 243, or 6 for 244 and 319.
     */
    public static int getGroupIndex(int shapeType) {
        switch (shapeType) {
            case 206:
            case 210:
            case 215:
            case 219:
            case 230:
            case 234:
            case 237:
            case 241:
            case 242:
            case 246:
            case 249:
            case 254:
            case 263:
            case 265:
            case 277:
            case 280:
            case 284:
            case 289:
            case 291:
            case 292:
            case 301:
            case 305:
            case 311:
            case 312:
            case 318:
            case 320:
            case 325:
            case 329:
            case 335:
                return 1;
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316:
            case 330:
                return 3;
            case 243:
                return 4;
            case 244:
            case 319:
                return 6;
            default:
                return 2;
        }
    }

    /**
     * getPatternPaint with null bounds, which only its mode-44 gradient branches pass on to
     * GradientPaint.
     */
    public static Paint getDefaultPaint(int shapeType, int plotMode) {
        return getPatternPaint(shapeType, plotMode, null);
    }

    /**
     * After the null check only 263 and 291 yield a color: 263 the scheme color unchanged, 291
     * surface at alpha 127. Every other code gives null.
     */
    public static Color getHighlightTint(int shapeType, Color colorSchemeColor) {
        if (colorSchemeColor == null) {
            return null;
        }
        Color surface = getSurface();
        if (shapeType != 263) {
            if (shapeType != 291) {
                return null;
            }
            return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
        }
        return colorSchemeColor;
    }

    /**
     * 1 or 2 for the listed codes, 0 for the rest.
     */
    public static int getMarkerStyle(int shapeType) {
        switch (shapeType) {
            case 201:
            case 216:
            case 224:
            case 227:
            case 239:
            case 240:
            case 251:
            case 255:
            case 258:
            case 259:
            case 261:
            case 262:
            case 269:
            case 274:
            case 276:
            case 286:
            case 290:
            case 297:
            case 298:
            case 302:
            case 307:
            case 308:
            case 310:
            case 317:
            case 322:
            case 332:
                return 1;
            case 202:
            case 204:
            case 207:
            case 220:
            case 231:
            case 248:
            case 266:
            case 278:
            case 281:
            case 313:
            case 326:
            case 333:
            case 336:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * 2 only when code 299 meets mode 37, otherwise 1.
     */
    public static int getSeriesIndex(int shapeType, int plotMode) {
        int idx314 = 1;
        if (shapeType == 299 && plotMode == 37)
            idx314 = 2;
        return idx314;
    }

    /**
     * getAdjustedColor with no colorSlots, so the pattern-25 codes still return their paint but
     * record nothing.
     */
    public static Paint getSeriesPaint(int shapeType, Color colorSchemeColor) {
        return getAdjustedColor(shapeType, colorSchemeColor, null);
    }

    /**
     * Most groups answer only mode 0, while 276 and 299 answer only 37, and 281 and 315 answer
     * both. Unmatched cases reach a tail that returns the 0.15 primary tint for mode 0 and null
     * for any other mode. Some groups return null explicitly for mode 0, so null can mean either
     * an explicit none or an unhandled mode.
     */
    public static Color getGradientColor(int shapeType, int plotMode) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 324:
            case 334:
                // Mode 0 only; the 0.25 primary tint gives 191 for L = 0.
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                }
                break;
            case 207:
            case 220:
            case 231:
            case 242:
            case 255:
            case 266:
            case 290:
            case 302:
            case 308:
            case 326:
            case 336:
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 214:
            case 226:
            case 229:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316:
            case 330:
                if (plotMode == 0) {
                    // Raw accent for mode 0.
                    return accent;
                }
                break;
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 321:
            case 328:
            case 338:
                if (plotMode == 0) {
                    // Explicit null for mode 0; other modes also end in null at the tail, so this
                    // group never yields a color.
                    return null;
                }
                break;
            case 238:
            case 313:
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                break;
            case 271:
            case 291:
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 276:
                if (plotMode == 37) {
                    // 276 answers only mode 37, with the 0.15 tint.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 277:
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
                }
                break;
            case 281:
                // 281 answers modes 0 and 37 with two design tints, 0.15 and the heavier 0.4.
                if (plotMode == 0) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                if (plotMode == 37) {
                    return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                        (int) (designHsl.getBlue() * 0.4 + 0.5) + OFFSETS[11]);
                }
                break;
            case 299:
                if (plotMode == 37) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                }
                break;
            case 315:
                if (plotMode == 0) {
                    // Explicit null for mode 0, the half-way tint for 37, and null from the tail
                    // for any other mode.
                    return null;
                }
                if (plotMode == 37) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            default:
                break;
        }
        // Tail: mode 0 gets the 0.15 tint, 204 for L = 0; any other mode gets null.
        return plotMode == 0
            ? ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16])
            : null;
    }

    /**
     * Three-argument form with null bounds, reaching GradientPaint only through the gradient
     * cases.
     */
    public static Paint getBackgroundPaint(int shapeType, int plotMode) {
        return getBackgroundPaint(shapeType, plotMode, null);
    }

    /**
     * Mode 6 gives 2 in both groups, mode 33 gives 3 in the second group only, and everything else
     * gives 1.
     */
    public static int getBarOffset(int shapeType, int plotMode) {
        switch (shapeType) {
            case 203:
            case 217:
            case 252:
            case 288:
            case 299:
            case 314:
            case 323:
                if (plotMode == 6) {
                    return 2;
                }
                break;
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 300:
            case 324:
            case 334:
                if (plotMode == 6) {
                    return 2;
                }
                if (plotMode == 33) {
                    return 3;
                }
                break;
            default:
                break;
        }
        return 1;
    }

    /**
     * Returns null when nothing matches, so unlike getGlowColor there is no fallback tint. The
     * modes tested are 5, 6 and 33 only. Most groups return one color for every accepted mode,
     * while 229, 233, 242, 246, 247, 249, 270, 274, 275, 305 and 331 return a different color per
     * mode.
     */
    public static Color getAccentPaint(int shapeType, int plotMode) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 201:
            case 208:
            case 216:
            case 221:
            case 227:
            case 232:
            case 251:
            case 262:
            case 284:
            case 297:
            case 317:
            case 332:
            case 333:
                // Mode 6 only, with the 0.15 tint, 204 for L = 0.
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 202:
            case 237:
            case 239:
            case 241:
            case 282:
            case 298:
            case 303:
            case 310:
            case 313:
                // Modes 6, 5 and 33 are accepted; the != chain breaks on any other mode.
                if (plotMode != 6 && plotMode != 5 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 203:
            case 215:
            case 217:
            case 252:
            case 263:
            case 299:
            case 323:
            case 329:
                // Mode 6 only, with the 0.25 tint.
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                }
                break;
            case 204:
            case 293:
            case 296:
                // Mode 33 only.
                if (plotMode == 33) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 300:
            case 324:
            case 334:
                // Modes 6 and 33 get the 0.75 primary tint.
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 206:
            case 210:
            case 212:
            case 219:
            case 223:
            case 225:
            case 230:
            case 234:
            case 235:
            case 243:
            case 244:
            case 254:
            case 265:
            case 276:
            case 280:
            case 301:
            case 306:
            case 307:
            case 311:
            case 318:
            case 319:
            case 322:
            case 325:
            case 327:
            case 335:
            case 340:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 207:
            case 220:
            case 231:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 326:
            case 336:
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 209:
            case 222:
            case 257:
            case 268:
            case 283:
            case 304:
            case 321:
            case 328:
            case 338: {
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                // 95% surface shade at alpha 140.
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
            }
            case 214:
            case 226:
            case 260: {
                // Modes 6 and 33 get the accent 0.6 tint, converted here.
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 224:
                if (plotMode == 5) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 229:
                // Mode 6 gives raw surface, mode 33 the accent tint.
                if (plotMode == 6) {
                    return surface;
                }
                if (plotMode == 33) {
                    Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                    return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                        (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                break;
            case 233:
                if (plotMode == 6) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    // The same shade in both modes, at alpha 25 for mode 6 and 140 for mode 33.
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[1]);
                }
                if (plotMode == 33) {
                    Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                    return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
                }
                break;
            case 240:
            case 269:
                if (plotMode != 6 && plotMode != 5) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
            case 242:
                // Modes 6 and 33 get the 0.15 design tint, mode 5 the heavier 0.4 tint, and others
                // null.
                if (plotMode != 6 && plotMode != 33) {
                    if (plotMode == 5) {
                        return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                            (int) (designHsl.getBlue() * 0.4 + 0.5) + OFFSETS[11]);
                    }
                    break;
                }
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 245:
                if (plotMode == 5) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
                }
                break;
            case 246:
                if (plotMode != 6 && plotMode != 33) {
                    // Modes 6 and 33 get the 0.2 tint, mode 5 the 0.25 tint, and others null.
                    if (plotMode == 5) {
                        return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                    }
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.2 + 0.5) + OFFSETS[15]);
            case 247:
                // Mode 6 gives surface at alpha 63, mode 33 the accent tint.
                if (plotMode == 6) {
                    return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[4]);
                }
                if (plotMode == 33) {
                    Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                    return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                        (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                break;
            case 248:
            case 271:
                if (plotMode != 6 && plotMode != 5 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.5 + 0.5));
            case 249:
                if (plotMode != 6 && plotMode != 33) {
                    if (plotMode == 5) {
                        return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                            (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                    }
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 250: {
                if (plotMode != 6 && plotMode != 5 && plotMode != 33) {
                    break;
                }
                Color shade = ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                // 0.15 primary tint rebuilt at alpha 140.
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
            }
            case 270:
            case 274:
                // Mode 6 gives the 0.15 tint, mode 5 the 0.25 tint.
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                if (plotMode == 5) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                }
                break;
            case 273:
                if (plotMode != 6 && plotMode != 5 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
            case 275:
                // Each of modes 6, 5 and 33 gets a different color: plain surface, surface at
                // alpha 127, and the accent tint.
                if (plotMode == 6) {
                    return surface;
                }
                if (plotMode == 5) {
                    return new Color(surface.getRed(), surface.getGreen(), surface.getBlue(), OFFSETS[9]);
                }
                if (plotMode == 33) {
                    Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                    return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                        (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                break;
            case 277:
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.75 + 0.5));
            case 285:
            case 316: {
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                // Accent 0.4 tint at alpha 63, as in getBackgroundPaint for the same codes.
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                Color shade = ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.4 + 0.5) + OFFSETS[11]);
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[4]);
            }
            case 288:
            case 314:
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
                }
                break;
            case 295:
                if (plotMode == 33) {
                    Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                    return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                        (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
                }
                break;
            case 305:
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.25 + 0.5) + OFFSETS[14]);
                }
                if (plotMode == 33) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 309:
            case 315:
                if (plotMode != 6 && plotMode != 33) {
                    break;
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 312:
                if (plotMode != 6 && plotMode != 5 && plotMode != 33) {
                    break;
                }
                // The 0.05 tint keeps just 5% of L, 242 for L = 0.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.05 + 0.5) + OFFSETS[18]);
            case 331:
                // Mode 6 gives the 0.35 tint, mode 33 the 0.15 tint.
                if (plotMode == 6) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
                }
                if (plotMode == 33) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            default:
                break;
        }
        // Null for unmatched codes or modes.
        return null;
    }

    /**
     * Every case returns, default gives the 0.15 primary tint, and no branch reads plotMode, so
     * the result depends on shapeType alone.
     */
    public static Color getGlowColor(int shapeType, int plotMode) {
        Color primary = getPrimary();
        Color design = getDesign();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color designHsl = ColorShades.rgbToHsl(design.getRed(), design.getGreen(), design.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 205:
            case 218:
            case 228:
            case 253:
            case 264:
            case 272:
            case 279:
            case 288:
            case 300:
            case 314:
            case 324:
            case 334:
                // The same 0.35 primary tint used as the getPatternPaint fallback.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.35 + 0.5) + OFFSETS[12]);
            case 207:
            case 220:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 326:
            case 336:
                return ColorShades.hslToRgb(designHsl.getRed(), designHsl.getGreen(),
                    (int) (designHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
            case 209:
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 315:
            case 321:
            case 328:
            case 338: {
                Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
            }
            case 213:
            case 236:
            case 245:
            case 291:
            case 320:
            case 339:
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 295:
            case 330: {
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 271:
            case 277:
                // Surface darkened to 45% lightness with no offset.
                return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.45 + 0.5));
            case 285:
            case 316: {
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                // Accent 0.4 tint at alpha 63, as getBackgroundPaint and getAccentPaint return for
                // 285 and 316.
                Color shade = ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.4 + 0.5) + OFFSETS[11]);
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[4]);
            }
            default:
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
        }
    }

    /**
     * Only modes 26 and 27 are tested. Unmatched codes and modes fall to the 0.65 primary tint at
     * the bottom, and 246 with mode 26 is the only null result. Several groups ignore plotMode and
     * return the same color in every mode.
     */
    public static Color getPointColor(int shapeType, int plotMode) {
        Color primary = getPrimary();
        Color surface = getSurface();
        Color accent = getAccentColor();
        Color primaryHsl = ColorShades.rgbToHsl(primary.getRed(), primary.getGreen(), primary.getBlue());
        Color surfaceHsl = ColorShades.rgbToHsl(surface.getRed(), surface.getGreen(), surface.getBlue());
        switch (shapeType) {
            case 201:
            case 220:
            case 227:
            case 231:
            case 242:
            case 255:
            case 266:
            case 281:
            case 290:
            case 302:
            case 308:
            case 326:
            case 329:
            case 332:
            case 336:
            case 341:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 348:
            case 349:
            case 350:
            case 351:
            case 352:
                // Mode 26 only, with the 0.15 tint.
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 204:
                // 204 returns in both branches: the 0.15 tint for 26 and the half-way tint
                // otherwise.
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 209:
            case 222:
            case 233:
            case 248:
            case 257:
            case 268:
            case 283:
            case 294:
            case 304:
            case 309:
            case 315:
            case 321:
            case 338: {
                Color shade = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                    (int) (surfaceHsl.getBlue() * 0.95 + 0.5));
                return new Color(shade.getRed(), shade.getGreen(), shade.getBlue(), OFFSETS[10]);
            }
            case 211:
            case 212:
            case 217:
            case 219:
            case 221:
            case 224:
            case 225:
            case 232:
            case 234:
            case 235:
            case 243:
            case 244:
            case 250:
            case 252:
            case 254:
            case 256:
            case 265:
            case 267:
            case 270:
            case 273:
            case 274:
            case 280:
            case 282:
            case 287:
            case 289:
            case 296:
            case 299:
            case 301:
            case 303:
            case 306:
            case 311:
            case 318:
            case 319:
            case 335:
            case 337:
                // Ignores plotMode; half-way primary tint.
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
            case 213:
            case 236:
            case 245:
            case 271:
            case 277:
            case 291:
            case 320:
            case 339:
                if (plotMode == 26) {
                    // Primary shaded without offset: 50% of L for mode 26, 75% otherwise.
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5));
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5));
            case 214:
            case 226:
            case 229:
            case 238:
            case 247:
            case 260:
            case 275:
            case 285:
            case 295:
            case 316: {
                Color accentHsl = ColorShades.rgbToHsl(accent.getRed(), accent.getGreen(), accent.getBlue());
                return ColorShades.hslToRgb(accentHsl.getRed(), accentHsl.getGreen(),
                    (int) (accentHsl.getBlue() * 0.6 + 0.5) + OFFSETS[7]);
            }
            case 239:
            case 241:
            case 298:
            case 310:
                // Mode 27 only.
                if (plotMode == 27) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.15 + 0.5) + OFFSETS[16]);
                }
                break;
            case 246:
                // The only explicit null in this method.
                if (plotMode == 26) {
                    return null;
                }
                break;
            case 323:
            case 331:
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                break;
            case 324:
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                break;
            case 325:
                if (plotMode == 26) {
                    return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.5 + 0.5) + OFFSETS[9]);
                }
                return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                    (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4]);
            case 328:
                // Surface for mode 26, the 0.75 tint otherwise.
                return plotMode != 26
                    ? ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
                        (int) (primaryHsl.getBlue() * 0.75 + 0.5) + OFFSETS[4])
                    : surface;
            case 330: {
                // base starts as surface and is replaced by an 85% shade for mode 26; either way
                // the result carries alpha 127.
                Color base = surface;
                if (plotMode == 26) {
                    base = ColorShades.hslToRgb(surfaceHsl.getRed(), surfaceHsl.getGreen(),
                        (int) (surfaceHsl.getBlue() * 0.85 + 0.5));
                }
                return new Color(base.getRed(), base.getGreen(), base.getBlue(), OFFSETS[9]);
            }
            default:
                break;
        }
        // Fallback: L = 0 gives 0 + 89 = 89.
        return ColorShades.hslToRgb(primaryHsl.getRed(), primaryHsl.getGreen(),
            (int) (primaryHsl.getBlue() * 0.65 + 0.5) + OFFSETS[6]);
    }
}
