/*
 * Lets the user pick up to ten photos for a rent or sale listing, preview them and hand the chosen
 * file paths back to the calling screen. It starts from the path list passed in under "data". If
 * that list is empty, the photo picker opens at once. Results from the picker and preview arrive
 * in onActivityResult, which refills the shared selectedPhotos list and refreshes both the large
 * first-image view and the five-column grid adapter. Submit returns the list to the caller with
 * result code 1.
 */
package com.wellenix.main.fragment.search.roomrentsale.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.wellenix.base.BaseActivityNew;
import com.wellenix.base.PhotoPreview;
import com.wellenix.jiaduan.R;
import com.wellenix.listener.RecyclerItemClickListener;
import com.wellenix.main.adapter.PhotoAdapter;
import com.wellenix.widget.recyclerview.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class AddRoomRentSalePictureActivity extends BaseActivityNew {

    @BindView(R.id.btnFinishActivity)
    ImageButton btnFinishActivity;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_do_process)
    TextView tvDoProcess;
    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.activity_pmparking_space)
    RelativeLayout activityPmparkingSpace;
    /**
     * Shared path list. bindData replaces it with the intent extra, initView gives it to the
     * adapter, and it is passed to every picker and preview launch.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoAdapter photoAdapter;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_add_room_rent_sale_picture;
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Replaces the field's initial empty list with the caller's paths. initView later hands
        // this same reference to the adapter.
        selectedPhotos = getIntent().getStringArrayListExtra("data");
        tvTitle.setText("租售发布");
        // When photos exist, the first one is shown large and tapping it previews from index 0.
        // When there are none, the picker opens right away so the user begins by choosing.
        if (selectedPhotos.size() != 0) {
            ivFirst.setVisibility(View.VISIBLE);
            final Uri url_init = Uri.fromFile(new File(selectedPhotos.get(0)));
            // Glide is only called when the picker library's lifecycle check passes for the image
            // view's context.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivFirst.getContext());
            if (canLoadImage) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp);
                Glide.with(AddRoomRentSalePictureActivity.this)
                        .load(url_init)
                        .apply(options)
                        .thumbnail(0.1f)
                        .into(ivFirst);
            }
            ivFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(0)
                            .start(AddRoomRentSalePictureActivity.this);
                }
            });
        } else {
            ivFirst.setVisibility(View.GONE);
            // Allows at most 10 photos, shows a camera tile, disables preview inside the picker
            // and pre-selects the current list so earlier choices stay ticked.
            PhotoPicker.builder()
                    .setPhotoCount(10)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .setSelected(selectedPhotos)
                    .start(AddRoomRentSalePictureActivity.this);
        }
        initView();
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        switch (id) {
            case R.id.btnFinishActivity:
                finish();
                break;
            // Returns the paths under "data" with result code 1, not RESULT_OK, so the caller has
            // to test for 1.
            case R.id.btn_submit:
                Intent intent = new Intent();
                intent.putExtra("data", selectedPhotos);
                setResult(1, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initView() {
        photoAdapter = new PhotoAdapter(this, selectedPhotos);
        // Five-column vertical grid. The spacing decoration is given the same count of 5 so its
        // gaps line up with the columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        recyclerView.setAdapter(photoAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    PhotoPicker.builder()
                            .setPhotoCount(10)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(AddRoomRentSalePictureActivity.this);
                } else {
                    // Any other cell opens the preview at the tapped position, using the whole
                    // list.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(AddRoomRentSalePictureActivity.this);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("得到的返回值：" + resultCode + "requestCode:" + requestCode);
        // Only RESULT_OK is handled. A cancelled picker or preview leaves the list and views as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Results from the picker's request code and from 666 share one path. Both are
                // read through the KEY_SELECTED_PHOTOS extra.
                case PhotoPicker.REQUEST_CODE:
                case 666:
                    ArrayList<String> photos = new ArrayList<>();
                    if (data != null) {
                        photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        for (int i = 0; i < photos.size(); i++) {
                            Log.e("============", "===========photos=" + photos.get(i).toString());

                        }
                    }

                    // Clearing and refilling keeps the same list object, so later picker and
                    // preview launches see the new contents. Picking 3 photos after having 5
                    // leaves exactly 3.
                    selectedPhotos.clear();

                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                    }

                    // Repeats the bindData rule: the first path is shown large, and with no photos
                    // the view is hidden.
                    if (photos.size() != 0) {
                        ivFirst.setVisibility(View.VISIBLE);
                        final Uri url_init = Uri.fromFile(new File(photos.get(0)));
                        boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(ivFirst.getContext());
                        if (canLoadImage) {
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                                    .error(R.drawable.__picker_ic_broken_image_black_48dp);
                            Glide.with(AddRoomRentSalePictureActivity.this)
                                    .load(url_init)
                                    .apply(options)
                                    .thumbnail(0.1f)
                                    .into(ivFirst);
                        }
                    } else {
                        ivFirst.setVisibility(View.GONE);
                    }
                    // The adapter receives the new list, then a full refresh redraws the grid,
                    // including its add cell.
                    photoAdapter.setPhotoPaths(photos);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
