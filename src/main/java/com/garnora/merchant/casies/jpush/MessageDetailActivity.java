/*
 * Shows one push message handed over through ActivityNavigator and marks it read on the server.
 * initViews binds the three text views. initData then reads the transfer data, fills the views and
 * starts the read-status update. Without a message it shows the empty state instead.
 */
package com.garnora.merchant.casies.jpush;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnora.merchant.R;
import com.garnora.merchant.base.StateActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.okhttp.OkhttpUtilRestful;
import com.garnora.merchant.utils.ActivityNavigator;
import com.garnora.merchant.utils.ApiConfig;

public class MessageDetailActivity extends StateActivity
{
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvDetail)
    TextView mTvDetail;
    /**
     * Base path for the read-status request. updateReadStatus appends the message id to this
     * field, so id "42" gives baseUrl + "api/messages/push/42".
     */
    private String detailUrl = ApiConfig.baseUrl + "api/messages/push/";
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews()
    {
        // The three text views stay null until this bind runs, so initData depends on it having
        // happened first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners()
    {

    }

    @Override
    public String getTitleText()
    {
        return "消息详情";
    }

    @Override
    protected void initData()
    {
        ActivityTransferData data = ActivityNavigator.getInstance().getTransferData(this);

        // A missing transfer object or missing message shows the empty state, fills no views and
        // sends no network request.
        if (data == null || data.mMessageBean == null)
        {
            showEmptyState();
            return;
        }

        mTvTitle.setText(data.mMessageBean.title);
        mTvTime.setText(data.mMessageBean.createTime);
        mTvDetail.setText(data.mMessageBean.content);
        updateReadStatus(data.mMessageBean);
    }

    private void updateReadStatus(MessageBean bean)
    {
        // Only unread ("0") messages are PUT, to their id's path. The result is ignored because
        // the callback is null.
        if ("0".equals(bean.read))
        {
            detailUrl+=bean.id;
            OkhttpUtilRestful.Instance.enqueueResutfulPut(detailUrl, bean, null);
        }
    }
}
