/*
 * Lets the user rate and review a purchased item with a star rating, optional text, an anonymous
 * checkbox and up to four pictures. Pictures are chosen through PictureUploader, whose
 * picturePaths list decides which of the four DeleteSimpleDraweeView slots are shown and filled.
 * Publishing from the options menu first uploads the pictures, then sends an EvaluateRequest
 * through EvaluateService. A submitting flag blocks repeated taps until the evaluation request
 * fails, and both services are released in onDestroy.
 */
package com.garnora.merchant.casies.orderpage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.business.EvaluateService;
import com.garnora.merchant.business.PictureUploader;
import com.garnora.merchant.okhttp.ResponseCallback;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.threemodel.EvaluateOrderCommodityBean;
import com.garnora.merchant.threemodel.EvaluateRequest;
import com.garnora.merchant.threemodel.EvaluateResultResopn;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ActivityStack;
import com.garnora.merchant.utils.KeyboardUtil;
import com.garnora.merchant.utils.StoreUtil;
import com.garnora.merchant.utils.ToastUtils;
import com.garnora.merchant.widget.DeleteSimpleDraweeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 评价
 */
public class EvaluateOrderActivity extends StateActivity {

    @BindView(R.id.ivHeadIcon)
    SimpleDraweeView ivHeadIcon;
    @BindView(R.id.etEvaluateContent)
    TextView etEvaluateContent;
    @BindView(R.id.cbNoName)
    CheckBox cbNoName;
    @BindView(R.id.ivFirst)
    DeleteSimpleDraweeView ivFirst;
    @BindView(R.id.ivSecond)
    DeleteSimpleDraweeView ivSecond;
    @BindView(R.id.ivThird)
    DeleteSimpleDraweeView ivThird;
    @BindView(R.id.ivFour)
    DeleteSimpleDraweeView ivFour;
    /**
     * Holds the order, order detail and commodity ids of the reviewed item, taken from the
     * navigator's transfer data in initData.
     */
    EvaluateOrderCommodityBean commodityBean;
    EvaluateService evaluateService;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    /**
     * Set on the first publish tap and reset only when the evaluation request fails; on success
     * the activity finishes instead.
     */
    private boolean submitting;
    PictureUploader pictureUploader;

    /**
     * A slot with a tag does nothing on click. Otherwise the picker is allowed as many pictures as
     * remain out of four, for example three when one is already picked.
     */
    private void openPicker(View view) {
        if (view.getTag() != null) {
            return;
        }
        int maxPictures = 4 - pictureUploader.picturePaths.size();
        pictureUploader.pickPictures(maxPictures);
    }

    @Override
    protected void initData(Bundle bundle) {
        commodityBean = ActivityNavigator.getInstance().getTransferData(this).evaluateOrderCommodityBean;
        evaluateService = new EvaluateService();
        pictureUploader = new PictureUploader(this);
        pictureUploader.uploadType = "COMMENT";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_order;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Only the first slot starts visible; refreshPictureViews reveals further slots as
        // pictures are added.
        ivSecond.setSimpleDraweeViewVisiable(false);
        ivThird.setSimpleDraweeViewVisiable(false);
        ivFour.setSimpleDraweeViewVisiable(false);
    }

    @Override
    protected void initListener() {
        ivFirst.setOnClickListener((view) -> openPicker(ivFirst));
        ivSecond.setOnClickListener((view) -> openPicker(ivSecond));
        ivThird.setOnClickListener((view) -> openPicker(ivThird));
        ivFour.setOnClickListener((view) -> openPicker(ivFour));
        // Each slot removes the picture at its fixed index, so slot order must match the order of
        // picturePaths.
        ivFirst.setDissmissListener(() -> {
            removePicture(0);
        });
        ivSecond.setDissmissListener(() -> {
            removePicture(1);
        });
        ivThird.setDissmissListener(() -> {
            removePicture(2);
        });
        ivFour.setDissmissListener(() -> {
            removePicture(3);
        });
    }

    @Override
    public String getTitleName() {
        return "评价";
    }

    @Override
    protected void loadData() {
        ImageLoaderHandler.Instance.displayImage(StoreUtil.getHeadIconUrl(), ivHeadIcon);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture views are refreshed after every activity result, not only after results
        // handled by the picker.
        pictureUploader.onActivityResult(requestCode, resultCode, data);
        refreshPictureViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.meun_edit_store_info_activity, menu);
        // The menu's first item is reused and relabelled as the publish action.
        menu.getItem(0).setTitle("发布");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (evaluateService != null) {
            evaluateService.release();
        }
        if (pictureUploader != null) {
            pictureUploader.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        KeyboardUtil.hideKeyboard(this);
        // The flag is set before submit starts, so a tap during the upload or request only shows a
        // toast and returns false.
        if (submitting) {
            ToastUtils.show("不要戳，请耐心等待");
            return false;
        } else {
            submitting = true;
        }
        submit();
        return true;
    }

    private void submit() {
        showLoadingState();
        // A failed upload still submits the evaluation, just with null picture URLs.
        pictureUploader.uploadPictures(new ResponseCallback<List<String>>() {

            @Override
            public void onFailure() {
                submitEvaluation(null);
            }

            @Override
            public void onSuccess(List<String> uploadedPictures) {
                submitEvaluation(uploadedPictures);
            }
        });
    }

    private void submitEvaluation(List<String> uploadedPictures) {
        EvaluateRequest request = new EvaluateRequest();
        request.orderId = commodityBean.orderId;
        request.orderDetailId = commodityBean.orderDetailId;
        request.commodityDetailId = commodityBean.commodityDetailId;
        request.typeCode = "COMMODITY";
        // Empty text leaves comment unset instead of sending an empty string.
        String comment = etEvaluateContent.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            request.comment = comment;
        }
        if (cbNoName.isChecked()) {
            request.anonymous = "1";
        } else {
            request.anonymous = "0";
        }
        request.pictureUrls = uploadedPictures;
        // The float rating is widened to double and turned into text; for example 4.5 stars gives
        // "4.5" and 4 stars gives "4.0".
        request.score = "" + (double) ratingBar.getRating();
        evaluateService.evaluate(request, new ResponseCallback<EvaluateResultResopn>() {

            @Override
            public void onFailure() {
                // Clearing the flag and the loading state lets the user tap publish again.
                submitting = false;
                showContentState();
            }

            @Override
            public void onNetworkError() {
                // Resetting the flag allows another publish tap, and the user is told through a
                // network-error toast.
                submitting = false;
                ToastUtils.show(getString(R.string.error_network));
            }

            @Override
            public void onSuccess(EvaluateResultResopn response) {
                ToastUtils.show("发布成功");
                // RESULT_OK tells the caller the review was posted before this activity is closed.
                setResult(RESULT_OK);
                ActivityStack.getInstance().finishCurrentActivity();
            }
        });
    }

    /**
     * Paths and entries are removed at the same index to keep the two lists aligned; the index
     * must be below the current size or remove throws.
     */
    private void removePicture(int index) {
        pictureUploader.picturePaths.remove(index);
        pictureUploader.pictureEntries.remove(index);
        refreshPictureViews();
    }

    private void refreshPictureViews() {
        // The case is the number of picked pictures. Filled slots show their files, the next slot
        // is shown empty for adding, and later slots are hidden; for example with 2 pictures,
        // slots one and two show files, slot three is empty and slot four is hidden.
        switch (pictureUploader.picturePaths.size()) {
            case 0:
                // With no pictures only the first slot is left, shown empty.
                ivFirst.setSimpleDraweeViewVisiable(true);
                ivFirst.setImageFile(null);
                ivSecond.setSimpleDraweeViewVisiable(false);
                ivThird.setSimpleDraweeViewVisiable(false);
                ivFour.setSimpleDraweeViewVisiable(false);
                break;
            case 1:
                ivSecond.setSimpleDraweeViewVisiable(true);
                ivThird.setSimpleDraweeViewVisiable(false);
                ivFour.setSimpleDraweeViewVisiable(false);
                ivFirst.setImageFile(new File(pictureUploader.picturePaths.get(0)));
                ivSecond.setImageFile(null);
                break;
            case 2:
                ivSecond.setSimpleDraweeViewVisiable(true);
                ivThird.setSimpleDraweeViewVisiable(true);
                ivFour.setSimpleDraweeViewVisiable(false);
                ivFirst.setImageFile(new File(pictureUploader.picturePaths.get(0)));
                ivSecond.setImageFile(new File(pictureUploader.picturePaths.get(1)));
                ivThird.setImageFile(null);
                break;
            case 3:
                ivSecond.setSimpleDraweeViewVisiable(true);
                ivThird.setSimpleDraweeViewVisiable(true);
                ivFour.setSimpleDraweeViewVisiable(true);
                ivFirst.setImageFile(new File(pictureUploader.picturePaths.get(0)));
                ivSecond.setImageFile(new File(pictureUploader.picturePaths.get(1)));
                ivThird.setImageFile(new File(pictureUploader.picturePaths.get(2)));
                ivFour.setImageFile(null);
                break;

            // At four pictures every slot holds a file, so no empty slot remains for adding.
            case 4:
                ivSecond.setSimpleDraweeViewVisiable(true);
                ivThird.setSimpleDraweeViewVisiable(true);
                ivFour.setSimpleDraweeViewVisiable(true);
                ivFirst.setImageFile(new File(pictureUploader.picturePaths.get(0)));
                ivSecond.setImageFile(new File(pictureUploader.picturePaths.get(1)));
                ivThird.setImageFile(new File(pictureUploader.picturePaths.get(2)));
                ivFour.setImageFile(new File(pictureUploader.picturePaths.get(3)));
                break;
            // Any size above four leaves the views untouched.
            default:
                break;
        }
    }
}
