/*
 * Stand-in for PDFView of AndroidPdfViewer (com.github.barteksc.pdfviewer), whose served build
 * needs native code (pdfium) that cannot run on the JVM. It opens a PDF from the assets or from a
 * Uri on a background thread, renders its pages with the framework's PdfRenderer one below the
 * other in a scrolling column (the page count is read from the file itself where the renderer
 * gives none), reads the document's information entries, and reports to the listeners given:
 * loadComplete with the page count, onPageChanged as the page shown changes, and onPageError when
 * the document cannot be opened. The outline is not read, so the table of contents is empty.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends ScrollView and shows each page as a fixed bitmap in a vertical column, with no zoom,
 * double tap or swipe; the library's PDFView extends RelativeLayout and draws its pages itself
 * through pdfium.
 */
public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PdfDocument.Meta meta = new PdfDocument.Meta(null, null, null, null, null, null, null, null);
    private int pageCount;
    private int currentPage = -1;
    private int spacingPx;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromAsset(final String assetName) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                return getContext().getAssets().open(assetName);
            }
        });
    }

    public Configurator fromUri(final Uri uri) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                return in;
            }
        });
    }

    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private OnPageErrorListener onPageError;
        private int spacing;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        /**
         * The flag is ignored, while the library draws annotations only when it is true.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        /**
         * The handle is ignored and no scroll handle is attached, while the library shows it
         * beside the pages.
         */
        public Configurator scrollHandle(DefaultScrollHandle handle) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacing = spacingDp;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageError = listener;
            return this;
        }

        /**
         * The policy is ignored: pages are always scaled to the wider of the view and the screen,
         * while the library fits them by width, height or both as the policy says.
         */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public void load() {
            final Configurator config = this;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final byte[] bytes = readAll(source.open());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(config, bytes);
                            }
                        });
                    } catch (final Exception e) {
                        // A failure to read the source goes to onPageError with page 0; in the
                        // library, load failures go to the onError listener, and onPageError is
                        // for single pages that fail to render.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onPageError != null) {
                                    onPageError.onPageError(0, e);
                                }
                            }
                        });
                    }
                }
            }, "PDFView-load").start();
        }
    }

    private void show(Configurator config, byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            if (config.onPageError != null) {
                config.onPageError.onPageError(0, new IOException("not a PDF document"));
            }
            return;
        }
        meta = new PdfDocument.Meta(info(text, "Title"), info(text, "Author"), info(text, "Subject"),
                info(text, "Keywords"), info(text, "Creator"), info(text, "Producer"),
                info(text, "CreationDate"), info(text, "ModDate"));
        pages.removeAllViews();
        spacingPx = (int) (config.spacing * getResources().getDisplayMetrics().density);
        int rendered = render(bytes);
        pageCount = rendered > 0 ? rendered : countPages(text);
        if (rendered == 0) {
            for (int i = 0; i < pageCount; i++) {
                addPage(null);
            }
        }
        onPageChangeListener = config.onPageChange;
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        final int start = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        post(new Runnable() {
            @Override
            public void run() {
                if (start < pages.getChildCount()) {
                    scrollTo(0, pages.getChildAt(start).getTop());
                }
                updatePage(start);
            }
        });
    }

    /** Renders every page through PdfRenderer; 0 when the renderer cannot open the document. */
    private int render(byte[] bytes) {
        File tmp = null;
        PdfRenderer renderer = null;
        try {
            tmp = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            FileOutputStream out = new FileOutputStream(tmp);
            out.write(bytes);
            out.close();
            renderer = new PdfRenderer(ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY));
            int count = renderer.getPageCount();
            int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                int pw = Math.max(1, page.getWidth());
                int height = Math.max(1, width * page.getHeight() / pw);
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                addPage(bitmap);
            }
            return count;
        } catch (Throwable t) {
            pages.removeAllViews();
            return 0;
        } finally {
            if (renderer != null) {
                try {
                    renderer.close();
                } catch (Throwable ignored) {
                }
            }
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView pageView = new ImageView(getContext());
        pageView.setBackgroundColor(Color.WHITE);
        pageView.setAdjustViewBounds(true);
        if (bitmap != null) {
            pageView.setImageBitmap(bitmap);
        } else {
            pageView.setMinimumHeight(getResources().getDisplayMetrics().heightPixels / 2);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = spacingPx;
        pages.addView(pageView, lp);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int middle = t + getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (middle < pages.getChildAt(i).getBottom() + spacingPx) {
                updatePage(i);
                return;
            }
        }
    }

    private void updatePage(int page) {
        if (page != currentPage && pageCount > 0) {
            currentPage = page;
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    private static int countPages(String text) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        int n = 0;
        while (m.find()) {
            n++;
        }
        if (n == 0) {
            Matcher c = Pattern.compile("/Type\\s*/Pages[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages").matcher(text);
            while (c.find()) {
                String g = c.group(1) != null ? c.group(1) : c.group(2);
                n = Math.max(n, Integer.parseInt(g));
            }
        }
        return n;
    }

    private static String info(String text, String key) {
        // Only literal strings in parentheses are read, with each backslash escape reduced to the
        // character after it, so a hex string gives null and an octal escape loses only its
        // backslash; in the library, pdfium decodes these entries.
        Matcher m = Pattern.compile("/" + key + "\\s*\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(text);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
