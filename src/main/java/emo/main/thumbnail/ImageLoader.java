package emo.main.thumbnail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.LruCache;

import emo.main.MainApp;
import emo.pg.model.SlideExporter;
import emo.wp.control.WordPdfRenderer;

/**
 * Draws the page thumbnails of the open document (word pages, presentation slides) and keeps them
 * until clearCache().
 */
public class ImageLoader {

    private static ImageLoader instance;

    // Sized in kilobytes: an eighth of what the VM may use.
    private final LruCache<Integer, Bitmap> cache =
            new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(Integer page, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * The thumbnail of a page, width pixels wide: portrait for word pages, landscape for slides.
     * Null when no word or presentation document is open.
     */
    public Bitmap getThumbnail(int page, int width) {
        Bitmap bitmap = cache.get(page);
        if (bitmap != null && bitmap.getWidth() == width) {
            return bitmap;
        }
        MainApp app = MainApp.getInstance();
        if (app == null) {
            return null;
        }
        switch (app.getAppType()) {
            case 1:
                bitmap = Bitmap.createBitmap(width, width * 4 / 3, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                new WordPdfRenderer(app.getWordProcessor().getEditorView()).drawPage(bitmap, page);
                break;
            case 2:
                bitmap = Bitmap.createBitmap(width, width * 3 / 4, Bitmap.Config.RGB_565);
                bitmap.eraseColor(Color.WHITE);
                SlideExporter.drawSlide(bitmap, app.getPresentationView().getPresentation(), page);
                break;
            default:
                return null;
        }
        cache.put(page, bitmap);
        return bitmap;
    }

    /** Drops every thumbnail, so the next request draws the page again. */
    public void clearCache() {
        cache.evictAll();
    }
}
