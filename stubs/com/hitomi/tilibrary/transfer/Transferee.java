/*
 * Stand-in for Transferee of the transferee image viewer (com.hitomi.tilibrary), which no registry
 * serves. show() opens a full-screen dialog with a pager holding one page per source image, loaded
 * through the configured image loader (thumbnail first where the source is missing), starting at
 * the configured index; the index indicator tells the position, a tap closes the viewer and a long
 * press goes to the configured listener with the page's ImageView and position.
 */
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Each show() builds the whole viewer again from the applied config and keeps only the dialog,
 * which a tap on any page image closes.
 */
public class Transferee {

    public interface OnTransfereeLongClickListener {
        void onLongClick(ImageView imageView, int pos);
    }

    private final Context context;
    private TransferConfig config;
    private Dialog dialog;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        // Does nothing without a config, or while this object's earlier dialog is still open, so a
        // second show() does not stack dialogs.
        if (config == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        // The page count is the size of the longer list. For example, 4 sources and 6 thumbnails
        // give 6 pages.
        final int count = Math.max(config.sourceImageList.size(), config.thumbnailImageList.size());
        if (count == 0) {
            return;
        }
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(context);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (config.indexIndicator != null) {
            config.indexIndicator.attach(root);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                final ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                final View progress = config.progressIndicator == null ? null : config.progressIndicator.attach(page);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (config.longClickListener != null) {
                            config.longClickListener.onLongClick(imageView, position);
                            return true;
                        }
                        return false;
                    }
                });
                // A position past the end of the source list takes the thumbnail at the same
                // index. Because count is the larger size, that index is then inside the thumbnail
                // list, so pages 4 and 5 in the example above come from the thumbnails.
                String url = position < config.sourceImageList.size() ? config.sourceImageList.get(position)
                        : config.thumbnailImageList.get(position);
                if (config.imageLoader != null) {
                    config.imageLoader.showImage(url, imageView, config.missPlaceHolder, config.errorPlaceHolder, new Runnable() {
                        @Override
                        public void run() {
                            if (progress != null) {
                                progress.setVisibility(View.GONE);
                            }
                        }
                    });
                } else if (config.missPlaceHolder != 0) {
                    imageView.setImageResource(config.missPlaceHolder);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (config.indexIndicator != null) {
                    config.indexIndicator.onShow(position, count);
                }
            }
        });
        // Clamps the start into 0..count-1. An index of 9 with 3 pages starts at page 2, and a
        // negative index starts at page 0.
        int start = Math.max(0, Math.min(config.nowThumbnailIndex, count - 1));
        pager.setCurrentItem(start, false);
        if (config.indexIndicator != null) {
            config.indexIndicator.onShow(start, count);
        }
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
