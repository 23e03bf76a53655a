/*
 * Supplies the pages of a ViewPager. Each position below the size of services becomes a ShelfPage
 * listing that shelf's services as tickable rows. Later positions become a
 * CustomerServiceFragment. Page titles and the page count come from tabs, so both lists need to be
 * set before the pager asks for pages. The adapter keeps the custom fragment it last made or
 * found, so getCustomService can build that page's item. Shelf rows record ticks on the service
 * objects themselves and post each changed one through EventBusHelper.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garnora.merchant.casies.homepage.fragment.CustomerServiceFragment;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.newmodel.ShopServiceListResponse;
import com.garnora.merchant.newmodel.TabCommodity;
import com.garnora.merchant.utils.EventBusHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ChooseServiceActivity's pages: one per shelf, whose rows tick services (each change is posted
 * on the EventBus), and a last page for one custom service.
 */
public class ServicePagerAdapter extends FragmentPagerAdapter {
    private List<TabCommodity> tabs = new ArrayList<>();
    private List<ShopServiceListResponse> services = new ArrayList<>();
    private CustomerServiceFragment customFragment;

    public ServicePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<TabCommodity> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabCommodity> tabs) {
        this.tabs = tabs;
    }

    public void setServices(List<ShopServiceListResponse> services) {
        this.services = services;
    }

    /** The custom page's service, or null while it has no price. */
    public ShopServiceListBean getCustomService() {
        // Delegates to whichever custom page getItem or instantiateItem recorded last; until the
        // pager has created that page there is nothing to ask.
        return customFragment == null ? null : customFragment.buildServiceItem();
    }

    @Override
    public Fragment getItem(int position) {
        // With three services and four tabs, positions 0 to 2 are shelves and position 3 is the
        // custom page; each call here makes a new custom fragment and replaces the stored one.
        if (position >= services.size()) {
            customFragment = CustomerServiceFragment.newInstance("custom", null);
            return customFragment;
        }
        ShelfPage page = new ShelfPage();
        Bundle args = new Bundle();
        // Only the shelf's detail list goes into the arguments, and the cast means its runtime
        // class has to be Serializable or it throws here.
        args.putSerializable("services", (Serializable) services.get(position).getCommodityDetailDTOList());
        page.setArguments(args);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter hands back a fragment the FragmentManager already holds without
        // calling getItem, for example after the activity is recreated, so the custom fragment is
        // captured here too or getCustomService would see null or an older page.
        Object item = super.instantiateItem(container, position);
        if (item instanceof CustomerServiceFragment) {
            customFragment = (CustomerServiceFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        // The count follows tabs, not services, which is what leaves room for the custom page
        // after the shelves.
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    public static class ShelfPage extends Fragment {
        private List<ShopServiceListBean> services = new ArrayList<>();

        @Nullable
        @Override
        @SuppressWarnings("unchecked")
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The services come in the arguments, so a page that the system restores keeps them.
            services = (List<ShopServiceListBean>) getArguments().getSerializable("services");
            final ListView list = new ListView(getContext());
            List<String> rows = new ArrayList<>();
            for (ShopServiceListBean service : services) {
                // Each row reads as the specification, two spaces, then ¥ and the price, so a
                // price of 30.00 ends the row with ¥30.00.
                rows.add(service.specification + "  ¥" + service.price);
            }
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, rows));
            // Ticks are restored from each bean's isChecked, so a rebuilt view shows the choices
            // already made.
            for (int i = 0; i < services.size(); i++) {
                list.setItemChecked(i, services.get(i).isChecked);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ShopServiceListBean service = services.get(position);
                    // By the time this listener runs, the multiple-choice ListView has already
                    // flipped the row's check, so its state is copied onto the bean before the
                    // bean itself is posted.
                    service.isChecked = list.isItemChecked(position);
                    EventBusHelper.post(service);
                }
            });
            return list;
        }
    }
}
