/*
 * setGroups flattens the groups into one list where each group row is followed by its children;
 * for example, group A with two children and group B with none give A, a1, a2, B. Rows report
 * their own view type: 92 inflates the child layout with a click handler, and any other type
 * inflates the group layout. The click handler casts type-92 rows to Child, so a row reporting 92
 * must be a Child.
 */
package com.garnora.merchant.casies.storepage.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garnora.merchant.R;
import com.garnora.merchant.base.BaseRecyclerAdapter;
import com.garnora.merchant.casies.storepage.activity.CommodityThridListActivity;
import com.garnora.merchant.model.ActivityTransferData;
import com.garnora.merchant.newmodel.BaseMode;
import com.garnora.merchant.service.ImageLoaderHandler;
import com.garnora.merchant.threemodel.CommodityScondGroupBean;
import com.garnora.merchant.utils.ActivityNavigator;

import java.util.List;

/**
 * A first-level group's second-level groups: each group's name (view type 93) over its shelves as
 * grid cells (view type 92); a cell opens that shelf's commodities.
 */
public class SubCategoryAdapter extends BaseRecyclerAdapter<BaseMode, RecyclerView.ViewHolder> {

    public SubCategoryAdapter(Context context, List<BaseMode> list) {
        super(context, list);
    }

    /**
     * Replaces the whole list and redraws it. groups must not be null, but a group whose children
     * are null adds only its own row.
     */
    public void setGroups(List<CommodityScondGroupBean> groups) {
        items.clear();
        for (CommodityScondGroupBean group : groups) {
            items.add(group);
            List<CommodityScondGroupBean.Child> children = group.getChildren();
            if (children != null) {
                for (CommodityScondGroupBean.Child child : children) {
                    items.add(child);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 92 gets the child layout; every other type, an unknown one included, gets the
        // group layout.
        View view = inflater.inflate(viewType == 92 ? R.layout.item_sub_category_child
                : R.layout.item_sub_category_group, parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        if (viewType == 92) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTransferData data = new ActivityTransferData();
                    // The position is read at click time, so a recycled holder opens the shelf it
                    // shows now rather than the one it was created for.
                    data.child = (CommodityScondGroupBean.Child) getItem(holder.getAdapterPosition());
                    // The chosen Child reaches the next activity inside ActivityTransferData.
                    ActivityNavigator.getInstance().startActivity(context, CommodityThridListActivity.class, data);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMode item = getItem(position);
        TextView title = (TextView) holder.itemView.findViewById(R.id.tvTitle);
        // instanceof, not the view type, picks the binding. Any row that is not a Child is cast to
        // CommodityScondGroupBean, so the list may hold only these two kinds.
        if (item instanceof CommodityScondGroupBean.Child) {
            CommodityScondGroupBean.Child child = (CommodityScondGroupBean.Child) item;
            title.setText(child.name);
            ImageLoaderHandler.Instance.displayImage(child.pictureUrl,
                    (SimpleDraweeView) holder.itemView.findViewById(R.id.ivImage));
        } else {
            title.setText(((CommodityScondGroupBean) item).name);
        }
    }
}
