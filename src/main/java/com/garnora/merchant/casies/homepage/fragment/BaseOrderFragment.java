/*
 * A base fragment that fixes the setup order for its subclasses. onCreate calls initData, and
 * onCreateView inflates the layout from getLayoutId into rootView, skipping inflation when the id
 * is 0. onActivityCreated then calls initViews, initListeners and loadData in that order. An
 * exception in any of them is logged under the class's simple name and stops the remaining steps.
 */
package com.garnora.merchant.casies.homepage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnora.merchant.base.BaseActivity;

public abstract class BaseOrderFragment extends Fragment {
    public BaseActivity activity;
	protected View rootView;
	protected String tag;
	
	public BaseOrderFragment(){
		tag = this.getClass().getSimpleName();
	}
	
	protected abstract int getLayoutId();
	
	protected abstract void initData(Bundle savedInstanceState);
	
	protected abstract void initViews();
	
	protected abstract void initListeners();
	
	protected abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initData(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, or this cast throws.
        activity = (BaseActivity) getActivity();
        int layoutId = getLayoutId();
        if(layoutId != 0){
        	rootView = View.inflate(activity, layoutId, null);
        }
        return rootView;
    }   
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			initViews();
			initListeners();
			loadData();
		}catch(Exception e){
			Log.e(tag, "Fragment setup failed", e);
		}
	}
}
