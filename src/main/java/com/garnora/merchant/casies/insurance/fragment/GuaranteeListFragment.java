/*
 * Shows a paged list of insurance guarantees of one type inside the shared recycler-list fragment
 * base. newInstance stores the type. loadPage sends each requested page to InsuranceCommonHandler
 * with that type. The response callback reports the rows and page count, or an error, back to the
 * base class through its LoadCallback. The adapter and the empty-list text come from the base
 * class hooks, and the adapter gets the same type string from the arguments.
 */
package com.garnora.merchant.casies.insurance.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseAdapterProvider;
import com.garnora.merchant.base.BaseRecycleFragment;
import com.garnora.merchant.base.BaseRecycleListFragment;
import com.garnora.merchant.casies.insurance.adapter.InsuranceListAdapter;
import com.garnora.merchant.model.insurance.InsuranceListResponse;
import com.garnora.merchant.service.InsuranceCommonHandler;
import com.garnora.merchant.service.callback2.ResultCallback;
import com.garnora.merchant.utils.ToastUtils;

public class GuaranteeListFragment extends BaseRecycleListFragment
{
	/**
	 * Cached type string. loadPage reloads it from the arguments before each request, so a
	 * fragment the system rebuilds without newInstance still filters by the original type.
	 */
	private String guaranteeType;

	public static GuaranteeListFragment newInstance(String type)
	{
		Bundle arguments = new Bundle();
		GuaranteeListFragment fragment = new GuaranteeListFragment();
		// Kept in the arguments too, which a recreated fragment gets back.
		arguments.putString("type", type);
		fragment.guaranteeType = type;
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	protected void loadPage(int page, final BaseRecycleFragment.LoadCallback callback)
	{
		guaranteeType = getArguments().getString("type");
		InsuranceCommonHandler.Instance.getInsuranceList(guaranteeType,
														 page,
														 new ResultCallback<InsuranceListResponse>()
														 {
															 @Override
															 public void onNetworkError()
															 {
																 // A network error only ends the loading state and
																 // shows no message, unlike onFailure.
																 callback.onFinish();
															 }

															 @Override
															 public void onFailure(int code, int subCode, final String message)
															 {
																 callback.onError(code, subCode, message);
																 // The callback can arrive after the fragment has
																 // left its activity, so the toast is skipped when
																 // getActivity() returns null. runOnUiThread puts the
																 // toast on the main thread whatever thread this
																 // callback runs on.
																 Activity activity = getActivity();
																 if (activity == null)
																 {
																	 return;
																 }
																 activity.runOnUiThread(new Runnable()
																 {
																	 @Override
																	 public void run()
																	 {
																		 ToastUtils.show(message);
																	 }
																 });
															 }

															 @Override
															 public void onSuccess(InsuranceListResponse result)
															 {
																 // The page count arrives as text: "5" becomes 5,
																 // while null or non-numeric text makes parseInt
																 // throw NumberFormatException before
																 // callback.onSuccess is reached.
																 int pages = Integer.parseInt(result.pages);
																 callback.onSuccess(result.rows, pages);
															 }
														 });
	}

	@Override
	protected BaseAdapterProvider createAdapter()
	{
		return newAdapter();
	}

	@Override
	protected String getEmptyText()
	{
		return getString(R.string.tv_guarantee_list_page_list_null);
	}

	protected InsuranceListAdapter newAdapter()
	{
		return new InsuranceListAdapter(getActivity(), getArguments().getString("type"));
	}
}
