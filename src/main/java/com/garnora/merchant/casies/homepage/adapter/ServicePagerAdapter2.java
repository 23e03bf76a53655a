/*
 * Feeds ServiceListActivity's two pages from ServiceListEvents received on the EventBus. The
 * adapter caches the last event for each page and keeps a reference to each page. Whichever comes
 * first, the event, the page or the page's view, the list is filled once all three exist:
 * onServiceList shows into an existing page, and instantiateItem and onCreateView replay the
 * cached event. Each page flattens the shelves into one row per service and, on a tap, saves the
 * shelf name and opens that service's detail.
 */
package com.garnora.merchant.casies.homepage.adapter;

import android.content.Intent;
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

import com.garnora.merchant.casies.homepage.activity.ServiceDetailToolbarActivity;
import com.garnora.merchant.event.ServiceListEvent;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.ShopServiceListBean;
import com.garnora.merchant.newmodel.ShopServiceListResponse;
import com.garnora.merchant.utils.EventBusHelper;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The on-sale ("1") and off-sale ("0") pages of ServiceListActivity. Each page shows the services
 * of the last ServiceListEvent posted with its status, which may come before the page is made; a
 * row opens the service's detail.
 */
public class ServicePagerAdapter2 extends FragmentPagerAdapter {
    /**
     * In both arrays, index 0 is the on-sale page and index 1 the off-sale page.
     */
    private final ServicePage[] pages = new ServicePage[2];
    private final ServiceListEvent[] events = new ServiceListEvent[2];

    public ServicePagerAdapter2(FragmentManager fm) {
        super(fm);
        // Registered when the adapter is created; ServicePage.onDestroy unregisters it.
        EventBusHelper.register(this);
    }

    @Subscribe
    public void onServiceList(ServiceListEvent event) {
        // Only status "1" selects page 0; any other status, including null, goes to page 1.
        int position = "1".equals(event.mStatus) ? 0 : 1;
        events[position] = event;
        // A page can exist without its view; show then returns early, and onCreateView replays
        // events[position] later.
        if (pages[position] != null) {
            pages[position].show(event);
        }
    }

    @Override
    public Fragment getItem(int position) {
        ServicePage page = new ServicePage();
        page.owner = this;
        page.position = position;
        // Recorded so that later events reach this page.
        pages[position] = page;
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns a fragment already in the FragmentManager without calling getItem, so the
        // owner, position and array slot are set again here. The cast holds because getItem only
        // ever makes a ServicePage.
        ServicePage page = (ServicePage) super.instantiateItem(container, position);
        page.owner = this;
        page.position = position;
        pages[position] = page;
        // Replays the cached event; it has an effect only if the page's view already exists.
        if (events[position] != null) {
            page.show(events[position]);
        }
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "已上架" : "未上架";
    }

    public static class ServicePage extends Fragment {
        /**
         * Set by the adapter in getItem and instantiateItem; a page with no owner shows nothing
         * from the cache.
         */
        private ServicePagerAdapter2 owner;
        private int position;
        private final List<ShopServiceListBean> services = new ArrayList<>();
        private final List<String> shelves = new ArrayList<>();
        private ArrayAdapter<String> adapter;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ListView list = new ListView(getContext());
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Inside this listener, position is the tapped row, not the page's index.
                    // services, shelves and the adapter's rows share indexes, so the same position
                    // picks both the shelf name and the bean.
                    SharedPreferenceUtil.Instance.put("shelf_name", shelves.get(position));
                    ActivityTransferData data = new ActivityTransferData();
                    data.mShopServiceListBean = services.get(position);
                    startActivity(new Intent(getContext(), ServiceDetailToolbarActivity.class)
                            .putExtra("open_activity_key", data));
                }
            });
            // Here position is the page's own index, used to replay the event that arrived before
            // the view was made.
            if (owner != null && owner.events[position] != null) {
                show(owner.events[position]);
            }
            return list;
        }

        @Override
        public void onDestroy() {
            if (owner != null) {
                EventBusHelper.unregister(owner);
            }
            super.onDestroy();
        }

        void show(ServiceListEvent event) {
            // There is no view yet; onCreateView will replay the event.
            if (adapter == null) {
                return;
            }
            // All three lists are cleared together so their indexes stay aligned; each event
            // replaces the page's content rather than adding to it.
            services.clear();
            shelves.clear();
            adapter.clear();
            for (ShopServiceListResponse shelf : event.mListBeen) {
                for (ShopServiceListBean service : shelf.getCommodityDetailDTOList()) {
                    services.add(service);
                    shelves.add(shelf.name);
                    // For example, shelf A with two services and shelf B with one give three rows,
                    // and shelves becomes [A, A, B].
                    adapter.add(shelf.name + "  " + service.specification + "  ¥" + service.price);
                }
            }
        }
    }
}
