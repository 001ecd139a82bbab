// Stand-in for PictureSelector's picture grid adapter (the library is not served here): square
// thumbnails of a LocalMedia list, each with a delete mark, and an "add" cell while the list is below
// its maximum. Deletes remove from the very list it was given. Local files are decoded here; http(s) paths are fetched off the main thread.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, which inflates its cells from a layout and loads pictures through
 * Glide with caching, this stub builds square cells in code and decodes each picture itself on
 * every bind, keeping no cache.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The "add" cell was tapped. */
    public interface OnAddPicClickListener { void onAddPicClick(); }

    /** A thumbnail was tapped. */
    public interface OnItemClickListener { void onItemClick(int position, View v); }

    /** refusesDelete(position) is asked before a delete and true vetoes it; a(position) is not called here. */
    public interface DeleteGuard { void a(int position); boolean refusesDelete(int position); }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final OnAddPicClickListener addListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int max = 9;
    private OnItemClickListener itemListener;
    private DeleteGuard deleteGuard;

    public GridImageAdapter(Context context, OnAddPicClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    public void setList(List<LocalMedia> list) { this.list = list; }
    public void setSelectMax(int max) { this.max = max; }
    public void setOnItemClickListener(OnItemClickListener listener) { itemListener = listener; }
    public void setDeleteGuard(DeleteGuard guard) { deleteGuard = guard; }

    @Override
    public int getItemCount() {
        return list.size() < max ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(widthSpec, widthSpec); // square
            }
        };
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        cell.addView(image, -1, -1);
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        mark.setTextColor(Color.WHITE);
        mark.setText(viewType == 1 ? "+" : "×");
        mark.setTextSize(viewType == 1 ? 32 : 16);
        if (viewType == 0) mark.setBackgroundColor(0x99000000);
        cell.addView(mark, viewType == 1 ? new FrameLayout.LayoutParams(-1, -1)
                : new FrameLayout.LayoutParams(pad * 6, pad * 6, Gravity.END | Gravity.TOP));
        cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(cell) {};
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == 1) {
            cell.setOnClickListener(v -> addListener.onAddPicClick());
            return;
        }
        // The library's adapter shows the compressed or cropped copy when a pick has one; this
        // stub always loads getPath, so compressed copies never appear in the grid.
        load((ImageView) cell.getChildAt(0), list.get(position).getPath());
        cell.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onItemClick(holder.getAdapterPosition(), v);
        });
        cell.getChildAt(1).setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index < 0 || deleteGuard != null && deleteGuard.refusesDelete(index)) return;
            list.remove(index);
            notifyDataSetChanged();
        });
    }

    /**
     * Local files are decoded here on the main thread, and each http path starts a new thread on
     * every bind; the tag check drops a download whose cell has since been rebound to another
     * path.
     */
    private static void load(final ImageView image, final String path) {
        image.setTag(path);
        image.setImageBitmap(null);
        if (path == null) return;
        if (!path.startsWith("http")) {
            image.setImageBitmap(decode(path));
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(path).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (path.equals(image.getTag())) image.setImageBitmap(loaded);
            });
        }).start();
    }

    /** A thumbnail of a local picture, sampled down to about 256 px. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
