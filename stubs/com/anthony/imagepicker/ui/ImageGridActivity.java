/*
 * Stands in for ImageGridActivity of the image picker library (com.anthony.imagepicker.ui): a grid
 * of the device's images to pick from, in the mode ImagePicker is set to. Single mode picks on tap
 * (then crops, when crop is on); multi mode toggles up to the limit and picks on OK. The picked
 * images come back under ImagePicker.EXTRA_RESULT_ITEMS.
 */
package com.anthony.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anthony.imagepicker.ImageDataSource;
import com.anthony.imagepicker.ImagePicker;
import com.anthony.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends FragmentActivity {
    private static final int SPAN_COUNT = 3;

    private final ImagePicker mPicker = ImagePicker.getInstance();
    private final List<ImageItem> mImages = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCellSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (mPicker.isMultiMode()) {
            Button ok = new Button(this);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> finishWithSelection());
            root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new RecyclerView.LayoutParams(mCellSize, mCellSize));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageItem item = mImages.get(position);
                ImageView image = (ImageView) holder.itemView;
                image.setAlpha(mPicker.getSelectedImages().contains(item) ? 0.5f : 1f);
                if (mPicker.getImageLoader() != null) {
                    mPicker.getImageLoader().displayImage(ImageGridActivity.this, item, image, mCellSize, mCellSize);
                }
                image.setOnClickListener(v -> onImageClick(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return mImages.size();
            }
        };
        grid.setAdapter(mAdapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        new ImageDataSource(this, null, imageFolders -> {
            mPicker.setImageFolders(imageFolders);
            mImages.clear();
            mImages.addAll(mPicker.getCurrentImageFolderItems());
            mAdapter.notifyDataSetChanged();
        });
    }

    private void onImageClick(int position) {
        if (position < 0 || position >= mImages.size()) {
            return;
        }
        ImageItem item = mImages.get(position);
        if (!mPicker.isMultiMode()) {
            mPicker.clearSelectedImages();
            mPicker.addSelectedImageItem(position, item, true);
            if (mPicker.isCrop()) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), ImagePicker.REQUEST_CODE_CROP);
            } else {
                finishWithSelection();
            }
            return;
        }
        boolean selected = mPicker.getSelectedImages().contains(item);
        if (!selected && mPicker.getSelectedImages().size() >= mPicker.getSelectLimit()) {
            return;
        }
        mPicker.addSelectedImageItem(position, item, !selected);
        mAdapter.notifyItemChanged(position);
    }

    private void finishWithSelection() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(mPicker.getSelectedImages()));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_CODE_CROP && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
